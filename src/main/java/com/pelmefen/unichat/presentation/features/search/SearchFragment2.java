/*
 * Shows the search feed: a list whose first row is a SearchHeaderView, filled page by page from
 * the feed API, with pull-to-refresh, load-more and per-item like, share, comment and "more"
 * actions. sortMode picks the endpoint in buildFeedRequest. reloadFeeds resets the paging cursors
 * and replaces the list, while onLoadMoreRequested appends to it and advances a cursor. Two tab
 * rows set the sort mode, the header's own tabs and a floating copy shown once the header has
 * mostly scrolled away, and each mirrors its selection into the other. Scrolling also pauses image
 * loading and gives the orientation sensor to the image in the most visible row.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.ListPositionHelper;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.common.utils.SystemUtil;
import com.pelmefen.unichat.domain.OrientationSensorManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.api.CommonSubscriber;
import com.pelmefen.unichat.model.entities.Comment;
import com.pelmefen.unichat.model.entities.CommentConfig;
import com.pelmefen.unichat.model.entities.CommentType;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Feed;
import com.pelmefen.unichat.model.entities.LikeType;
import com.pelmefen.unichat.model.exception.ApiException;
import com.pelmefen.unichat.presentation.base.BaseFragment;
import com.pelmefen.unichat.presentation.features.circle.CircleCommentActivity;
import com.pelmefen.unichat.presentation.share.ShareHelper;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;
import com.pelmefen.unichat.presentation.view.SearchHeaderView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Serves as the listener for header tabs, pull-to-refresh, adapter load-more, observable scroll
 * events and feed item actions, so every callback shares the fields below.
 */
public class SearchFragment2 extends BaseFragment implements TabLayout.OnTabSelectedListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        ObservableScrollViewCallbacks, CircleFeedAdapter.FeedActionListener {

    private SearchHeaderView headerView;

    @BindView(R.id.recycler_view)
    ObservableRecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.main_search_tabs_floating)
    TabLayout mSearchFloatingTabs;

    private LinearLayoutManager layoutManager;
    private CircleFeedAdapter adapter;
    /**
     * Paging cursor for every mode except SORT_RECOMMEND: the sort value of the last feed kept, 0
     * for the first page.
     */
    private long sortCursor = 0;
    /**
     * Paging cursor used only by SORT_RECOMMEND: the top value of the last feed kept.
     */
    private int topCursor = 0;
    private String feedId;
    private CommentConfig commentConfig;
    /**
     * The tabs only ever set SORT_RECOMMEND (position 0) or SORT_NEW (any other position).
     */
    private int sortMode = SORT_RECOMMEND;

    public static final int SORT_HOT = 1;
    public static final int SORT_FOLLOW = 2;
    public static final int SORT_NEARBY = 3;
    public static final int SORT_TAG = 4;
    public static final int SORT_NEW = 5;
    public static final int SORT_RECOMMEND = 6;
    private String label;
    private int pendingCount;
    private int retryCount;
    private int lastErrorCode;
    private int loadedPages;
    private int visibleCount;
    /**
     * Adapter position of the row with the most visible area, with the header row counted as a
     * position. onScrolled updates it and the idle handler reads it. It stays 0 until the first
     * scroll.
     */
    private int mostVisiblePosition;
    private ListPositionHelper visibleItemFinder;
    private boolean loadingMore;
    private boolean loadMoreEnabled;

    public static SearchFragment2 newInstance() {

        SearchFragment2 searchFragment = new SearchFragment2();

        return searchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main_search2, container, false);
        // After this the @BindView fields are set, which onViewCreated relies on.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // SwipeRefreshLayout - ScrollableView
        mSwipeLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(5);
        mRecyclerView.setPadding(0, 0, 0, CommonUtils.dpToPx(64));

        // RecyclerView - SwipeRefreshLayout
        adapter = new CircleFeedAdapter(true);
        // Page size 10; each notifyDataChangedAfterLoadMore call below passes a flag saying
        // whether further pages should be requested.
        adapter.openLoadMore(10, true);
        adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) this);
        adapter.setActionListener(this);
        adapter.setLoadingView(getActivity().getLayoutInflater()
                .inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(), false));

        // The header is added as the adapter's first row. It also carries a tab row, whose
        // selections reach this fragment's onTabSelected.
        headerView = new SearchHeaderView(getContext());
        headerView.addTabSelectedListener(this);
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);

        // ObservableRecyclerView - ScrollableView
        mRecyclerView.setScrollViewCallbacks(this);

        // Glide - RecyclerView
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Glide.with(SearchFragment2.this).resumeRequests();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Image requests are paused whenever the list starts dragging or settling;
                // onScrolled resumes them on the next scroll step.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(SearchFragment2.this).pauseRequests();
                }
            }
        });

        // Attach the orientation sensor to the most visible item once scrolling stops
        visibleItemFinder = ListPositionHelper.of(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once the list is idle, the row last recorded by onScrolled gets the sensor. Any
                // other state turns the sensor off, so no row reacts while the list moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    timber.log.Timber.d("mostVisibleItem " + mostVisiblePosition);
                    if (recyclerView == null) return;
                    BaseViewHolder vh = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(mostVisiblePosition);
                    // If no holder is bound at that position, or it has no mosaic image, this is
                    // null and the sensor stays off from the preceding scroll.
                    MosaicImageView2 imageView =
                            null == vh ? null : (MosaicImageView2) vh.getView(R.id.mosaic_content_image);

                    if (imageView != null) {
                        // Clearing first leaves only one image following the sensor.
                        OrientationSensorManager.INSTANCE.clearObserver();
                        OrientationSensorManager.INSTANCE.addObserver(imageView);
                        OrientationSensorManager.INSTANCE.onSensor();
                    }
                } else {
                    OrientationSensorManager.INSTANCE.offSensor();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                mostVisiblePosition = visibleItemFinder.findMostVisibleItemPosition();
            }
        });

        // Tab order matters: switchSortMode maps positions 0 and 1 to the two sort modes, and the
        // selection is mirrored to the header's tabs by position.
        mSearchFloatingTabs.addTab(mSearchFloatingTabs.newTab().setText("精选"));
        mSearchFloatingTabs.addTab(mSearchFloatingTabs.newTab().setText("最新"));

        // The floating tabs get the separate tabSelectedListener, which mirrors into the header
        // rather than into themselves.
        mSearchFloatingTabs.addOnTabSelectedListener(tabSelectedListener);

        // onRefresh reads headerView and adapter, so it must run after both are set up; it loads
        // the first page in the default recommend mode.
        onRefresh();

        computeTabsOffset();
    }

    private int tabsShowOffset; // 显示浮动Tabs的最小滚动距离

    /**
     * The listener stays registered, so tabsShowOffset is recomputed after every layout pass as
     * header height minus 56dp. For example, a 600px header at density 3, where 56dp is 168px,
     * gives 432px.
     */
    private void computeTabsOffset () {

        mSwipeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                mSwipeLayout.getWindowVisibleDisplayFrame(rect);
                int headerHeightPx = headerView.getHeight();
                tabsShowOffset = headerHeightPx - CommonUtils.dpToPx(56);
            }
        });

    }

    /**
     * Picks the endpoint for sortMode. Recommend pages by topCursor and the others by sortCursor,
     * and the cursors are read when this is called. Each request is bound to the fragment
     * lifecycle and passed through RxSchedulers.ioMainTransformer.
     */
    private Observable<CommonResponse<List<Feed>>> buildFeedRequest() {
        if (sortMode == SORT_HOT) {
            return ApiClient.getFeedApi().getUchatFeeds("hot", sortCursor)
                    .compose(this.<CommonResponse<List<Feed>>>bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());
        } else if (sortMode == SORT_FOLLOW) {
            return ApiClient.getFeedApi().getFocusFeeds(sortCursor)
                    .compose(this.<CommonResponse<List<Feed>>>bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());
        } else if (sortMode == SORT_TAG) {
            return ApiClient.getFeedApi().getNewUchatFeeds(label, sortCursor)
                    .compose(this.<CommonResponse<List<Feed>>>bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());
        } else if (sortMode == SORT_NEW) {
            return ApiClient.getFeedApi().getUchatFeeds("new", sortCursor)
                    .compose(this.<CommonResponse<List<Feed>>>bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());
        } else if (sortMode == SORT_RECOMMEND) {
            return ApiClient.getFeedApi().getUchatFeeds("recommend", topCursor)
                    .compose(this.<CommonResponse<List<Feed>>>bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());
        } else {
            // Every other mode, SORT_NEARBY included, zips the single feed feedId with its
            // comments and combines the two responses through ResponsePairMapper.
            return Observable.zip(
                    requestFeed(),
                    requestComments(),
                    ResponsePairMapper.getInstance())
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.ioMainTransformer());
        }

    }

    /**
     * Wraps one feed, rebuilt with the comment list attached, as a one-element list response. The
     * status code and message come only from the feed response; those of the comments response are
     * dropped.
     */
    static CommonResponse<List<Feed>> mergeFeedWithComments(
            CommonResponse<Feed> feedResponse,
            CommonResponse<List<Comment>> commentsResponse) {

        List<Feed> feeds = new ArrayList<>();
        feeds.add(Feed.newBuilder(feedResponse.result)
                .withComment(commentsResponse.result)
                .build());

        CommonResponse<List<Feed>> commonResponse = new CommonResponse<>();
        commonResponse.result = feeds;
        commonResponse.statusCode = feedResponse.statusCode;
        commonResponse.message = feedResponse.message;

        return commonResponse;
    }

    /**
     * This request and requestComments carry no lifecycle binding or scheduler; the zip chain in
     * buildFeedRequest adds both.
     */
    private Observable<CommonResponse<Feed>> requestFeed() {
        return ApiClient.getFeedApi().getFeed(feedId);
    }

    private Observable<CommonResponse<List<Comment>>> requestComments() {
        // Comments of the dynamic type for feedId, requested with a cursor of 0.
        return ApiClient.getApiService().getComments(
                CommentType.COMMENT_TYPE_DYNAMIC.getValue(),
                feedId,
                0L);
    }

    /**
     * Requests the page after the current cursor; on success appendFeeds both adds the feeds and
     * advances the cursor. A failure reports an empty page with no next load, which stops
     * load-more.
     */
    @Override
    public void onLoadMoreRequested() {

        timber.log.Timber.d("onLoadMoreRequested sort " + sortCursor);
        loadingMore = true;

        timber.log.Timber.d("onLoadMoreRequested top " + topCursor);

        CommonSubscriber<List<Feed>> subscriber = new CommonSubscriber<List<Feed>>() {
            @Override
            public void onSuccess(List<Feed> result) {
                appendFeeds(result);
            }

            @Override
            public void onFailure(ApiException e) {
                e.printStackTrace();
                loadingMore = false;
                loadMoreEnabled = false;
                adapter.notifyDataChangedAfterLoadMore(Collections.<Feed>emptyList(), false);
            }
        };

        buildFeedRequest().subscribe(subscriber);
    }

    /**
     * Observable.just runs this pipeline synchronously on the calling thread. Feeds are kept only
     * when shareById is "0", null or empty. The cursor then comes from the last kept feed, not the
     * last one received: in a page of 10 whose last 2 are dropped, the 8th sets it. A page in
     * which every feed is dropped counts as empty and ends load-more.
     */
    private void appendFeeds(final List<Feed> result) {

        Observable.just(result)
                .flatMapIterable(new Func1<List<Feed>, Iterable<? extends Feed>>() {
                    @Override
                    public Iterable<? extends Feed> call(List<Feed> feeds) {
                        return feeds;
                    }
                })
                .filter(new Func1<Feed, Boolean>() {
                    @Override
                    public Boolean call(Feed feed) {
                        return "0".equals(feed.getShareById()) || TextUtils.isEmpty(feed.getShareById());
                    }
                })
                .toList()
                .subscribe(new Action1<List<Feed>>() {
                    @Override
                    public void call(List<Feed> feeds) {

                        int size = feeds.size();

                        timber.log.Timber.d("result.size: " + size);

                        // loadingMore is cleared before the adapter is told the load finished.
                        loadingMore = false;

                        if (size > 0) {
                            if (sortMode == SORT_RECOMMEND) {
                                topCursor = feeds.get(size - 1).getTop();
                                timber.log.Timber.d("top " + topCursor);
                            } else {
                                sortCursor = feeds.get(size - 1).getSort();
                            }
                            adapter.notifyDataChangedAfterLoadMore(feeds, true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(Collections.<Feed>emptyList(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Runs on pull-to-refresh and once from onViewCreated: it reloads the header's data, restarts
     * the banner slide and reloads the list from the first page.
     */
    @Override
    public void onRefresh() {

        headerView.loadData();
        headerView.scheduleBannerSlide();
        reloadFeeds();
    }

    private void reloadFeeds() {

        // Both cursors reset to 0 before buildFeedRequest reads them, so the first page of the
        // current mode is fetched.
        sortCursor = 0;
        topCursor = 0;
        CommonSubscriber<List<Feed>> subscriber = new CommonSubscriber<List<Feed>>() {
            @Override
            public void onSuccess(List<Feed> result) {
                mSwipeLayout.setRefreshing(false);
                replaceFeeds(result);
            }

            @Override
            public void onFailure(ApiException e) {
                e.printStackTrace();
                // On failure the spinner stops and the list keeps its current items.
                mSwipeLayout.setRefreshing(false);
            }
        };

        buildFeedRequest().subscribe(subscriber);
    }

    /**
     * Uses the same filter and cursor rule as appendFeeds but replaces the whole list. An empty
     * result clears every feed row, while the header row stays.
     */
    private void replaceFeeds(final List<Feed> result) {

        Observable.just(result)
                .flatMapIterable(new Func1<List<Feed>, Iterable<? extends Feed>>() {
                    @Override
                    public Iterable<? extends Feed> call(List<Feed> feeds) {
                        return feeds;
                    }
                })
                .filter(new Func1<Feed, Boolean>() {
                    @Override
                    public Boolean call(Feed feed) {
                        return "0".equals(feed.getShareById()) || TextUtils.isEmpty(feed.getShareById());
                    }
                })
                .toList()
                .subscribe(new Action1<List<Feed>>() {
                    @Override
                    public void call(List<Feed> feeds) {

                        int size = feeds.size();

                        timber.log.Timber.d("result.size: " + size);

                        if (size > 0) {
                            if (sortMode == SORT_RECOMMEND) {
                                topCursor = feeds.get(size - 1).getTop();
                            } else {
                                sortCursor = feeds.get(size - 1).getSort();
                            }
                            adapter.setNewData(feeds);
                        } else {
                            adapter.setNewData(Collections.<Feed>emptyList());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        throwable.printStackTrace();
                        mSwipeLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onCommentSubmit(CommentConfig commentConfig) {
        timber.log.Timber.d("onCommentItemClick commentConfig: " + commentConfig);
        // The circle position in commentConfig indexes the adapter's data list; only that feed's
        // id goes on to the comment screen.
        Feed feed = adapter.getData().get(commentConfig.getCirclePosition());
        CircleCommentActivity.start(getContext(), feed.getId());
    }

    /**
     * 点赞
     */
    @Override
    public void onPraiseClick(final int position) {

        // The toggle uses the state captured at click time: isPraise 1 with a count of 5 becomes 0
        // and 4, and any other isPraise becomes 1 and 6. The list changes only after the server
        // reports success.
        final Feed target = adapter.getData().get(position);

        Logger.d("onItemLikeClick: " + target);

        int likeType = LikeType.LIKE_TYPE_DYNAMIC.getValue();
        Observable<CommonResponse<JsonObject>> observable =
                ApiClient.getApiService().addPraise(likeType, target.getId());

        observable.compose(this.<CommonResponse<JsonObject>>bindToLifecycle())
                .compose(RxSchedulers.<CommonResponse<JsonObject>>ioMainTransformer())
                .subscribe(new Action1<CommonResponse<JsonObject>>() {
                    @Override
                    public void call(CommonResponse<JsonObject> res) {
                        if (res.isSuccess()) {
                            Feed updated = target.getIsPraise() == 1 ?
                                    Feed.newBuilder(target)
                                            .withIsPraise(0)
                                            .withPraiseCount(target.getPraiseCount() - 1)
                                            .build() :
                                    Feed.newBuilder(target)
                                            .withIsPraise(1)
                                            .withPraiseCount(target.getPraiseCount() + 1)
                                            .build();
                            // remove(Object) finds the old item through equals, the rebuilt feed
                            // is put back at the clicked position, and every row is redrawn.
                            adapter.getData().remove(target);
                            adapter.getData().add(position, updated);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onForwardClick(int position) {
        Feed feed = adapter.getData().get(position);
        Logger.d("onItemShareClick: " + feed);
        ShareHelper.INSTANCE.showShare(getContext(), feed);
    }

    @Override
    public void onMoreClick(final int position) {

        Feed feed = adapter.getData().get(position);

        Logger.d("onItemMoreClick: " + feed);

        // Built from the site base URL and the feed id. Every item in the dialog copies this same
        // URL, since which and text are ignored.
        final String url = AppConstants.websiteUrl + "wx.html?unichatid=" + feed.getId();
        new MaterialDialog.Builder(getContext())
                .itemsColorRes(R.color.black_26)
                .items(R.array.feed_item_more_action_one)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        SystemUtil.copyToClipboard(url, getContext());
                    }
                })
                .show();
    }


    @Override
    public void onDestroyView() {
        headerView.stopBannerScroll();
        // OrientationSensorManager is a shared singleton holding the observed image view. Turning
        // it off and clearing it here drops that reference together with this view.
        OrientationSensorManager.INSTANCE.offSensor();
        OrientationSensorManager.INSTANCE.clearObserver();
        super.onDestroyView();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Handles the header's tabs. The floating listener is detached while the same position is
        // selected there, so that listener does not call back into the header and reload a second
        // time. It is reattached only after the switch.
        mSearchFloatingTabs.removeOnTabSelectedListener(tabSelectedListener);
        mSearchFloatingTabs.getTabAt(tab.getPosition()).select();
        switchSortMode(tab);
        mSearchFloatingTabs.addOnTabSelectedListener(tabSelectedListener);

    }

    private void switchSortMode(TabLayout.Tab tab) {

        int position = tab.getPosition();

        timber.log.Timber.d("onTabSelected position " + position);

        // Position 0 is recommend and any other position is new; each switch reloads from the
        // first page. Reselecting a tab does nothing, as onTabReselected is empty.
        if (position == 0) {
            sortMode = SORT_RECOMMEND;
        } else {
            sortMode = SORT_NEW;
        }

        reloadFeeds();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Handles the floating tabs. It mirrors their selection into the header with the header's
     * listener removed, for the same reason as onTabSelected above.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            headerView.removeTabSelectedListener();
            headerView.selectTab(tab.getPosition());
            switchSortMode(tab);
            headerView.addTabSelectedListener(SearchFragment2.this);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        timber.log.Timber.d("observable onScrollChanged: " + scrollY + " , firstScroll: " + firstScroll + " , dragging: " + dragging);
        timber.log.Timber.d("observable onScrollChanged: dp: " + CommonUtils.pxToDp(scrollY));

        // scrollY is the scroll distance in pixels reported by ObservableRecyclerView. With
        // tabsShowOffset 432, scrollY 431 hides the floating tabs and 432 shows them. Before the
        // first layout pass the offset is 0, so every position shows them.
        if (scrollY >= tabsShowOffset) {
            mSearchFloatingTabs.setVisibility(View.VISIBLE);
        } else {
            mSearchFloatingTabs.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
