/*
 * Shows a user's profile: a two-page pager with the background image and the avatar, the name,
 * signature and counts, and a two-column feed list that loads further pages on demand. onCreate
 * reads userId from the arguments. onViewCreated then sets up the toolbar, requests the user and
 * starts the feed list. When the user arrives, onUserLoaded builds the two photos and setupContent
 * fills the header. After that, each page change runs updateForPage, which toggles header views
 * and recolors them from the shown image. Feed paging uses the recommendSort of the last feed
 * received as its cursor.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.MenuTinter;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.common.utils.ToastHelper;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Feed;
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.model.entities.RelationsNow;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.base.BaseFragment;
import com.pelmefen.unichat.presentation.features.feed.FeedAdapter;
import com.pelmefen.unichat.presentation.features.image.PhotoViewAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Also serves as the feed adapter's load-more listener. Whether the viewer is on their own profile
 * (isSelfProfile) decides the labels, menu items and header actions throughout.
 */
@Deprecated
public class AccountFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 0 means no id was supplied, and isSelfProfile never treats 0 as the viewer's own profile.
     */
    private long userId = 0L;
    /**
     * Cursor sent to getUserFeeds: 0 for the first page, then the recommendSort of the last feed
     * in the latest non-empty response.
     */
    private long recommendSort = 0;
    /**
     * Null until a successful user response arrives. setupContent and updateForPage read it
     * without a null check, so they must run only after onUserLoaded sets it.
     */
    private User user;
    private FeedAdapter feedAdapter;
    /**
     * Package-private so the scroll listener in setupRecyclerView can invalidate its span
     * assignments.
     */
    StaggeredGridLayoutManager layoutManager;

    @NonNull
    @BindView(R.id.account_recycler_view)
    protected RecyclerView mRecyclerView;

    @NonNull
    @BindView(R.id.account_view_pager)
    protected ViewPager mViewPager;

    @NonNull
    @BindView(R.id.account_view_pager_indicator)
    protected LinearLayout mIndicator;

    @NonNull
    @BindView(R.id.account_toolbar)
    protected Toolbar mToolbar;

    @NonNull
    @BindView(R.id.account_user_name)
    protected TextView mUserName;
    @NonNull
    @BindView(R.id.account_action_btn)
    protected ImageView mActionView;
    @NonNull
    @BindView(R.id.account_user_avatar)
    protected ImageView mAvatarView;
    @NonNull
    @BindView(R.id.account_empty_hint)
    protected TextView mEmptyView;
    @NonNull
    @BindView(R.id.account_user_signature)
    protected TextView mSignatureView;
    @NonNull
    @BindView(R.id.account_user_relation)
    protected TextView mRelationView;
    @NonNull
    @BindView(R.id.account_feed_title)
    protected TextView mFeedTitleView;
    @NonNull
    @BindView(R.id.account_create_time)
    protected TextView mCreateTimeView;
    @NonNull
    @BindView(R.id.account_follower_text)
    protected TextView mFollowerTextView;
    @NonNull
    @BindView(R.id.account_follower_count)
    protected TextView mFollowerCountView;
    @NonNull
    @BindView(R.id.account_likes_text)
    protected TextView mLikesTextView;
    @NonNull
    @BindView(R.id.account_likes_count)
    protected TextView mLikesCountView;
    @NonNull
    @BindView(R.id.account_follower_layout)
    protected LinearLayout mFollowerLayout;
    @NonNull
    @BindView(R.id.account_action_layout)
    protected LinearLayout mActionLayout;

    /**
     * These ids must match the three click targets wired by the view binder. The follower and
     * likes cases open list screens for userId; the action case opens settings only on the
     * viewer's own profile.
     */
    @OnClick({R.id.account_follower_layout, R.id.account_action_layout, R.id.account_likes_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_follower_layout:
                ToastHelper.getInstance().showToast("to follower...");
                AccountFollowersActivity.start(getContext(), userId);
                break;
            case R.id.account_likes_layout:
                ToastHelper.getInstance().showToast("to likes...");
                AccountLikesActivity.launch(getContext(), userId);
                break;
            case R.id.account_action_layout:
                if (isSelfProfile()) {
                    AccountSettingsActivity.launch(getContext(), userId);
                } else {
                    ToastHelper.getInstance().showToast("show dialog...");
                }
                break;
        }
    }

    /**
     * Defers span invalidation after scroll state changes; onDestroy empties it.
     */
    final Handler handler = new Handler();

    /**
     * Holds exactly two entries after buildPhotos, background at index 0 and avatar at index 1.
     * The pager, the indicators and updateForPage all index into it by page position.
     */
    private final List<Photo> photos = new ArrayList<>(2);
    /**
     * One dot per photo, rebuilt by createIndicators; onPageSelected marks only the dot at the
     * selected index.
     */
    private final List<View> indicatorViews = new ArrayList<>(2);


    /**
     * Only the id is stored, and onCreate reads it back. A fragment built with the plain
     * constructor keeps userId 0.
     */
    public static AccountFragment newInstance(long userId) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar is set up before the default color is applied, because the tinting works on
        // the menu and navigation icon that setupToolbar installs.
        setupToolbar();
        applyDefaultToolbarColor();

        // The user request starts before the feed list is set up, and both results arrive
        // asynchronously. A failed request is only printed, and the header stays unfilled.
        fetchUserObservable().subscribe(this::onUserLoaded,
                Throwable::printStackTrace);
        setupRecyclerView();
    }


    public void onFirstShow() {

    }

    public void onRefresh() {

    }

    public void onPageReset() {
    }


    // Load Data

    final void onUserLoaded(CommonResponse result) {
        // Takes the raw response and casts its result to User. A non-success response leaves user
        // null and the header untouched.
        Logger.d(result);
        if (result.isSuccess()) {
            user = ((User) result.result);
            // Cleared before rebuilding so that a repeated load still ends with two photos,
            // background then avatar.
            photos.clear();

            buildPhotos();
            setupContent(photos);
        }
    }

    /**
     * Appends one background and one avatar entry. A missing image still adds an empty Photo so
     * the avatar always stays at index 1. Only the first background image is used, and a non-null
     * but empty list is treated as missing. Calling this twice would append four entries.
     */
    private void buildPhotos() {
        List<com.pelmefen.unichat.model.entities.Photo> pretty
                = user.getBackgroundImagePretty();
        if (pretty == null || pretty.isEmpty()) {
            photos.add(Photo.newBuilder().build());
        } else {
            photos.add(Photo.newBuilder()
                    .withName(pretty.get(0).getName())
                    .withColor(pretty.get(0).getColor())
                    .withWidth(pretty.get(0).getWidth())
                    .withHeight(pretty.get(0).getHeight()).build());
        }

        if (user.getAvatarPretty() == null) {
            photos.add(Photo.newBuilder().build());
        } else {
            photos.add(Photo.newBuilder()
                    .withName(user.getAvatarPretty().getName())
                    .withColor(user.getAvatarPretty().getColor())
                    .withWidth(user.getAvatarPretty().getWidth())
                    .withHeight(user.getAvatarPretty().getHeight()).build());
        }
    }

    /**
     * Must run after user is set and photos holds both entries, since it reads user directly and
     * loads the avatar from index 1.
     */
    private void setupContent(List<Photo> photos) {
        Logger.d(photos);
        PhotoViewAdapter adapter = new PhotoViewAdapter(getContext(), false);
        adapter.setPhotos(photos);
        mViewPager.setAdapter(adapter);
        // On each page change, the selection moves to the matching dot and updateForPage
        // reconfigures the header for that page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicatorViews.size(); i++) {
                    indicatorViews.get(i).setSelected(i == position);
                }
                Logger.d("onPageSelected " + position);
                updateForPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
        // Indicators are built with the first dot selected, matching the current item just set.
        createIndicators(mIndicator, 0, photos);
        mUserName.setText(user.getNickname());
        mCreateTimeView.setText(String.format("%s 诞生", user.getCreatedAtPretty()));
        if (isSelfProfile()) {
            mFeedTitleView.setText("我的动态");
            mLikesTextView.setText("喜欢/收藏");

            StringBuilder likes = new StringBuilder();
            // Example: 5 likes and 3 collections show "5/3"; 5 and 0 show "5"; 0 and 3 show "3".
            // With both at 0 the string stays empty and the count view is hidden.
            if (user.getLikeDynamicCount() > 0 && user.getCollectionNum() > 0) {
                likes.append(user.getLikeDynamicCount())
                        .append("/")
                        .append(user.getCollectionNum());
            } else if (user.getLikeDynamicCount() > 0 && user.getCollectionNum() <= 0) {
                likes.append(user.getLikeDynamicCount());
            } else if (user.getLikeDynamicCount() <= 0 && user.getCollectionNum() > 0) {
                likes.append(user.getCollectionNum());
            }
            if (!TextUtils.isEmpty(likes.toString())) {
                mLikesCountView.setText(likes.toString());
            } else {
                mLikesCountView.setVisibility(View.GONE);
            }


            if (TextUtils.isEmpty(user.getSignature())) {
                mSignatureView.setText("在设置中更改个性签名");
            } else {
                mSignatureView.setText(user.getSignature());
            }
        } else {
            // For other users, the like count is shown even when it is 0, and the signature is set
            // as given, empty or not.
            mFeedTitleView.setText(String.format("%s的动态", user.getNickname()));
            mLikesTextView.setText("喜欢");
            mLikesCountView.setText("" + user.getLikeDynamicCount());

            mSignatureView.setText(user.getSignature());
        }

        // Same rule as the likes text, with the fans count first: 12 fans and 4 followed show
        // "12/4".
        StringBuilder follow = new StringBuilder();
        if (user.getFansNum() > 0 && user.getFocusNum() > 0) {
            follow.append(user.getFansNum()).append("/").append(user.getFocusNum());
        } else if (user.getFansNum() > 0 && user.getFocusNum() <= 0) {
            follow.append(user.getFansNum());
        } else if (user.getFansNum() <= 0 && user.getFocusNum() > 0) {
            follow.append(user.getFocusNum());
        }
        if (!TextUtils.isEmpty(follow.toString())) {
            mFollowerCountView.setText(follow.toString());
        } else {
            mFollowerCountView.setVisibility(View.GONE);
        }
        mFollowerTextView.setText("粉榜");


        // Load Avatar
        Glide.with(this)
                .load(CommonUtils.getImageUrlWithDefaultWidth(photos.get(1).getName()))
                .asBitmap()
                .error(new ColorDrawable(Color.CYAN))
                .into(mAvatarView);


        // The avatar above loads from photos index 1 and falls back to a cyan drawable on error.
        // This call configures the header for page 0 directly rather than waiting for a
        // page-selected event.
        updateForPage(0);
    }

    /**
     * Only positions 0 and 1 are handled, matching the two photos; any other index changes
     * nothing. Page 0 shows the follower counts. On it, the own profile and strangers get the
     * action button, and anyone else with a relation sees the relation text instead. Page 1 hides
     * these and shows the signature. On either page, the image at that position is loaded into
     * bitmapTarget to recolor the header, or white is applied when the user has no such image.
     */
    private void updateForPage(int position) {
        if (position == 0) { // background image
            mFollowerLayout.setVisibility(View.VISIBLE);
            if (isSelfProfile()) {
                mActionLayout.setVisibility(View.VISIBLE);
                mRelationView.setVisibility(View.GONE);

                if (TextUtils.isEmpty(user.getBackgroundImage())) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setText("点击更换封面");
                }
            } else {
                mEmptyView.setVisibility(View.GONE);
                if (user.getRelationsStatus() == RelationsNow.RELATION_STATUS_NONE) { // stranger
                    mRelationView.setVisibility(View.GONE);
                    mActionLayout.setVisibility(View.VISIBLE);
                } else {
                    mActionLayout.setVisibility(View.GONE);
                    mRelationView.setVisibility(View.VISIBLE);
                }
            }

            mSignatureView.setVisibility(View.GONE);

            // hasBackgroundImage checks the user's plain background field, while the URL comes
            // from the photo built from the first background entry.
            if (hasBackgroundImage()) {
                Logger.d("hasCover...");
                Glide.with(getContext())
                        .load(CommonUtils.getImageUrlWithDefaultWidth(photos.get(position).getName()))
                        .asBitmap()
                        .into(bitmapTarget);
            } else {
                Logger.d("setDefaultToolbarColor");
                applyDefaultToolbarColor();
            }
        } else if (position == 1) { // avatar
            mFollowerLayout.setVisibility(View.GONE);
            if (isSelfProfile()) {
                mActionLayout.setVisibility(View.GONE);
                mRelationView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(user.getAvatar())) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setText("点击更换头像");
                }
            } else {
                mEmptyView.setVisibility(View.GONE);
                mRelationView.setVisibility(View.GONE);
                mActionLayout.setVisibility(View.GONE);
            }

            mSignatureView.setVisibility(View.VISIBLE);
            if (hasAvatar()) {
                Logger.d("hasAvatar...");
                Glide.with(getContext())
                        .load(CommonUtils.getImageUrlWithDefaultWidth(photos.get(position).getName()))
                        .asBitmap()
                        .into(bitmapTarget);
            } else {
                Logger.d("setDefaultToolbarColor");
                applyDefaultToolbarColor();
            }
        }


    }

    /**
     * Sets the header text, the menu icons and, inside AccountActivity, the back arrow to white.
     * It runs once before any user data and again whenever the shown page has no image to sample.
     */
    private void applyDefaultToolbarColor() {
        final int color = ContextCompat.getColor(getContext(), R.color.white);
        mUserName.setTextColor(color);
        mRelationView.setTextColor(color);
        mSignatureView.setTextColor(color);
        MenuTinter.on(mToolbar.getMenu())
                .setIconColor(color)
                .apply(getActivity());
        if (getActivity() instanceof AccountActivity) {
            final Drawable upArrow = mToolbar.getNavigationIcon();
            upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            mToolbar.setNavigationIcon(upArrow);
        }
    }

    /**
     * One target shared by both pages. Glide clears the previous request on a target when it is
     * reused, so quick page switches recolor only from the latest image.
     */
    private SimpleTarget<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            Logger.d("onResourceReady..." + resource);
            extractPalette(resource);
        }
    };

    /**
     * Palette generation runs asynchronously and calls back on the main thread. The dark muted
     * swatch's title text color is used only when a vibrant swatch also exists; otherwise the
     * current colors stay.
     */
    private void extractPalette(final Bitmap resource) {
        Logger.d(resource);
        new Palette.Builder(resource)
                .generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(final Palette palette) {
                        Palette.Swatch vibrant = palette.getVibrantSwatch();
                        Palette.Swatch darkMuted = palette.getDarkMutedSwatch();

                        if (vibrant != null && darkMuted != null) {
                            int color = darkMuted.getTitleTextColor();
                            mUserName.setTextColor(color);
                            mRelationView.setTextColor(color);
                            mSignatureView.setTextColor(color);
                            MenuTinter.on(mToolbar.getMenu())
                                    .setIconColor(color)
                                    .apply(getActivity());
                            if (getActivity() instanceof AccountActivity) {
                                final Drawable upArrow = mToolbar.getNavigationIcon();
                                upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                                mToolbar.setNavigationIcon(upArrow);
                            }
                        } else {
                            Logger.e("swatch为空");
                        }
                    }
                });
    }

    /**
     * Example: with userId 0 this is false even if the login id is also 0. Otherwise it compares
     * against the logged-in id at the moment of the call.
     */
    private boolean isSelfProfile() {
        return userId != 0 && userId == LoginManager.INSTANCE.getLoginUserId();
    }

    private boolean hasBackgroundImage() {
        return user != null && !TextUtils.isEmpty(user.getBackgroundImage());
    }

    private boolean hasAvatar() {
        return user != null && !TextUtils.isEmpty(user.getAvatar());
    }

    /**
     * On the own profile the add item is shown, the more item is hidden, and the action button
     * gets the more-vert icon; other profiles get the reverse, with an add icon. Only inside
     * AccountActivity is the back arrow installed, and only there do the color methods tint it.
     */
    private void setupToolbar() {
        mToolbar.inflateMenu(R.menu.menu_main_tab_account);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_add:
                        Toast.makeText(getContext(), "add...", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.action_search:
                        AccountPhotoActivity.launch(getContext(), userId);
                        break;
                    case R.id.action_more:
                        AccountSettingsActivity.launch(getContext(), userId);
                        break;
                }
                // Returns true for every item, unknown ids included, so the click is always
                // reported as handled.
                return true;
            }
        });
        if (isSelfProfile()) {
            mToolbar.getMenu().findItem(R.id.action_add).setVisible(true);
            mToolbar.getMenu().findItem(R.id.action_more).setVisible(false);

            mActionView.setImageResource(R.drawable.ic_more_vert_black_24dp);
        } else {
            mToolbar.getMenu().findItem(R.id.action_add).setVisible(false);
            mToolbar.getMenu().findItem(R.id.action_more).setVisible(true);

            mActionView.setImageResource(R.drawable.ic_action_add_24dp);
        }

        if (getActivity() instanceof AccountActivity) {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            mToolbar.setNavigationOnClickListener(this::onBackClick);
        }
    }

    void onBackClick(View v) {
        getActivity().finish();
    }

    /**
     * Does nothing for a null or empty list. Otherwise it adds one square dot per photo, selects
     * the one at position and records each in indicatorViews; the 20 is a left margin in pixels.
     */
    private void createIndicators(LinearLayout indicator, int position, List<Photo> photos) {
        if (photos == null || photos.size() <= 0) {
            return;
        } else {
            indicatorViews.clear();
            for (int i = 0; i < photos.size(); i++) {
                View view = new View(getContext());
                view.setBackgroundResource(R.drawable.ic_view_pager_indicator_bg_selector);
                view.setSelected(i == position);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.view_pager_indicator_size),
                        getResources().getDimensionPixelSize(R.dimen.view_pager_indicator_size));
                params.setMargins(20, 0, 0, 0);
                indicator.addView(view, params);
                indicatorViews.add(view);
            }
        }
    }

    /**
     * Two vertical staggered columns with gap handling turned off, so span assignments are
     * invalidated by hand after scrolling. The method ends by resetting the cursor and fetching
     * the first page through the same path later pages use.
     */
    private void setupRecyclerView() {
        layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 设置任务
                handler.post(this::refreshSpanLayout);
                // Span invalidation is posted to the handler rather than run inside the callback.
                // Image loads pause whenever the state leaves idle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(AccountFragment.this).pauseRequests();
                }
            }

            void refreshSpanLayout() {
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement resumes image requests, including movement during a drag or
                // fling.
                Glide.with(AccountFragment.this).resumeRequests();
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(30);

        feedAdapter = new FeedAdapter(false);
        // The progress view is inflated against the list's parent for its layout params but is not
        // attached to it.
        feedAdapter.openLoadMore(10, true);
        feedAdapter.setOnLoadMoreListener(this);
        // Item clicks go to a no-op handler.
        feedAdapter.setOnRecyclerViewItemClickListener(AccountFragment::ignoreViewState);
        View managerView = getActivity().getLayoutInflater()
                .inflate(R.layout.view_more_progress,
                        (ViewGroup) mRecyclerView.getParent(), false);
        feedAdapter.setLoadingView(managerView);
        mRecyclerView.setAdapter(feedAdapter);
        recommendSort = 0;
        onLoadMoreRequested();
    }

    static void ignoreViewState(View v, int position) {

    }

    /**
     * The request is composed with the base fragment's bindToLifecycle and the project's scheduler
     * transformer before anything subscribes. userId is read when the request is built.
     */
    private Observable<CommonResponse<User>> fetchUserObservable() {
        Observable<CommonResponse<User>> resultObservable = ApiClient
                .getUserApi()
                .getUser(userId)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer());
        return resultObservable;
    }

    /**
     * recommendSort is read here, so the cursor must already be updated before the next load-more
     * call.
     */
    private Observable<CommonResponse<List<Feed>>> fetchFeedsObservable() {
        Observable<CommonResponse<List<Feed>>> resultObservable = ApiClient
                .getFeedApi()
                .getUserFeeds(userId, recommendSort)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer());
        return resultObservable;
    }

    @Override
    public void onLoadMoreRequested() {
        app.logging.Logger.log("onLoadMoreRequested sort " + recommendSort);
        Logger.d("");
        fetchFeedsObservable()
                .subscribe(this::appendFeeds,
                        Throwable::printStackTrace);
    }

    /**
     * Expects a non-null result list. The adapter is told more data exists only when the page is
     * non-empty, so an empty page ends paging. Otherwise the cursor advances: a page whose last
     * feed has recommendSort 870 makes the next request send 870.
     */
    private void appendFeeds(CommonResponse<List<Feed>> feedsCommonResponse) {
        app.logging.Logger.log("result.size: " + feedsCommonResponse.result.size());
        feedAdapter.notifyDataChangedAfterLoadMore(feedsCommonResponse.result,
                !feedsCommonResponse.result.isEmpty());

        if (!feedsCommonResponse.result.isEmpty()) {
            recommendSort = feedsCommonResponse.result.get(feedsCommonResponse.result.size() - 1)
                    .getRecommendSort();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending span-invalidation tasks so none of them runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Turns app bar offsets into three states and calls onStateChanged only when the state
     * changes. Example with a total scroll range of 300: offset 0 gives EXPANDED, -300 or beyond
     * gives COLLAPSED, and -150 gives IDLE. Because it starts in IDLE, a first partial offset
     * produces no callback.
     */
    public static abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        private State currentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            if (i == 0) {
                if (currentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                currentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (currentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                currentState = State.COLLAPSED;
            } else {
                if (currentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                currentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }
}
