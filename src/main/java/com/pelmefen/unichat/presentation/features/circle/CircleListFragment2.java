/*
 * Shows a scrolling list of feeds with pull-to-refresh, paged loading, likes, sharing, a copy-link
 * menu and an inline comment bar. onViewCreated wires the RecyclerView, adapter, scroll listeners
 * and load-more trigger, then calls onRefresh. onRefresh and onLoadMoreRequested fetch pages keyed
 * by lastSort, filter and wrap them as VisibleFeed, and write them into the feeds list that both
 * the adapter and the visibility tracker hold. onComment opens the comment bar through
 * showCommentLayout; the send button posts a comment or reply, and appendComment swaps the updated
 * feed into the list. A global-layout listener measures the keyboard and scrolls the commented
 * item above it, using heights recorded by adjustCommentScroll.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.common.utils.SystemUtil;
import com.pelmefen.unichat.common.utils.ToastHelper;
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
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.presentation.share.ShareHelper;
import com.pelmefen.unichat.presentation.view.CommentListView;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@Deprecated
public class CircleListFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, com.pelmefen.unichat.presentation.features.circle.CircleItemAdapter.OnItemActionListener, com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator.Callback<com.volokh.danylo.visibility_utils.items.ListItem> {

    /**
     * Values stored under the "type" argument; TYPE_SINGLE is only set by newInstanceByFeedId,
     * together with a feed id.
     */
    public static final int TYPE_LIST = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_SINGLE = 3;

    /**
     * These view fields are null until the generated binder fills them and null again after its
     * unbind, so they may only be touched while the view exists.
     */
    @NonNull
    @BindView(R.id.circle_body_view)
    protected RelativeLayout mBodyLayout;
    @NonNull
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    @NonNull
    @BindView(R.id.swipe_layout)
    protected SwipeRefreshLayout mRefreshLayout;
    @NonNull
    @BindView(R.id.view_comment_layout)
    protected LinearLayout mCommentLayout;
    @NonNull
    @BindView(R.id.circle_et)
    protected EditText mCommentEdit;
    @NonNull
    @BindView(R.id.send_iv)
    protected ImageView mCommentView;
    @NonNull
    @BindView(R.id.circle_mask_view)
    protected View mMaskView;

    private int type = TYPE_LIST;
    /**
     * Paging cursor sent to getFriendFeeds: 0 requests the first page, and after each non-empty
     * page it becomes the sort value of the last kept feed.
     */
    private long lastSort = 0L;

    /**
     * Read by the load-more trigger: loadingMore is its isLoading answer and noMoreData its
     * hasLoadedAllItems answer, so either being true stops further onLoadMore calls.
     */
    private boolean loadingMore = false;
    private boolean noMoreData = false;

    private LinearLayoutManager layoutManager;
    /**
     * Created in onViewCreated once layoutManager and the RecyclerView exist, and handed to the
     * tracker on every scroll callback.
     */
    private com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter visibilityHelper;

    /**
     * rootHeight, keyboardHeight and commentLayoutHeight are set by the keyboard listener;
     * itemHeight and replyOffset by adjustCommentScroll; computeCommentOffset combines all five.
     */
    private int rootHeight;
    private int keyboardHeight;
    private int itemHeight;
    private int replyOffset;
    private int commentLayoutHeight;

    /**
     * The adapter and the visibility tracker are both built on this same list, so it is changed in
     * place with clear and addAll; assigning a new list here would leave them reading the old one.
     */
    private List<VisibleFeed> feeds = new ArrayList<>();

    /**
     * Field initialisers run top to bottom, so feeds already exists when the tracker captures it.
     */
    private final com.volokh.danylo.visibility_utils.calculator.ListItemsVisibilityCalculator visibilityTracker = new com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator(this, feeds);

    /**
     * Last state seen by the second scroll listener, passed on to the tracker's onScroll.
     */
    private int scrollState;

    private CircleItemAdapter adapter;

    /** warning: used for fetching single feed instead of feed list. */
    private String feedId;

    /**
     * Only TYPE_LIST or TYPE_HOT is stored; any other value, TYPE_SINGLE included, sets no
     * arguments, so onCreate keeps the default TYPE_LIST.
     */
    public static CircleListFragment2 newInstanceByType(int type) {
        CircleListFragment2 fragment = new CircleListFragment2();
        if (type == TYPE_LIST || type == TYPE_HOT) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Sets both the id and TYPE_SINGLE, so onCreate reads a non-default type together with the id.
     */
    public static CircleListFragment2 newInstanceByFeedId(String id) {
        CircleListFragment2 fragment = new CircleListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("feedId", id);
        bundle.putInt("type", TYPE_SINGLE);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both factories always put "type" when they set arguments; getString gives null for list
        // instances because they store no "feedId".
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            feedId = getArguments().getString("feedId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the refresh spinner starts 56dp from the top and rests at 96dp.
            mRefreshLayout.setProgressViewOffset(false, CommonUtils.dpToPx(56), CommonUtils.dpToPx(96));
        }
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // Pauses Glide image requests while the list is dragged or settling and resumes them on
        // every onScrolled call, so requests can resume again during a fling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                com.bumptech.glide.Glide.with(CircleListFragment2.this).resumeRequests();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    com.bumptech.glide.Glide.with(CircleListFragment2.this).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    com.bumptech.glide.Glide.with(CircleListFragment2.this).pauseRequests();
                }
            }
        });

        // Feeds scroll events to the visibility tracker. Idle passes the first and last visible
        // positions; scrolling passes the first position and a count, e.g. first 4 and last 7 give
        // 7 - 4 + 1 = 4 visible items.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                // Skipped while the list is empty, because then there are no items for the tracker
                // to check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !feeds.isEmpty()) {
                    visibilityTracker.onScrollStateIdle(
                            visibilityHelper,
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition()
                    );
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!feeds.isEmpty()) {
                    visibilityTracker.onScroll(
                            visibilityHelper,
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1,
                            scrollState
                    );
                }
            }
        });

        // A touch on the list while the comment bar is shown closes the bar and returns true, so
        // that touch does not scroll; otherwise false lets the RecyclerView handle it.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isConsumed = false;
                if (mCommentLayout.getVisibility() == View.VISIBLE) {
                    showCommentLayout(View.GONE, null);
                    isConsumed = true;
                }
                return isConsumed;
            }
        });

        mRecyclerView.setHasFixedSize(true);
        // The adapter keeps the feeds list itself, so later changes to feeds show up after a
        // notify call.
        adapter = new CircleItemAdapter(true, feeds);
        adapter.openLoadMore(10, false);
        adapter.setOnItemActionListener(this);

        // Inflated against the list's parent only for layout params; false keeps it unattached so
        // the adapter can place it.
        View loadingView = getActivity().getLayoutInflater().inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setLoadingView(loadingView);

        visibilityHelper = new com.volokh.danylo.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter(layoutManager, mRecyclerView);

        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(this);

        // Load-more trigger: it calls onLoadMore() near the end of the list unless isLoading() or
        // hasLoadedAllItems() is true; loadMoreOffset(3) sets how many rows from the end trigger it.
        com.mugen.attachers.BaseAttacher mugen = com.mugen.Mugen.with(mRecyclerView, new com.mugen.MugenCallbacks(){

            @Override
            public void onLoadMore() {
                CircleListFragment2.this.onLoadMoreRequested();
            }

            @Override
            public boolean isLoading() {
                return loadingMore;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return noMoreData;
            }
        }).start();

        mugen.loadMoreOffset(3);
        mugen.setLoadMoreEnabled(true);

        // Sending needs trimmed text that is not empty and an open commentConfig, whose circle
        // position picks the adapter row. PUBLIC posts a new comment on the feed. Any other type
        // replies to the comment at getCommentPosition in that feed's list. Success in either case
        // goes to appendComment. A failed response or an error shows a retry toast, and missing
        // text or config shows the empty-content toast.
        mCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String content = mCommentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && commentConfig != null) {
                    // The feed is captured now, so the callback updates this feed even if
                    // commentConfig is cleared before the response arrives.
                    final Feed feed = adapter.getData().get(commentConfig.getCirclePosition());
                    if (commentConfig.getCommentType() == CommentConfig.Type.PUBLIC) {
                        ApiClient.getApiService().addComment(
                                CommentType.COMMENT_TYPE_DYNAMIC.getValue(),
                                feed.getId(),
                                content
                        ).compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer())
                                .subscribe(new Action1<CommonResponse<Comment>>() {
                                    @Override
                                    public void call(CommonResponse<Comment> response) {
                                        com.orhanobut.logger.Logger.d((Object) ("new comment response " + response));
                                        if (response.isSuccess()) {
                                            com.orhanobut.logger.Logger.d((Object) ("new comment response comment:  " + response.result));
                                            appendComment(response, feed);
                                        } else {
                                            ToastHelper.getInstance().showToast("评论失败，请重试");
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        ToastHelper.getInstance().showToast("评论失败，请重试");
                                    }
                                });
                    } else {
                        // Reply path: the replied comment's id comes from the feed's own comment
                        // list at the configured position.
                        ApiClient.getApiService().replyComment(
                                CommentType.COMMENT_TYPE_DYNAMIC.getValue(),
                                feed.getId(),
                                feed.getComment().get(commentConfig.getCommentPosition()).getId(),
                                content
                        ).compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer())
                                .subscribe(new Action1<CommonResponse<Comment>>() {
                                    @Override
                                    public void call(CommonResponse<Comment> response) {
                                        com.orhanobut.logger.Logger.d((Object) ("new comment response comment:  " + response.result));
                                        if (response.isSuccess()) {
                                            com.orhanobut.logger.Logger.d((Object) ("new comment response comment:  " + response.result));
                                            appendComment(response, feed);
                                        } else {
                                            ToastHelper.getInstance().showToast("评论失败，请重试");
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        ToastHelper.getInstance().showToast("评论失败，请重试");
                                    }
                                });
                    }
                } else {
                    ToastHelper.getInstance().showToast("评论内容不能为空...");
                }
            }
        });

        // The mask consumes every touch it gets and closes the comment bar.
        mMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showCommentLayout(View.GONE, null);
                return true;
            }
        });

        // Registered before the first load so keyboard changes are tracked from the start.
        listenKeyboardChanges();

        onRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the visibility pass when the fragment returns to the foreground, since no scroll
        // event occurs then.
        activateVisibleItems();
    }

    private void activateVisibleItems() {
        Logger.debug("fillList " + "mList.size " + feeds.size());

        if (!feeds.isEmpty()) {

            // Deferred with post so the first and last visible positions are read after the UI
            // thread finishes its pending work, such as laying out rows that were just added.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    visibilityTracker.onScrollStateIdle(
                            visibilityHelper,
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition()
                    );
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("onHiddenChanged hidden " + hidden);
    }

    /**
     * The tracker's activation callbacks here only log.
     */
    @Override
    public void activateNewCurrentItem(com.volokh.danylo.visibility_utils.items.ListItem item, View view, int itemPosition) {
        Logger.debug("activateNewCurrentItem " + "newActiveView " + view + " , newActiveViewPosition " + itemPosition);
    }

    @Override
    public void deactivateCurrentItem(com.volokh.danylo.visibility_utils.items.ListItem item, View view, int itemPosition) {
        Logger.debug("deactivateCurrentItem " + "currentView " + view + " , position " + itemPosition);
    }

    /**
     * Non-null only while the comment bar is open for a target; it is set only through
     * showCommentLayout, which stores null on close.
     */
    private CommentConfig commentConfig;

    @Override
    public void onComment(CommentConfig commentConfig) {
        Logger.debug("onCommentItemClick " + "commentConfig: " + commentConfig);
        if (commentConfig == null) {
            return;
        }
        // A config equal to the open one is ignored, so tapping the same target again does
        // nothing; a null or different current config updates the hint and opens the bar.
        if (this.commentConfig == null || !commentConfig.equals(this.commentConfig)) {
            if (commentConfig.getCommentType() == CommentConfig.Type.PUBLIC) {
                mCommentEdit.setHint("添加评论...");
            } else {
                // The reply hint puts the replied user's nickname into the "%s" slot.
                mCommentEdit.setHint(String.format("回复%s", commentConfig.getReplyUser().getNickname()));
            }
            showCommentLayout(View.VISIBLE, commentConfig);
        }
    }

    /**
     * Adds the new comment to the feed's own list, then swaps in a rebuilt Feed at the same
     * position so the item is rebound with the new count; the position is found from the feed
     * itself, so commentConfig may already be cleared.
     */
    private void appendComment(CommonResponse<Comment> response, Feed feed) {
        List<Comment> comments = feed.getComment();
        // The comment is added to the old feed's list, and newFeed is built with that same list,
        // so the old object changes too.
        comments.add(response.result);
        Feed newFeed = Feed
                .newBuilder(feed)
                .withComment(comments)
                .withCommentCount(comments.size())
                .build();
        // indexOf compares with equals; it gives -1 when the row no longer matches, and then only
        // the input is cleared and the bar closed.
        int position = adapter.getData().indexOf(feed);
        if (position >= 0) {
            adapter.getData().remove(position);
            adapter.getData().add(position, new VisibleFeed(Feed.newBuilder(newFeed), itemListener));
            adapter.notifyDataSetChanged();
        }
        // Runs whether or not the row was found, so the bar always closes after a successful post.
        mCommentEdit.setText("");
        showCommentLayout(View.GONE, null);
    }

    private Observable<CommonResponse<List<Feed>>> fetchFeeds() {
        // Shared by refresh and load-more; the current lastSort picks the page.
        return ApiClient.getFeedApi().getFriendFeeds(lastSort)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer());
    }

    private Observable<CommonResponse<Feed>> fetchFeed() {
        // fetchFeed and fetchComments return the raw call without the lifecycle binding or
        // scheduler transform that fetchFeeds applies; fetchComments always starts from cursor 0.
        return ApiClient.getFeedApi().getFeed(feedId);
    }

    private Observable<CommonResponse<List<Comment>>> fetchComments() {
        return ApiClient.getApiService().getComments(
                CommentType.COMMENT_TYPE_DYNAMIC.getValue(),
                feedId,
                0L
        );
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.debug("onLoadMoreRequested " + "sort " + lastSort);
        // Set before the request so the load-more trigger holds off until the result or a failure
        // clears it.
        this.loadingMore = true;

        fetchFeeds().subscribe(new CommonSubscriber<List<Feed>>() {

            @Override
            public void onSuccess(List<Feed> data) {
                appendFeeds(data);
            }

            @Override
            public void onFailure(ApiException e) {
                e.printStackTrace();
                // Clearing both flags on failure lets the next scroll near the end retry the same
                // cursor.
                loadingMore = false;
                noMoreData = false;
            }
        });
    }

    /**
     * Flattens the page, keeps only feeds whose share-by id is the string "0", wraps each in a
     * VisibleFeed with the shared item listener and collects the result. If every feed is filtered
     * out, for example a page of 10 with other share-by ids, the size is 0 and paging ends even
     * though the server returned data.
     */
    private void appendFeeds(List<Feed> result) {
        Observable.just(result)
            .flatMapIterable(new Func1<List<Feed>, Iterable<Feed>>() {
                @Override
                public Iterable<Feed> call(List<Feed> feeds) {
                    return feeds;
                }
            })
            .filter(new Func1<Feed, Boolean>() {
                @Override
                public Boolean call(Feed feed) {
                    return "0".equals(feed.getShareById());
                }
            })
            .map(new Func1<Feed, VisibleFeed>() {
                @Override
                public VisibleFeed call(Feed feed) {
                    return new VisibleFeed(Feed.newBuilder(feed), itemListener);
                }
            })
            .toList()
            .subscribe(new Action1<List<VisibleFeed>>() {
                @Override
                public void call(List<VisibleFeed> result) {
                    int size = result.size();
                    Logger.debug("result.size: " + size);
                    if (size > 0) {

                        // The cursor advances to the sort of the last kept item, so filtered feeds
                        // at the page end do not move it.
                        lastSort = result.get(size - 1).getSort();

                        feeds.addAll(result);
                        // The items are already in feeds, which the adapter shares, so only a
                        // notify is needed here.
                        adapter.notifyDataChangedAfterLoadMore(true);

                        loadingMore = false;
                        noMoreData = false;

                        activateVisibleItems();
                    } else {
                        loadingMore = false;
                        // An empty kept result marks the end, so the load-more trigger stops until
                        // the next refresh resets noMoreData.
                        noMoreData = true;
                        adapter.notifyDataChangedAfterLoadMore(Collections.<VisibleFeed>emptyList(), false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    loadingMore = false;
                    noMoreData = false;
                }
            });
    }

    @Override
    public void onRefresh() {
        // Resets the cursor and the end flag so paging starts over; loadingMore is left as it is.
        lastSort = 0L;
        noMoreData = false;
        fetchFeeds().subscribe(new CommonSubscriber<List<Feed>>() {

            @Override
            public void onSuccess(List<Feed> data) {
                // The spinner is stopped on both success and failure.
                mRefreshLayout.setRefreshing(false);
                refreshFeeds(data);
            }

            @Override
            public void onFailure(ApiException e) {
                e.printStackTrace();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Same filter and wrap pipeline as appendFeeds, but it replaces the list contents. With kept
     * items it sets lastSort from the last one and re-runs the visibility pass. With none it
     * empties the list and lastSort stays 0 from onRefresh.
     */
    private void refreshFeeds(List<Feed> result) {
        Observable.just(result)
            .flatMapIterable(new Func1<List<Feed>, Iterable<Feed>>() {
                @Override
                public Iterable<Feed> call(List<Feed> feeds) {
                    return feeds;
                }
            })
            .filter(new Func1<Feed, Boolean>() {
                @Override
                public Boolean call(Feed feed) {
                    return "0".equals(feed.getShareById());
                }
            })
            .map(new Func1<Feed, VisibleFeed>() {
                @Override
                public VisibleFeed call(Feed feed) {
                    return new VisibleFeed(Feed.newBuilder(feed), itemListener);
                }
            })
            .toList()
            .subscribe(new Action1<List<VisibleFeed>>() {
                @Override
                public void call(List<VisibleFeed> result) {
                    int size = result.size();
                    Logger.debug("result.size: " + size);
                    if (size > 0) {
                        lastSort = result.get(size - 1).getSort();

                        feeds.clear();
                        feeds.addAll(result);

                        // setNewData gets the same feeds object, so the adapter and tracker keep
                        // sharing one list.
                        adapter.setNewData(feeds);
                        activateVisibleItems();
                    } else {
                        feeds.clear();
                        adapter.setNewData(feeds);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    mRefreshLayout.setRefreshing(false);
                }
            });
    }

    /**
     * Given to every VisibleFeed built here; its callbacks only log.
     */
    VisibleFeed.VisibilityListener itemListener = new VisibleFeed.VisibilityListener() {
        @Override
        public void onNotVisible(View deactivateView, int position) {
            Logger.debug("deactivate currentView " + deactivateView + " , position " + position);
        }

        @Override
        public void onVisible(View activeView, int position) {
            Logger.debug("setActive newActiveView " + activeView + " , newActiveViewPosition " + position);
        }

    };

    /**
     * Stores the config, which is null on close, then sets the bar's visibility. VISIBLE hides the
     * main activity's bottom bar, shows the mask, focuses the input and opens the keyboard. GONE
     * reverses each of these. Any other value changes only the config and the bar.
     */
    public void showCommentLayout(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        mCommentLayout.setVisibility(visibility);
        // Measured before the keyboard opens, so itemHeight and replyOffset are ready when the
        // keyboard's layout change triggers the scroll.
        adjustCommentScroll(commentConfig);
        if (View.VISIBLE == visibility) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).hideBottomBar();
            }
            mMaskView.setVisibility(View.VISIBLE);
            mCommentEdit.requestFocus();
            KeyboardUtils.showSoftInput(mCommentEdit.getContext(), mCommentEdit);
        } else if (View.GONE == visibility) {
            mMaskView.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(mCommentEdit.getContext(), mCommentEdit);
            if (getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).showBottomBar();
            }
        }
    }

    /**
     * Finds the target row among attached children: circle position 12 with first visible 10 gives
     * child index 2. When no child is at that index the view is null and itemHeight keeps its
     * previous value.
     */
    private void adjustCommentScroll(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.getChildAt(commentConfig.getCirclePosition() - firstPosition);

        if (view != null) {
            itemHeight = view.getHeight();
        }

        // For a reply, walks from the comment view up to the item view, adding at each level the
        // gap between the child's bottom and its parent's height. Example: comment bottom 80 in a
        // 120 list gives 40, then list bottom 300 in a 340 item adds 40, so replyOffset is 80.
        if (commentConfig.getCommentType() == CommentConfig.Type.REPLY && view != null) {
            CommentListView commentLv = (CommentListView) view.findViewById(R.id.circle_comment_list);
            if(commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View commentView = commentLv.getChildAt(commentConfig.getCommentPosition());
                if (commentView != null) {
                    //评论的y轴坐标位置
                    replyOffset = 0;
                    do {
                        View parent = (View) commentView.getParent();
                        if (parent != null) {
                            replyOffset += (parent.getHeight() - commentView.getBottom());
                        }
                        commentView = parent;
                    } while (commentView != null && commentView != view);
                }
            }
        }
    }

    /** 计算要滚动的y值 */
    private int computeCommentOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }

        // Space left above the keyboard and bar. For example root 1920, item 600, keyboard 800,
        // bar 150 and 56dp at 3x (168) give 202. scrollToPositionWithOffset puts the item top
        // 202px down, so its bottom lands just above the bar. For a reply, adding replyOffset
        // lowers the item so the replied comment's bottom lands there instead.
        int remainScreenHeight = rootHeight - itemHeight - keyboardHeight - commentLayoutHeight - CommonUtils.dpToPx(56);
        int offset = remainScreenHeight;
        if (commentConfig.getCommentType() == CommentConfig.Type.REPLY) {
            offset += replyOffset;
        }
        return offset;
    }

    /** 监听系统软键盘弹出和收起的变化 */
    private void listenKeyboardChanges() {
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible frame shrinks when the keyboard opens. r.top is forced to the status
                // bar height so the result is the same with or without a translucent status bar.
                Rect r = new Rect();
                mBodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH =  CommonUtils.getStatusBarHeight(getContext());//状态栏高度
                int screenH = mBodyLayout.getRootView().getHeight();
                if(r.top != statusBarH ){
                    //r.top代表的是状态栏高度，在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }

                // With screen 1920, status bar 72 and bottom 1920 this is 72; when the bottom
                // drops to 1120 for the keyboard it is 872. The status bar height is therefore
                // part of keyboardHeight.
                int heightDifference = screenH - (r.bottom - r.top);

                // Unchanged heights return early, so ordinary layout passes do not repeat the
                // scroll.
                if( heightDifference == keyboardHeight ){
                    return;
                }

                keyboardHeight = heightDifference;
                rootHeight = screenH;
                commentLayoutHeight = mCommentLayout.getHeight();

                // Scrolls only while a comment target is open; after close commentConfig is null,
                // so the new height is just recorded.
                if(layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.getCirclePosition(), computeCommentOffset(commentConfig));
                }

            }
        };

        mBodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onPraise(final int position) {
        // The feed is captured before the request, and the callback builds on it and reinserts at
        // the original position.
        final Feed feed = adapter.getData().get(position);
        com.orhanobut.logger.Logger.d((Object) ("onItemLikeClick: " + feed));
        ApiClient.getApiService().addPraise(
                LikeType.LIKE_TYPE_DYNAMIC.getValue(),
                feed.getId()
        ).compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new Action1<CommonResponse<JsonObject>>() {
                    @Override
                    public void call(CommonResponse<JsonObject> response) {
                        if (response.isSuccess()) {
                            // NOTE local toggle like/dislike this feed.
                            Feed newFeed = feed.getIsPraise() == 1
                                    ? Feed.newBuilder(feed).withIsPraise(0).withPraiseCount(feed.getPraiseCount() - 1).build()
                                    : Feed.newBuilder(feed).withIsPraise(1).withPraiseCount(feed.getPraiseCount() + 1).build();

                            // The old row is removed by object equality and the rebuilt one is
                            // inserted at the captured index.
                            adapter.getData().remove(feed);
                            adapter.getData().add(position, new VisibleFeed(Feed.newBuilder(newFeed), itemListener));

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
    public void onForward(int position) {
        Feed feed = adapter.getData().get(position);
        com.orhanobut.logger.Logger.d((Object) ("onItemShareClick: " + feed));
        ShareHelper.INSTANCE.showShare(getContext(), feed);
    }

    @Override
    public void onMore(int position) {
        Feed feed = adapter.getData().get(position);
        com.orhanobut.logger.Logger.d((Object) ("onItemMoreClick: " + feed));
        // The link is built from the website constant and the feed id before the dialog opens.
        final String url = AppConstants.websiteUrl + "wx.html?unichatid=" + feed.getId();
        new MaterialDialog.Builder(getContext())
                .items(R.array.feed_item_more_action_one)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
                        // Every menu item, whatever its index, copies the same link to the
                        // clipboard.
                        SystemUtil.copyToClipboard(url, getContext());
                    }
                }).show();
    }
}
