/*
 * Builds a search screen inside a fragment: a banner carousel, two horizontal lists of categories
 * and recommended users, and a two-tab pager, each filled from its own API request. onCreateView
 * inflates and binds the views, and onViewCreated then runs the setup methods, which all read the
 * bound fields. Every request is composed with bindToLifecycle and then
 * RxSchedulers.ioMainTransformer, and its subscriber writes the response straight into an adapter
 * or the banner. onDestroyView stops the banner auto-scroll that setupBanner starts once banners
 * arrive.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.logging.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CircleCropTransformation;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.api.CommonSubscriber;
import com.pelmefen.unichat.model.entities.Category;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Event;
import com.pelmefen.unichat.model.entities.Recommend;
import com.pelmefen.unichat.model.entities.Recommends;
import com.pelmefen.unichat.model.exception.ApiException;
import com.pelmefen.unichat.presentation.base.BaseFragment;
import com.pelmefen.unichat.presentation.features.circle.CircleRecommendActivity;
import com.pelmefen.unichat.presentation.view.BannerView;
import com.pelmefen.unichat.presentation.view.HeaderCollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

import rx.Observable;

@Deprecated
public class SearchFragment extends BaseFragment {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.smooth_app_bar_layout)
    SmoothAppBarLayout mAppBarLayout;
    @BindView(R.id.smooth_collapsing_bar_layout)
    HeaderCollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.main_search_banner_view)
    BannerView mBannerView;
    @BindView(R.id.main_search_labels_recycler_view)
    RecyclerView mLabelsRecyclerView;
    @BindView(R.id.main_search_users_recycler_view)
    RecyclerView mUsersRecyclerView;

    @BindView(R.id.main_search_tabs)
    TabLayout mMainSearchTabs;
    @BindView(R.id.viewpager)
    ViewPager mFeedViewpager;
    @BindView(R.id.main_search_header_view)
    LinearLayout mHeaderView;
    /**
     * Each adapter is created empty in its setup method and gets its items through setNewData once
     * the matching response arrives.
     */
    private SearchLabelRecyclerAdapter labelsAdapter;
    private int lastLabelCount;
    /**
     * Horizontal LinearLayoutManagers, so each list scrolls sideways.
     */
    protected RecyclerView.LayoutManager labelsLayoutManager;
    private RecommendUserAdapter usersAdapter;
    private int lastUserCount;

    protected RecyclerView.LayoutManager usersLayoutManager;

    /**
     * Dispatches by view id. The same method handles both all-views, and any other id falls
     * through and does nothing.
     */
    @OnClick({R.id.main_search_labels_all_view, R.id.main_search_users_all_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_search_labels_all_view:
                SearchLabelListActivity.start(getContext());
                break;
            case R.id.main_search_users_all_view:
                CircleRecommendActivity.start(getContext());
                break;
        }
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_search, container, false);
        // Binding here is what makes the @BindView fields usable when onViewCreated runs next.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupWithViewPager must come after setupViewPager, because it builds the tabs from the
        // adapter that setupViewPager sets on the pager.
        setupBanner();
        setupLabels();
        setupUsers();
        setupViewPager();
        mMainSearchTabs.setupWithViewPager(mFeedViewpager);
    }

    private void setupViewPager() {
        SearchPagerAdapter adapter = new SearchPagerAdapter(getChildFragmentManager());
        // Pages keep the order in which they are added, so these two become tab positions 0 and 1,
        // each a SearchListFragment2 built with a different integer.
        adapter.addFragment("精选", SearchListFragment2.newInstance(6));
        adapter.addFragment("最新", SearchListFragment2.newInstance(5));

        mFeedViewpager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both page fragments alive, so switching tabs
        // does not destroy either one's view.
        mFeedViewpager.setOffscreenPageLimit(2);
        // This listener only logs the position. setupWithViewPager already links tab selection to
        // the pager.
        mMainSearchTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.debug("onTabSelected " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupUsers() {
        usersAdapter = new RecommendUserAdapter();
        usersAdapter.openLoadMore(10, false);

        usersLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);


        mUsersRecyclerView.setLayoutManager(usersLayoutManager);
        mUsersRecyclerView.setAdapter(usersAdapter);


        // Errors only print a stack trace, so after a failed request the user row keeps its empty
        // adapter.
        fetchUsers().subscribe(this::showUsers, SearchFragment::logError);
    }

    final void showUsers(CommonResponse<List<Recommend>> response) {
        // Both branches replace earlier items. A result of size 0 clears the row, while size 3
        // shows those three users.
        int size = response.result.size();
        Logger.debug("result.size: " + size);
        if (size > 0) {
            usersAdapter.setNewData(response.result);
        } else {
            usersAdapter.setNewData(Collections.emptyList());
        }
    }

    /**
     * Static, so it can be passed as SearchFragment::logError without capturing the fragment.
     */
    static void logError(Throwable error) {
        error.printStackTrace();
    }

    private void setupLabels() {
        labelsAdapter = new SearchLabelRecyclerAdapter();
        labelsAdapter.openLoadMore(5, false);

        labelsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);


        mLabelsRecyclerView.setLayoutManager(labelsLayoutManager);
        mLabelsRecyclerView.setAdapter(labelsAdapter);

        // getMovementFlags returns 0, so no drag or swipe direction is enabled and onMove and
        // onSwiped are never reached.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder) {
                return 0;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            }
        });

        // onFailure is empty, so an ApiException leaves the labels list empty as created.
        fetchLabels().subscribe(new CommonSubscriber<List<Category>>() {
            @Override
            public void onSuccess(List<Category> list) {
                // only categories with exactly nine images are shown
                List<Category> result = new ArrayList<>();
                for (Category category : list) {
                    // Worked example: categories with 9, 3 and 9 images give a two-item result in
                    // the order the server returned them.
                    int size = category.getImages().size();
                    if (size == 9) {
                        result.add(category);
                    }
                }

                labelsAdapter.setNewData(result);
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }

    private void setupBanner() {
        fetchBanners().subscribe(new CommonSubscriber<List<Event>>() {
            @Override
            public void onSuccess(final List<Event> events) {
                // An empty list leaves the banner untouched: no items, no click listener, no image
                // loader and no auto-scroll.
                if (events.size() > 0) {
                    List<BannerView.BannerItem> bannerItems = new ArrayList<>();

                    for (Event event : events) {
                        Logger.debug("url " + CommonUtils.getImageUrlWithDefaultWidth(event.getBanner().getName()));
                        // Each item gets an empty title and the URL that
                        // getImageUrlWithDefaultWidth builds from the banner's name.
                        bannerItems.add(new BannerView.BannerItem("", CommonUtils.getImageUrlWithDefaultWidth(event.getBanner().getName())));
                    }

                    // Items are set and then auto-scroll is started. stopAutoScroll in
                    // onDestroyView is the matching call.
                    mBannerView.setTitleEnabled(true);
                    mBannerView.setBannerItems(bannerItems);
                    mBannerView.startAutoScroll();
                    mBannerView.setOnItemClickListener(new BannerView.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes the captured events list, which lines up with
                            // bannerItems because both are walked in the same order. Type 1 opens
                            // the banner feed screen, type 3 the banner user screen, and any other
                            // type does nothing.
                            Event event = events.get(position);
                            if (event.getType() == 1) {
                                SearchBannerFeedActivity.start(getContext(), event);
                            } else if (event.getType() == 3) {
                                SearchBannerUserActivity.start(getContext(), event);
                            }
                        }
                    });
                    mBannerView.setImageLoadder(new BannerView.BannerImageLoader() {
                        @Override
                        public void loadImage(ImageView imageView, String path) {
                            Logger.debug("loadImage url " + path);
                            // Glide loads each path with a gray placeholder, no animation,
                            // source-level disk caching and a CircleCropTransformation.
                            Glide.with(imageView.getContext()).load(path).placeholder(new ColorDrawable(Color.GRAY)).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CircleCropTransformation()).into(imageView);
                        }
                    });
                }
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }


    private Observable<CommonResponse<List<Event>>> fetchBanners() {
        return ApiClient.getApiService().getEvents().compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer());
    }

    private Observable<CommonResponse<List<Recommend>>> fetchUsers() {
        // map unwraps the Recommends wrapper into a plain list before the lifecycle and scheduler
        // transformers, so showUsers can read result as a List.
        return ApiClient.getApiService().getRecommends(0)
                .map(SearchFragment::toRecommends)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer());
    }

    /**
     * Copies message and statusCode unchanged and replaces result with the inner list. An
     * exception thrown here happens inside map, so it reaches the logError handler.
     */
    static CommonResponse<List<Recommend>> toRecommends(CommonResponse<Recommends> mapper) {
        CommonResponse<List<Recommend>> tmp = new CommonResponse<>();
        tmp.result = mapper.result.getRecommends();
        tmp.message = mapper.message;
        tmp.statusCode = mapper.statusCode;
        return tmp;
    }

    private Observable<CommonResponse<List<Category>>> fetchLabels() {
        return ApiClient.getApiService().getCategories(0L)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer());
    }


    @Override
    public void onDestroyView() {
        // Runs whether or not banners arrived, so stopAutoScroll is also called when auto-scroll
        // was never started.
        mBannerView.stopAutoScroll();
        super.onDestroyView();
    }
}
