/*
 * Builds the search page header from an inflated layout: a banner carousel, a horizontal row of
 * recommended users, a horizontal row of labels and a two-tab strip, with two "all" views that
 * open full lists. Construction only inflates, binds and adds the tabs. loadData must be called
 * afterwards to create the adapters and start the three network requests, whose callbacks fill the
 * banner and both lists. bannerReady links the banner load to scheduleBannerSlide, which restarts
 * auto-scroll only once banners exist. Tab changes are passed out through one stored listener.
 */
package com.pelmefen.unichat.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmefen.unichat.R;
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
import com.pelmefen.unichat.presentation.features.circle.CircleRecommendActivity;
import com.pelmefen.unichat.presentation.features.search.RecommendUserAdapter;
import com.pelmefen.unichat.presentation.features.search.SearchBannerFeedActivity;
import com.pelmefen.unichat.presentation.features.search.SearchBannerUserActivity;
import com.pelmefen.unichat.presentation.features.search.SearchLabelListActivity;
import com.pelmefen.unichat.presentation.features.search.SearchLabelRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import app.logging.Logger;

public class SearchHeaderView extends LinearLayout {

    @BindView(R.id.main_search_banner_view)
    BannerView mBannerView;
    @BindView(R.id.main_search_labels_recycler_view)
    RecyclerView mLabelsRecyclerView;
    @BindView(R.id.main_search_users_recycler_view)
    RecyclerView mUsersRecyclerView;
    @BindView(R.id.main_search_tabs)
    TabLayout mSearchTabs;

    @BindView(R.id.main_search_labels_all_view)
    TextView mMainSearchLabelsAllView;
    @BindView(R.id.main_search_users_all_view)
    TextView mMainSearchUsersAllView;

    private SearchLabelRecyclerAdapter labelAdapter;
    private RecommendUserAdapter userAdapter;

    TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Set once banners have arrived; until then scheduleBannerSlide does nothing.
     */
    private boolean bannerReady = false;

    protected RecyclerView.LayoutManager labelLayoutManager;
    protected RecyclerView.LayoutManager userLayoutManager;

    public SearchHeaderView(Context context) {
        super(context);
        initView();
    }

    public SearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Attaches the layout to this view; this must happen before ButterKnife.bind can find the
        // child ids.
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_search_header_layout, this, true);

        // Sets full width and content height as this view's own layout params; a parent may
        // replace them when it adds the view.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Fills the @BindView fields through the matching binder; addTabs below needs mSearchTabs
        // to be set.
        ButterKnife.bind(this);

        addTabs();
    }

    /**
     * Each call builds new adapters and sends new requests, replacing whatever an earlier call
     * showed.
     */
    public void loadData() {

        // Banners, recommended users and labels load here.
        loadBanners();
        setupUserList();
        // 加载标签数据
        setupLabelList();
    }

    private void addTabs() {
        // These become tab 0 and tab 1, in this order; selectTab uses these positions.
        mSearchTabs.addTab(mSearchTabs.newTab().setText("\u7cbe\u9009"));
        mSearchTabs.addTab(mSearchTabs.newTab().setText("\u6700\u65b0"));
    }

    public void addTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabSelectedListener = listener;
        mSearchTabs.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Only the latest listener is stored, so this removes that one, and any listener added earlier
     * stays attached.
     */
    public void removeTabSelectedListener() {
        mSearchTabs.removeOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Only 0 and 1 exist; any other value makes getTabAt return null, and the select call then
     * throws.
     */
    public void selectTab(int which) {
        mSearchTabs.getTabAt(which).select();
    }

    // 加载推荐用户数据
    private void setupUserList() {
        userAdapter = new RecommendUserAdapter();
        // Page size 10, load-more off.
        userAdapter.openLoadMore(10, false);

        userLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mUsersRecyclerView.setLayoutManager(userLayoutManager);
        mUsersRecyclerView.setAdapter(userAdapter);
        mUsersRecyclerView.setNestedScrollingEnabled(false);

        // On error the stack trace is only printed, and the list stays empty.
        getUserData().subscribe(this::onUserDataLoaded, SearchHeaderView::logError);
    }

    /**
     * An empty result is swapped for a new empty list, so in both cases the adapter drops any
     * earlier users.
     */
    final void onUserDataLoaded(CommonResponse<List<Recommend>> result) {
        int listSize = result.result.size();
        Logger.log("result.size: " + listSize);

        if (listSize > 0) {
            userAdapter.setNewData(result.result);
        } else {
            userAdapter.setNewData(Collections.<Recommend>emptyList());
        }
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void setupLabelList() {
        labelAdapter = new SearchLabelRecyclerAdapter();
        // Page size 5, load-more off.
        labelAdapter.openLoadMore(5, false);

        labelLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mLabelsRecyclerView.setLayoutManager(labelLayoutManager);
        mLabelsRecyclerView.setAdapter(labelAdapter);
        mLabelsRecyclerView.setNestedScrollingEnabled(false);

        // Only categories with exactly nine images are kept, so one with eight is dropped. A
        // failure is ignored and the row stays empty.
        getLabelData().subscribe(new CommonSubscriber<List<Category>>() {
            @Override
            public void onSuccess(List<Category> categories) {
                List<Category> filteredList = new ArrayList<>();
                for (Category category : categories) {
                    if (category.getImages().size() == 9) {
                        filteredList.add(category);
                    }
                }
                labelAdapter.setNewData(filteredList);
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    /**
     * Runs once after 3 seconds. The flag is checked when the task runs, not when it is scheduled,
     * so nothing happens if banners have not loaded by then.
     */
    public void scheduleBannerSlide() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bannerReady) {
                    mBannerView.startAutoScroll();
                }
            }
        }, 3 * 1000);
    }

    public void stopBannerScroll() {
        // Stops scrolling now, but a pending scheduleBannerSlide can still restart it when it
        // runs.
        mBannerView.stopAutoScroll();
    }


    private void loadBanners() {
        // An empty event list leaves the banner untouched and bannerReady false.
        getActivitiesData().subscribe(new CommonSubscriber<List<Event>>() {
            @Override
            public void onSuccess(List<Event> list) {
                if (list.size() > 0) {
                    List<BannerView.BannerItem> bannerItems = new ArrayList<>();
                    for (Event event : list) {
                        Logger.log("url " + CommonUtils.getImageUrlWithDefaultWidth(event.getBanner().getName()));
                        // Each banner gets an empty title and the default-width image URL of its
                        // event's banner, in event order.
                        bannerItems.add(new BannerView.BannerItem("", CommonUtils.getImageUrlWithDefaultWidth(event.getBanner().getName())));
                    }

                    mBannerView.setTitleEnabled(true);

                    mBannerView.setBannerItems(bannerItems);
                    mBannerView.startAutoScroll();

                    // Set after auto-scroll starts, so a later scheduleBannerSlide can restart it.
                    bannerReady = true;

                    mBannerView.setOnItemClickListener(new BannerView.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            // The position indexes the same event list the items were built from.
                            // Type 1 opens the feed screen, type 3 the user screen, and any other
                            // type does nothing.
                            Event event = list.get(i);
                            if (event.getType() == 1) {
                                SearchBannerFeedActivity.start(getContext(), event);
                            } else if (event.getType() == 3) {
                                SearchBannerUserActivity.start(getContext(), event);
                            }

                        }
                    });
                    mBannerView.setImageLoadder(new BannerView.BannerImageLoader() {
                        @Override
                        public void loadImage(ImageView imageView, String url) {
                            Logger.log("loadImage url " + url);
                            // Glide caches the source image on disk, skips the fade-in and shows
                            // gray until the image arrives.
                            Glide.with(imageView.getContext())
                                    .load(url)
                                    .dontAnimate()
                                    .placeholder(new ColorDrawable(Color.GRAY))
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imageView);
                        }
                    });

                }
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }

    private Observable<CommonResponse<List<Event>>> getActivitiesData() {
        // Events are fetched with no retries, unlike the label request.
        return ApiClient.getApiService()
                .getEvents()
                .compose(RxSchedulers.ioMainTransformer());
    }

    private Observable<CommonResponse<List<Recommend>>> getUserData() {
        // Fetches page 0 only; the wrapped Recommends object is flattened into a list response
        // before it reaches the subscriber.
        return ApiClient.getApiService()
                .getRecommends(0)
                .map(SearchHeaderView::extractRecommends)
                .compose(RxSchedulers.ioMainTransformer());
    }

    /**
     * Copies the message and status code, and replaces the result with the inner recommend list.
     */
    private static CommonResponse<List<Recommend>> extractRecommends(CommonResponse<Recommends> result) {
        CommonResponse<List<Recommend>> commonResponse = new CommonResponse<>();
        commonResponse.result = result.result.getRecommends();
        commonResponse.message = result.message;
        commonResponse.statusCode = result.statusCode;
        return commonResponse;
    }

    private Observable<CommonResponse<List<Category>>> getLabelData() {
        // On error the request is resubscribed up to three more times, four attempts in all,
        // before onFailure runs.
        return ApiClient.getApiService()
                .getCategories(0L)
                .retry(3L)
                .compose(RxSchedulers.ioMainTransformer());
    }


    @OnClick({R.id.main_search_labels_all_view,
            R.id.main_search_users_all_view})
    public void onClick(View view) {
        // Reached through the binder's debounced listeners on the two "all" views; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.main_search_labels_all_view:
                SearchLabelListActivity.start(getContext());
                break;

            case R.id.main_search_users_all_view:
                CircleRecommendActivity.start(getContext());
                break;
        }
    }
}
