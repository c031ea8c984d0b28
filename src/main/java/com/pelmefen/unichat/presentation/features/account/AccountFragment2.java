/*
 * Shows one user's profile: a header built from the user's data above a paged, filtered list of
 * feeds, a toolbar that slides away on scroll, and an inline comment box kept above the soft
 * keyboard. onViewCreated registers for EventBus events and loads the user. Only when the user
 * arrives do setUpHeader and setupRecyclerView create the header, adapter, listeners and first
 * feed request, so feedAdapter and layoutManager stay null until then. Paging shares the lastSort
 * and pageLastSort cursor between getFeedObservable, onFeedsLoaded and onMoreFeedsLoaded.
 * commentConfig is set by showCommentBox and read by the send button, measureReplyOffset and the
 * keyboard layout listener.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.DateUtil;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.common.utils.ListPositionHelper;
import com.pelmefen.unichat.common.utils.MenuTinter;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.common.utils.SystemUtil;
import com.pelmefen.unichat.common.utils.ToastHelper;
import com.pelmefen.unichat.domain.DialogManager;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.domain.OrientationSensorManager;
import com.pelmefen.unichat.domain.UserManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.api.CommonSubscriber;
import com.pelmefen.unichat.model.entities.Comment;
import com.pelmefen.unichat.model.entities.CommentConfig;
import com.pelmefen.unichat.model.entities.CommentType;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Feed;
import com.pelmefen.unichat.model.entities.LikeType;
import com.pelmefen.unichat.model.entities.RelationsNew;
import com.pelmefen.unichat.model.entities.RelationsParam;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.event.AccountRefreshEvent;
import com.pelmefen.unichat.model.entities.event.FeedPostedEvent;
import com.pelmefen.unichat.model.entities.event.FeedPostingEvent;
import com.pelmefen.unichat.model.entities.event.FocusAddEvent;
import com.pelmefen.unichat.model.exception.ApiException;
import com.pelmefen.unichat.presentation.base.BaseFragment;
import com.pelmefen.unichat.presentation.features.circle.CircleAdapter;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.presentation.share.ShareHelper;
import com.pelmefen.unichat.presentation.view.AccountHeaderView;
import com.pelmefen.unichat.presentation.view.CommentListView;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import app.logging.Logger;

public class AccountFragment2 extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, ObservableScrollViewCallbacks,
        CircleAdapter.CircleActionListener, AccountHeaderView.AddFocusListener {

    /**
     * The view binder fills these bound views from the layout ids and sets them back to null on
     * unbind, so they can be used only while the view is bound.
     */
    @NonNull
    @BindView(R.id.account_toolbar)
    protected Toolbar mToolbar;
    @NonNull
    @BindView(R.id.account_recycler_view)
    protected ObservableRecyclerView mRecyclerView;
    @NonNull
    @BindView(R.id.send_iv)
    protected ImageView mCommentView;
    @NonNull
    @BindView(R.id.circle_et)
    protected EditText mCommentEdit;
    @NonNull
    @BindView(R.id.account_mask_view)
    protected View mMaskView;
    @NonNull
    @BindView(R.id.account_body_view)
    protected FrameLayout mBodyLayout;
    @NonNull
    @BindView(R.id.view_comment_layout)
    protected LinearLayout mCommentLayout;

    /**
     * Paging cursor passed to getUserFeeds: 0 requests the first page, and each load moves it to
     * the sort of the last feed that was kept.
     */
    private long lastSort = 0;
    /**
     * Sort of the last feed in the latest unfiltered server page, or null when that page was
     * empty.
     */
    private volatile Long pageLastSort;
    /**
     * The profile owner, read from the "user_id" argument; it stays 0 without arguments, and
     * isSelfProfile never treats 0 as the logged-in user.
     */
    private long userId = 0;

    private AccountHeaderView headerView;
    private CircleAdapter feedAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The global layout listener captures these heights and measureReplyOffset captures
     * childHeight; computeCommentScrollOffset combines them.
     */
    private int contentHeight;//content高度
    private int commentLayoutHeight;//评论框高度
    private int childHeight;//单个Item高度
    /**
     * The target of the comment box: null while the box is closed, replaced on every
     * showCommentBox call, and read when sending and when scrolling for the keyboard.
     */
    private CommentConfig commentConfig;
    private int keyboardHeight;

    /**
     * mostVisiblePosition is refreshed on each scroll and read when scrolling stops, to choose the
     * mosaic image that receives orientation sensor updates.
     */
    private ListPositionHelper visibleItemTracker;
    private int mostVisiblePosition;
    /**
     * For replies, this is the distance from the replied comment's bottom to the bottom of its
     * feed row, measured in measureReplyOffset.
     */
    private int replyOffset;
    private int headerHeight;

    /**
     * The uid is stored in the arguments under "user_id", which onCreate reads back, so it is kept
     * when the system re-creates the fragment.
     */
    public static AccountFragment2 newInstance(long uid) {
        AccountFragment2 fragment = new AccountFragment2();
        Bundle args = new Bundle();
        args.putLong("user_id", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The last vertical offset reported by onScrollChanged; showToolbar reads 0 as "at the top"
     * and picks a transparent background.
     */
    private int scrollY;

    /**
     * Registered without a thread mode, so EventBus calls it on the thread that posted the event;
     * it reloads only the header data.
     */
    @Subscribe
    public void onAccountRefreshEvent(AccountRefreshEvent event) {
        refreshUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedPostingEvent(final FeedPostingEvent event) {
        // Builds a local feed from the posting event's photos and parameters, stamped with the
        // current time, so the post shows before the server has it; a later FeedPostedEvent
        // replaces the list through refreshFeeds.
        final Feed feed = Feed.newBuilder()
                .withImages(event.getPhotos())
                .withType(event.getDynamicParam().getType())
                .withTitle(event.getDynamicParam().getTitle())
                .withContent(event.getDynamicParam().getContent())
                .withVisibleRange(event.getDynamicParam().getVisibleRange())
                .withCreatedAt(DateUtil.getCurrentTime())
                .build();
        // Events can arrive before the user has loaded and the adapter exists; the local feed is
        // then dropped.
        if (feedAdapter == null) {
            return;
        }
        feedAdapter.add(0, feed);
        // Adapter position 0 is the header, so scrolling to position 1 with offset 0 puts the new
        // feed at the top and scrolls the header out of view.
        layoutManager.scrollToPositionWithOffset(1, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedPostedEvent(final FeedPostedEvent event) {
        com.orhanobut.logger.Logger.d((Object) ("onFeedPostedEvent " + event));
        // refreshFeeds resets the cursor and replaces the whole list, which also removes the local
        // feed added in onFeedPostingEvent.
        refreshFeeds();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments userId stays 0, which shows someone else's profile layout and requests
        // user 0.
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check is needed because EventBus throws when an already registered subscriber
        // registers again. That can happen when the view is re-created, since unregistering waits
        // until onDestroy.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // The toolbar is set up at once, but the list setup waits until loadUser delivers a user.
        setupToolbar();
        loadUser();
    }

    @Override
    public void onDestroyView() {
        // The sensor observers are mosaic views from this view's list, so the sensor is stopped
        // and they are dropped along with the view.
        OrientationSensorManager.INSTANCE.offSensor();
        OrientationSensorManager.INSTANCE.clearObserver();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView pairs with the guarded register in
        // onViewCreated.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private void loadUser() {
        // Errors are only printed; if the user fails to load, the header and list are never set
        // up.
        getUserObservable()
                .subscribe(this::setUpHeader, Throwable::printStackTrace);
    }

    /**
     * The header must exist before setupRecyclerView, which adds it to the adapter; each user
     * emission builds a new header and repeats the whole list setup.
     */
    void setUpHeader(User user) {
        headerView = new AccountHeaderView(getContext());
        headerView.setUpView(user);
        headerView.setAddFocusListener(this);
        setupRecyclerView();
    }

    private void setupToolbar() {
        mToolbar.inflateMenu(R.menu.menu_main_tab_account);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each menu action opens an activity for userId; returning true marks every click
                // as handled, including ids that match no case.
                switch (item.getItemId()) {
                    case R.id.action_photo:

                        AccountPhotoActivity.launch(getContext(), userId);
                        break;
                    case R.id.action_likes:
                        AccountLikesActivity.launch(getContext(), userId);
                        break;
                    case R.id.action_more:
                        AccountSettingsActivity.launch(getContext(), userId);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // The more action is hidden on the logged-in user's own profile and shown on everyone
        // else's.
        if (isSelfProfile()) {
            mToolbar.getMenu().findItem(R.id.action_more).setVisible(false);
        } else {
            mToolbar.getMenu().findItem(R.id.action_more).setVisible(true);
        }

        // icon color
        int iconColor = ContextCompat.getColor(getContext(), R.color.white);
        // Tints every menu icon with the white color.
        MenuTinter.on(mToolbar.getMenu()).setIconColor(iconColor).apply(getActivity());

        // navigation
        if (getActivity() instanceof AccountActivity) {
            // Only an AccountActivity host gets a back arrow; in other hosts no navigation icon is
            // set.
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            Drawable navigationIcon = mToolbar.getNavigationIcon();
            // SRC_ATOP keeps the icon's shape from its alpha while replacing its color with white.
            navigationIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            mToolbar.setNavigationIcon(navigationIcon);
            mToolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
    }

    void onNavigationClick(View view) {
        getActivity().finish();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Image loading is paused whenever the scroll state leaves idle, and every onScrolled
        // callback resumes it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                com.bumptech.glide.Glide.with(AccountFragment2.this).resumeRequests();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    com.bumptech.glide.Glide.with(AccountFragment2.this).pauseRequests();
                }
            }
        });

        visibleItemTracker = ListPositionHelper.of(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the mosaic image of the most visible row becomes the only
                // sensor observer and the sensor starts; any other state turns the sensor off.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.debug("mostVisibleItem " + mostVisiblePosition);
                    if (recyclerView != null) {
                        MosaicImageView2 mosaicImageView2 = null;
                        // A holder is returned only for a laid-out row. Without a holder or a
                        // mosaic view, the sensor stays off, because it was switched off when
                        // scrolling began.
                        BaseViewHolder viewHolderForAdapterPosition = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(mostVisiblePosition);
                        if (viewHolderForAdapterPosition != null) {
                            mosaicImageView2 = (MosaicImageView2) viewHolderForAdapterPosition.getView(R.id.mosaic_content_image);
                        }
                        if (mosaicImageView2 != null) {
                            OrientationSensorManager.INSTANCE.clearObserver();
                            OrientationSensorManager.INSTANCE.addObserver(mosaicImageView2);
                            OrientationSensorManager.INSTANCE.onSensor();
                        }
                    }
                } else {
                    OrientationSensorManager.INSTANCE.offSensor();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mostVisiblePosition = visibleItemTracker.findMostVisibleItemPosition();
            }
        });

        mRecyclerView.setHasFixedSize(true);
        // A cache size of 0 keeps no off-screen rows in the view cache, so they are rebound when
        // they scroll back in.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setScrollViewCallbacks(this);
        feedAdapter = new CircleAdapter(false);
        feedAdapter.openLoadMore(15, true);
        feedAdapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) this);
        feedAdapter.setActionListener(this);
        // The recycler's parent is used only to get layout params; the loading view is not
        // attached to it.
        feedAdapter.setLoadingView(getActivity().getLayoutInflater().inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(), false));
        // Adding the header shifts adapter positions by getHeaderViewsCount, while CommentConfig
        // positions index the data list.
        feedAdapter.addHeaderView(headerView);

        mRecyclerView.setAdapter(feedAdapter);
        //评论
        mCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs non-empty trimmed text and a live commentConfig; a missing config
                // also ends in the empty-content toast.
                final String commentContent = mCommentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent) && commentConfig != null) {
                    // getCirclePosition indexes the data list directly, without the header offset.
                    final Feed feed = feedAdapter.getData().get(commentConfig.getCirclePosition());
                    // Both the success and the error callbacks hide this loading dialog.
                    final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(getContext(), "评论中...");

                    // PUBLIC comments on the feed itself; any other type replies to the comment at
                    // getCommentPosition in the feed's comment list.
                    if (commentConfig.getCommentType() == CommentConfig.Type.PUBLIC) {
                        ApiClient.getApiService().addComment(CommentType.COMMENT_TYPE_DYNAMIC.getValue(), feed.getId(), commentContent)
                                .compose(bindToLifecycle())
                                .compose(RxSchedulers.ioMainTransformer())
                                .subscribe(new Action1<CommonResponse<Comment>>() {
                                    @Override
                                    public void call(CommonResponse<Comment> response) {
                                        com.orhanobut.logger.Logger.d((Object) ("new comment response " + response));
                                        DialogManager.INSTANCE.hideLoadingDialog(dialog);
                                        if (response.isSuccess()) {
                                            com.orhanobut.logger.Logger.d((Object) ("new comment response comment:  " + response.result));
                                            // On success the comment count is raised locally
                                            // instead of reloading the feed.
                                            onCommentAdded(feed);
                                        } else {
                                            ToastHelper.getInstance().showToast("评论失败，请重试");
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable error) {
                                        error.printStackTrace();
                                        DialogManager.INSTANCE.hideLoadingDialog(dialog);
                                        ToastHelper.getInstance().showToast("评论失败，请重试");
                                    }
                                });


                    } else {

                        ApiClient.getApiService().replyComment(
                                CommentType.COMMENT_TYPE_DYNAMIC.getValue(),
                                feed.getId(),
                                feed.getComment().get(commentConfig.getCommentPosition()).getId(),
                                commentContent
                        ).compose(bindToLifecycle())
                                .compose(RxSchedulers.ioMainTransformer())
                                .subscribe(new Action1<CommonResponse<Comment>>() {
                                    @Override
                                    public void call(CommonResponse<Comment> response) {
                                        com.orhanobut.logger.Logger.d((Object) ("new comment response comment:  " + response.result));
                                        DialogManager.INSTANCE.hideLoadingDialog(dialog);
                                        if (response.isSuccess()) {
                                            com.orhanobut.logger.Logger.d((Object) ("new comment response comment:  " + response.result));
                                            onCommentAdded(feed);
                                        } else {
                                            ToastHelper.getInstance().showToast("评论失败，请重试");
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        e.printStackTrace();
                                        DialogManager.INSTANCE.hideLoadingDialog(dialog);
                                        ToastHelper.getInstance().showToast("评论失败，请重试");
                                    }
                                });
                    }

                } else {
                    ToastHelper.getInstance().showToast("评论内容不能为空...");
                }
            }
        });

        // Any touch on the mask closes the comment box and is consumed, so the list below gets no
        // touches while the box is open.
        mMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //虚拟软键盘隐藏
                showCommentBox(View.GONE, null);
                return true;
            }
        });


        setupKeyboardListener();

        // Requests the first page now that the adapter and its header exist.
        refreshFeeds();
    }

    private Observable<User> getUserObservable() {
        // The own profile comes from UserManager; any other profile is fetched by id and mapped to
        // its result, and only that branch gets the lifecycle binding and scheduler transform.
        return isSelfProfile() ?
                UserManager.INSTANCE.getUser() :
                ApiClient
                        .getUserApi()
                        .getUser(userId)
                        .map(new Func1<CommonResponse<User>, User>() {
                            @Override
                            public User call(CommonResponse<User> response) {
                                return response.result;
                            }
                        })
                        .compose(bindToLifecycle())
                        .compose(RxSchedulers.ioMainTransformer());
    }

    /**
     * Keeps the whole response, so callers can check isSuccess before they use result.
     */
    private Observable<CommonResponse<User>> getUserResponseObservable() {
        return ApiClient
                .getUserApi()
                .getUser(userId)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer());
    }

    /**
     * Fetches the page after lastSort, records the unfiltered page's last sort, flattens it, keeps
     * only feeds whose getShareById is "0", and gathers the kept feeds into one list.
     */
    private Observable<List<Feed>> getFeedObservable() {
        return ApiClient
                .getFeedApi()
                .getUserFeeds(userId, lastSort)
                .map(new Func1<CommonResponse<List<Feed>>, List<Feed>>() {
                    @Override
                    public List<Feed> call(CommonResponse<List<Feed>> response) {
                        List<Feed> feeds = response.result;
                        // This is recorded before filtering, so paging can go on even if every
                        // feed is dropped. For example, a page of 10 shared feeds yields an empty
                        // list, but pageLastSort holds the tenth feed's sort.
                        pageLastSort = feeds.isEmpty() ? null : feeds.get(feeds.size() - 1).getSort();
                        return response.result;
                    }
                })
                .flatMapIterable(new Func1<List<Feed>, Iterable<Feed>>() {
                    @Override
                    public Iterable<Feed> call(List<Feed> feeds) {
                        return feeds;
                    }
                })
                .filter(new Func1<Feed, Boolean>() {
                    @Override
                    public Boolean call(Feed feed) {
                        Logger.debug("feed " + feed);
                        // Using "0".equals also drops feeds whose getShareById is null, without a
                        // null check.
                        return "0".equals(feed.getShareById());
                    }
                })
                .toList()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer());
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.debug("onLoadMoreRequested sort " + lastSort);
        getFeedObservable()
                .subscribe(this::onMoreFeedsLoaded,
                        error -> {
                            error.printStackTrace();
                            // On error the adapter gets an empty list with false, which ends
                            // load-more.
                            feedAdapter.notifyDataChangedAfterLoadMore(new ArrayList<Feed>(), false);
                        });
    }

    /**
     * Non-empty: advance the cursor and append. Empty after filtering: the next server page is
     * requested if this one had feeds; otherwise the adapter is told there is no more to load.
     */
    void onMoreFeedsLoaded(List<Feed> result) {
        Logger.debug("result.size: " + result.size());
        // With p = 1, the test is size > 0 and the index is the last element; for 3 feeds,
        // lastSort becomes the sort of result.get(2).
        int p = 1;
        int size = result.size();
        if (size > p - 1) {
            lastSort = result.get(size - p).getSort();
            feedAdapter.notifyDataChangedAfterLoadMore(result, true);
        } else if (pageLastSort != null) {
            lastSort = pageLastSort;
            onLoadMoreRequested();
        } else {
            // Only an empty server page ends paging.
            feedAdapter.notifyDataChangedAfterLoadMore(new ArrayList<Feed>(), false);
        }
    }

    private void refreshFeeds() {
        // Resetting to 0 requests the first page; pageLastSort is overwritten when that response
        // maps.
        lastSort = 0;
        getFeedObservable()
                .subscribe(this::onFeedsLoaded,
                        Throwable::printStackTrace);
    }

    void onFeedsLoaded(List<Feed> result) {
        Logger.debug("result.size: " + result.size());
        int p = 1;
        int size = result.size();
        // The last kept feed becomes the cursor for load-more. An empty or fully filtered first
        // page just empties the list and leaves lastSort at 0, with no further request.
        if (size > p - 1) {
            lastSort = result.get(size - p).getSort();
            feedAdapter.setNewData(result);
        } else {
            feedAdapter.setNewData(new ArrayList<Feed>());
        }
    }

    private void refreshUser() {
        getUserResponseObservable()
                .subscribe(new Action1<CommonResponse<User>>() {
                    @Override
                    public void call(CommonResponse<User> response) {
                        // headerView can still be null if a refresh event arrives before
                        // setUpHeader has run.
                        if (response.isSuccess() && headerView != null) {
                            headerView.setUpView(response.result);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    private boolean isSelfProfile() {
        // A userId of 0 never counts as the own profile, even when the login id is also 0.
        return 0 != userId && userId == LoginManager.INSTANCE.getLoginUserId();
    }

    /**
     * These tab hooks are empty.
     */
    public void onTabReselected() {

    }

    public void onTabShown() {
    }

    public void onTabHidden() {
    }

    private boolean isToolbarShown() {
        // Shown means exactly 0 and hidden means exactly minus the toolbar height; during an
        // animation neither holds, so onUpOrCancelMotionEvent does nothing.
        return ViewHelper.getTranslationY(mToolbar) == (float) 0;
    }

    private boolean isToolbarHidden() {
        return ViewHelper.getTranslationY(mToolbar) == (float) -mToolbar.getHeight();
    }

    private void showToolbar() {
        // After sliding back in, the background is transparent only at the top of the list and
        // colorPrimaryDark anywhere else.
        setToolbarTranslationY(0);
        if (scrollY == 0) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        }
    }

    private void hideToolbar() {
        // Moves the toolbar up by its full height, out of view.
        setToolbarTranslationY((float) -mToolbar.getHeight());
    }

    private void setToolbarTranslationY(float translationY) {
        // Animates from the current translation to the target over 200 ms and does nothing if
        // already there; a call during a running animation starts another animator from the
        // current value.
        if (ViewHelper.getTranslationY(mToolbar) != translationY) {
            ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mToolbar), translationY).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float translationY = (Float) animation.getAnimatedValue();
                    ViewHelper.setTranslationY(mToolbar, translationY);
                }
            });
            animator.start();
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Only resets the background to transparent at the top; the dark background is set only in
        // showToolbar.
        this.scrollY = scrollY;
        if (scrollY == 0) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // An up scroll hides the toolbar and a down scroll shows it; any other state leaves it as
        // it is.
        if (scrollState == ScrollState.UP) {
            if (isToolbarShown()) {
                hideToolbar();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (isToolbarHidden()) {
                showToolbar();
            }
        }
    }

    @Override
    public void onCommentClick(CommentConfig config) {
        // A null config is ignored, and a config equal to the current one returns early, so an
        // open box is not reset.
        if (config != null) {
            if (commentConfig != null && config.equals(commentConfig)) {
                return;
            }
            if (config.getCommentType() == CommentConfig.Type.PUBLIC) {
                mCommentEdit.setHint("添加评论...");
            } else {
                // Replies name the user being replied to in the hint.
                mCommentEdit.setHint(String.format("回复%s", config.getReplyUser().getNickname()));
            }
            showCommentBox(View.VISIBLE, config);
        }
    }

    @Override
    public void onPraiseClick(int position) {
        // position is used as given to index feedAdapter.getData().
        final Feed model = feedAdapter.getData().get(position);
        // On success, the praise state is toggled locally from the model captured at click time.
        // For example, isPraise 1 with count 5 becomes 0 with count 4.
        ApiClient
                .getApiService()
                .addPraise(
                        LikeType.LIKE_TYPE_DYNAMIC.getValue(),
                        model.getId()
                )
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new Action1<CommonResponse<JsonObject>>() {
                    @Override
                    public void call(CommonResponse<JsonObject> response) {
                        if (response.isSuccess()) {
                            Feed result;
                            if (model.getIsPraise() == 1) {
                                result = Feed.newBuilder(model)
                                        .withIsPraise(0)
                                        .withPraiseCount(model.getPraiseCount() - 1)
                                        .build();
                            } else {
                                result = Feed.newBuilder(model)
                                        .withIsPraise(1)
                                        .withPraiseCount(model.getPraiseCount() + 1)
                                        .build();
                            }
                            // The old object is removed and the copy is inserted at the same
                            // position, then every row is redrawn.
                            feedAdapter.getData().remove(model);
                            feedAdapter.getData().add(position, result);
                            feedAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onForwardClick(int position) {
        final Feed item = feedAdapter.getData().get(position);
        com.orhanobut.logger.Logger.d((Object) ("onItemShareClick: " + item));
        // Opens the share UI for the feed at this data position.
        ShareHelper.INSTANCE.showShare(getContext(), item);
    }

    @Override
    public void onMoreClick(int position) {
        final Feed item = feedAdapter.getData().get(position);
        com.orhanobut.logger.Logger.d((Object) ("onItemMoreClick: " + item));
        // The copied link is built from AppConstants.WEB_URL and the feed id.
        final String url = AppConstants.WEB_URL + "wx.html?unichatid=" + item.getId();

        // On the own profile, choice 0 copies the link and choice 1 deletes the feed; on other
        // profiles, any choice copies the link.
        if (isSelfProfile()) {
            new MaterialDialog.Builder(getContext()).itemsColorRes(R.color.black_26)
                    .items(R.array.feed_item_more_action_two)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            switch (which) {
                                case 0:
                                    SystemUtil.copyToClipboard(url, getContext());
                                    break;
                                case 1:
                                    removeFeed(item, position);
                                    break;
                            }
                        }
                    }).show();
        } else {
            new MaterialDialog.Builder(getContext()).items(R.array.feed_item_more_action_one)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            SystemUtil.copyToClipboard(url, getContext());
                        }
                    }).show();
        }
    }

    private void onCommentAdded(Feed feed) {
        // Reads commentConfig for the position, so this must run before showCommentBox(View.GONE,
        // null) clears it.
        final Feed result = Feed.newBuilder(feed)
                .withCommentCount(feed.getCommentCount() + 1)
                .build();
        feedAdapter.getData().remove(commentConfig.getCirclePosition());
        feedAdapter.getData().add(commentConfig.getCirclePosition(), result);
        feedAdapter.notifyDataSetChanged();
        // Clears the text, then closes the box, which also sets commentConfig to null.
        mCommentEdit.setText("");
        showCommentBox(View.GONE, null);
    }

    private void removeFeed(Feed item, int position) {
        ApiClient
                .getFeedApi()
                .deleteDynamic(item.getId())
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new CommonSubscriber<JsonArray>() {
                    @Override
                    public void onSuccess(JsonArray jsonArray) {
                        // Removes by the position captured when the menu opened.
                        feedAdapter.remove(position);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 显示评论框
     *
     * @param visibility     显示or隐藏
     * @param commentConfig 评论的配置信息
     */
    public void showCommentBox(int visibility, CommentConfig commentConfig) {
        // The config is replaced first, and closing passes null. Offsets are measured before the
        // keyboard opens, so they are ready when the layout listener fires. Opening hides the main
        // bottom bar and shows the mask; closing reverses both.
        this.commentConfig = commentConfig;
        mCommentLayout.setVisibility(visibility);
        measureReplyOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            if (getActivity() instanceof MainActivity) {
                // 不让显示
                ((MainActivity) getActivity()).hideBottomBar();
            }
            mMaskView.setVisibility(View.VISIBLE);
            //请求焦点
            mCommentEdit.requestFocus();
            //弹出键盘
            KeyboardUtils.showKeyboard(mCommentEdit.getContext(), mCommentEdit);
        } else if (View.GONE == visibility) {
            mMaskView.setVisibility(View.GONE);
            //隐藏键盘
            KeyboardUtils.hideKeyboard(mCommentEdit.getContext(), mCommentEdit);
            if (getActivity() instanceof MainActivity) {
                // 让显示
                ((MainActivity) getActivity()).showBottomBar();
            }
        }
    }

    //测量偏移量,在键盘弹起的时候滚动
    private void measureReplyOffset(CommentConfig commentConfig) {
        // A null config (closing the box) skips measuring and keeps the previous values.
        if (commentConfig == null) {
            return;
        }
        //找到该Item
        int firstIndex = layoutManager.findFirstVisibleItemPosition() - feedAdapter.getHeaderViewsCount();
        // Turns the circle position into an index among the visible children. For example, first
        // visible 3 and feedAdapter.getHeaderViewsCount() 1 give firstIndex 2, so circle position 4 is child 2.
        final View listItem = layoutManager.getChildAt(commentConfig.getCirclePosition() - firstIndex);
        // listItem is null when the row is not laid out; childHeight then keeps its previous
        // value.
        if (listItem != null) {
            childHeight = listItem.getHeight();
        }
        if (commentConfig.getCommentType() == CommentConfig.Type.REPLY && listItem != null) {
            CommentListView commentLv = (CommentListView) listItem.findViewById(R.id.circle_comment_list);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View parentView = commentLv.getChildAt(commentConfig.getCommentPosition());
                if (parentView != null) {
                    // Walks up from the comment view to the feed row, adding at each level the
                    // parent's height minus the child's bottom. For example, a comment with bottom
                    // 40 in a list of height 100 adds 60, and a list with bottom 300 in a row of
                    // height 350 adds 50, giving 110.
                    replyOffset = 0;
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            replyOffset += parentView.getHeight() - subItemBottom;
                        }
                    } while (parentView != null && parentView != listItem);
                }
            }
        }
    }

    //计算评论框所需偏移的位置
    private int computeCommentScrollOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        // The result is the distance from the list top at which the row starts, so that its bottom
        // sits just above the comment box. For example, 1920 - 400 - 800 - 120 = 600, and the row
        // ends at 1000. A reply adds replyOffset, for example 600 + 110 = 710.
        int offset = contentHeight - childHeight - keyboardHeight - commentLayoutHeight;
        if (commentConfig.getCommentType() == CommentConfig.Type.REPLY) {
            offset += replyOffset;
        }
        return offset;
    }

    private void setupKeyboardListener() {
        //注册一个回调函数，当键盘显示隐藏的时候会回调该函数
        mBodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Takes the visible window frame and forces its top to the status bar
                        // height. The difference is the screen height minus the visible height.
                        // For example, screen 1920, status bar 60 and visible bottom 1120 give
                        // 1920 - 1060 = 860; with the keyboard closed, it gives 60.
                        Rect r = new Rect();
                        //获取当前界面可视部分
                        mBodyLayout.getWindowVisibleDisplayFrame(r);
                        int statusBarH = CommonUtils.getStatusBarHeight(getContext());
                        //获取屏幕的高度
                        int screenH = mBodyLayout.getRootView().getHeight();
                        if (r.top != statusBarH) {
                            r.top = statusBarH;
                        }
                        int heightDifference = screenH - (r.bottom - r.top);
                        // Acts only when the difference changes, recording the heights each time;
                        // it scrolls only once the list and a comment target exist.
                        if (heightDifference != keyboardHeight) {
                            keyboardHeight = heightDifference;
                            contentHeight = screenH;
                            commentLayoutHeight = mCommentLayout.getHeight();
                            headerHeight = headerView.getHeight();

                            if (layoutManager == null || commentConfig == null)
                                return;

                            // Adds feedAdapter.getHeaderViewsCount() back, reversing the subtraction done in
                            // measureReplyOffset.
                            layoutManager.scrollToPositionWithOffset(commentConfig.getCirclePosition() + feedAdapter.getHeaderViewsCount(), computeCommentScrollOffset(commentConfig));
                        }
                    }
                }
        );
    }

    @Override
    public void onAddFocus(User user) {
        // Requests a focus relationship from the user's current relation status. It then refetches
        // this profile's user by userId, updates the header, and posts FocusAddEvent with that id
        // on success.
        ApiClient
                .getApiService()
                .updateRelationship(RelationsParam.newBuilder()
                        .withUserId(LoginManager.INSTANCE.getLoginUserId())
                        .withObjectId(user.getId())
                        .withNowRelationship(user.getRelationsStatus().getValue())
                        .withNewRelationship(RelationsNew.RELATION_STATUS_FOCUS_REQUEST.getValue())
                        .build())
                .flatMap(response -> getUserResponseObservable())
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new Action1<CommonResponse<User>>() {
                    @Override
                    public void call(CommonResponse<User> response) {
                        if (response.isSuccess()) {
                            headerView.setUpView(response.result);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new FocusAddEvent(response.result.getId()));
                        }
                    }
                }, Throwable::printStackTrace);
    }
}
