/*
 * Shows a list of feeds under a search header, fetched from the API by one of four sources chosen
 * through the fragment's arguments. Paging runs on sortCursor: onRefresh resets it to 0 and
 * replaces the list, onLoadMoreRequested appends the next page, and after every non-empty page it
 * becomes the sort value of the last feed kept. Feed actions arrive through CircleFeedAdapter's
 * listener; a comment tap opens a bottom panel whose commentConfig decides what the send button
 * posts. A layout listener then measures the keyboard and scrolls the targeted feed above the
 * panel. When scrolling stops, the orientation sensor is pointed at the mosaic image of the most
 * visible item.
 */
package com.pelmefen.unichat.presentation.features.search;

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
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.common.utils.ListPositionHelper;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.common.utils.SystemUtil;
import com.pelmefen.unichat.common.utils.ToastHelper;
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
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.presentation.share.ShareHelper;
import com.pelmefen.unichat.presentation.view.CommentListView;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;
import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.Utils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The fragment acts as its own refresh listener, load-more listener and feed action listener for
 * the adapter. It is also the scroll source that SmoothAppBarLayout follows through
 * getScrollTarget and onOffsetChanged.
 */
@Deprecated
public class SearchListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        CircleFeedAdapter.FeedActionListener, ObservableFragment {

    @BindView(R.id.circle_body_view)
    @NonNull
    protected RelativeLayout mBodyLayout;
    @BindView(R.id.recycler_view)
    @NonNull
    protected RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    @NonNull
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.view_comment_layout)
    @NonNull
    protected LinearLayout mCommentLayout;
    @BindView(R.id.circle_et)
    @NonNull
    protected EditText mCommentEdit;
    @BindView(R.id.send_iv)
    @NonNull
    protected ImageView mCommentView;
    @BindView(R.id.circle_mask_view)
    @NonNull
    protected View mMaskView;
    private int spareU;
    private int spareS;
    private int spareT;
    private CircleFeedAdapter adapter;
    /**
     * Says which feed the comment panel posts to, and for a reply which comment. It is set when
     * the panel opens and set back to null when it closes.
     */
    private CommentConfig commentConfig;
    /**
     * keyboardHeight, rootHeight and commentLayoutHeight are refreshed by the layout listener each
     * time the measured keyboard height changes. circleItemHeight and replyOffset are measured by
     * scrollToComment. All of them feed computeCommentScrollOffset.
     */
    private int keyboardHeight;
    private int rootHeight;
    private int circleItemHeight;
    private int commentLayoutHeight;
    private int replyOffset;

    private LinearLayoutManager layoutManager;

    /**
     * Values stored under "type" in the arguments; buildFeedRequest picks its API call from this
     * value.
     */
    public static final int TYPE_TIMELINE = 1;
    public static final int TYPE_USER_FEEDS = 2;
    public static final int TYPE_SINGLE_FEED = 3;
    public static final int TYPE_LABEL = 4;

    private String feedId;
    private String label;

    /**
     * Stays TYPE_TIMELINE when the fragment has no arguments.
     */
    private int feedType = TYPE_TIMELINE;

    /**
     * Only the timeline and user-feed types are written to the arguments. For example,
     * newInstanceByType(4) creates no bundle, so the fragment falls back to the timeline.
     */
    public static SearchListFragment newInstanceByType(int feedType) {
        SearchListFragment fragment = new SearchListFragment();
        if (feedType == TYPE_TIMELINE || feedType == TYPE_USER_FEEDS) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", feedType);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public static SearchListFragment newInstanceForFeed(String feedId) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        bundle.putInt("type", TYPE_SINGLE_FEED);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SearchListFragment newInstanceForLabel(String label) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        bundle.putInt("type", TYPE_LABEL);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments present, a missing "type" reads as 0 and missing strings read as null;
        // each factory writes the keys its type needs.
        if (getArguments() != null) {
            feedType = getArguments().getInt("type");
            feedId = getArguments().getString("feedId");
            label = getArguments().getString("label");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On KitKat and later, the refresh spinner's start and end positions are moved to 56dp and
        // 96dp from the top.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mRefreshLayout.setProgressViewOffset(false, CommonUtils.dpToPx(56), CommonUtils.dpToPx(96));
        }

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // A touch on the list while the panel is open closes the panel. Only in that case does the
        // listener return true, so that touch is consumed instead of scrolling or clicking.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                if (mCommentLayout.getVisibility() == View.VISIBLE) {
                    setCommentPanelVisibility(View.GONE, null);
                    flag = true;
                }
                return flag;
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(5);

        adapter = new CircleFeedAdapter(true);
        // Enables the adapter's load-more with 10 as its first argument, so reaching the list end
        // calls onLoadMoreRequested.
        adapter.openLoadMore(10, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setActionListener(this);
        adapter.setLoadingView(getActivity().getLayoutInflater().inflate(R.layout.view_more_progress,
                (ViewGroup) mRecyclerView.getParent(), false));
        scrollPositionHelper = ListPositionHelper.of(mRecyclerView);

        // While the list moves, the sensor is off. When it stops, the observer list is cleared
        // before the most visible item's mosaic image is added, so at most one image receives
        // orientation updates.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    timber.log.Timber.d("mostVisibleItem " + mostVisiblePosition + " ,lastVisibleItem " + lastVisiblePosition);
                    if (recyclerView != null) {
                        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(mostVisiblePosition);
                        if (vh instanceof BaseViewHolder) {
                            BaseViewHolder baseViewHolder = (BaseViewHolder) vh;
                            // Items without a mosaic image return null here and leave the sensor
                            // off.
                            MosaicImageView2 mosaicView = (MosaicImageView2) baseViewHolder.getView(R.id.mosaic_content_image);
                            if (mosaicView != null) {
                                OrientationSensorManager.INSTANCE.clearObserver();
                                OrientationSensorManager.INSTANCE.addObserver(mosaicView);
                                OrientationSensorManager.INSTANCE.onSensor();
                            }
                        }
                    }
                } else {
                    OrientationSensorManager.INSTANCE.offSensor();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recomputed on every scroll event, so the idle handler uses the item that was
                // most visible when scrolling stopped.
                mostVisiblePosition = scrollPositionHelper.findMostVisibleItemPosition();
            }
        });

        // Wraps the feed adapter with the search header
        me.henrytao.recyclerview.SimpleRecyclerViewAdapter headerAdapter = new me.henrytao.recyclerview.SimpleRecyclerViewAdapter(adapter) {
            @Override
            public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return null;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
                // The search header is inflated from its own layout above the feed items.
                return new me.henrytao.recyclerview.holder.HeaderHolder(inflater, parent, R.layout.view_search_recycler_header);
            }
        };
        mRecyclerView.setAdapter(headerAdapter);


        mCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty. Sending also
                // needs an open panel, because commentConfig is null otherwise; either failure
                // shows a toast.
                String content = mCommentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && commentConfig != null) {
                    // The feed is read from adapter data at the position saved when the panel
                    // opened. A PUBLIC config posts a new comment on that feed; any other type
                    // replies to the comment at getCommentPosition in that feed's comment list.
                    final Feed feed = adapter.getData().get(commentConfig.getCirclePosition());
                    if (commentConfig.getCommentType() == CommentConfig.Type.PUBLIC) {
                        ApiClient.getApiService().addComment(CommentType.COMMENT_TYPE_DYNAMIC.getValue(),
                                feed.getId(), content)
                                .compose(SearchListFragment.this.bindToLifecycle())
                                .compose(RxSchedulers.ioMainTransformer())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        handleCommentResponse((CommonResponse<Comment>) o);
                                    }

                                    public void handleCommentResponse(CommonResponse<Comment> response) {
                                        Logger.d("new comment response " + response);
                                        if (response.isSuccess()) {
                                            Logger.d("new comment response comment:  " + response.result);
                                            // Both the comment and the reply success paths go
                                            // through appendComment, which updates the list and
                                            // closes the panel.
                                            appendComment(response, feed);
                                        } else {
                                            ToastHelper.getInstance().showToast("评论失败，请重试");
                                        }
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        handleCommentError((Throwable) o);
                                    }

                                    public void handleCommentError(Throwable throwable) {
                                        throwable.printStackTrace();
                                        ToastHelper.getInstance().showToast("评论失败，请重试");
                                    }
                                });
                    } else {
                        ApiClient.getApiService().replyComment(CommentType.COMMENT_TYPE_DYNAMIC.getValue(),
                                feed.getId(),
                                feed.getComment().get(commentConfig.getCommentPosition()).getId(),
                                content)
                                .compose(SearchListFragment.this.bindToLifecycle())
                                .compose(RxSchedulers.ioMainTransformer())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        handleCommentResponse((CommonResponse<Comment>) o);
                                    }

                                    public void handleCommentResponse(CommonResponse<Comment> response) {
                                        Logger.d("new comment response comment:  " + response.result);
                                        if (response.isSuccess()) {
                                            Logger.d("new comment response comment:  " + response.result);
                                            appendComment(response, feed);
                                        } else {
                                            ToastHelper.getInstance().showToast("评论失败，请重试");
                                        }
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        handleCommentError((Throwable) o);
                                    }

                                    public void handleCommentError(Throwable throwable) {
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

        // The mask covers the screen behind the panel. It consumes every touch and closes the
        // panel.
        mMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setCommentPanelVisibility(View.GONE, null);
                return true;
            }
        });

        // The keyboard listener is registered before the first load, then onRefresh requests page
        // one.
        registerKeyboardListener();
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // Turning the sensor off and dropping its observer keeps the shared
        // OrientationSensorManager from updating an image whose view is being destroyed.
        OrientationSensorManager.INSTANCE.offSensor();
        OrientationSensorManager.INSTANCE.clearObserver();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        timber.log.Timber.d("onHiddenChanged hidden " + hidden);
    }

    /**
     * Adds the new comment to the list returned by feed.getComment(), then builds a replacement
     * feed whose comment count is that list's size; for example, 3 comments become 4. The old feed
     * is swapped only if indexOf still finds it, but notifyDataSetChanged runs in either case.
     * Afterwards the input is cleared and the panel closed.
     */
    private void appendComment(CommonResponse<Comment> response, Feed feed) {
        List<Comment> comments = feed.getComment();
        comments.add(response.result);
        Feed newFeed = Feed.newBuilder(feed).withComment(comments).withCommentCount(comments.size()).build();
        int feedPosition = adapter.getData().indexOf(feed);
        if (feedPosition >= 0) {
            adapter.getData().set(feedPosition, newFeed);
        }
        adapter.notifyDataSetChanged();
        mCommentEdit.setText("");
        setCommentPanelVisibility(View.GONE, null);
    }

    /**
     * The three list types page with sortCursor. The single-feed type ignores the cursor, so every
     * refresh or load-more fetches the same one-item list.
     */
    private Observable<CommonResponse<List<Feed>>> buildFeedRequest() {
        if (feedType == TYPE_TIMELINE) {
            return ApiClient.getFeedApi().getFriendFeeds(sortCursor).compose(bindToLifecycle())
                    .compose(RxSchedulers.ioMainTransformer());
        } else if (feedType == TYPE_USER_FEEDS) {
            return ApiClient.getFeedApi().getFocusFeeds(sortCursor).compose(bindToLifecycle())
                    .compose(RxSchedulers.ioMainTransformer());
        } else if (feedType == TYPE_LABEL) {
            return ApiClient.getFeedApi().getNewUchatFeeds(label, sortCursor).compose(bindToLifecycle())
                    .compose(RxSchedulers.ioMainTransformer());
        } else {  // TYPE_SINGLE_FEED
            // zip emits only after both the feed and its comments arrive. An error in either
            // request fails the combined request.
            return Observable.zip(buildFeedDetailRequest(),
                    buildCommentListRequest(),
                    SearchListFragment::mergeFeedWithComments)
                    .compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer());
        }
    }

    // Puts the single feed, with its comments attached, into a one-item list response
    static CommonResponse<List<Feed>> mergeFeedWithComments(CommonResponse<Feed> feedResponse,
                                                           CommonResponse<List<Comment>> commentsResponse) {
        List<Feed> feeds = new ArrayList<>();
        feeds.add(Feed.newBuilder(feedResponse.result).withComment(commentsResponse.result).build());
        CommonResponse<List<Feed>> merged = new CommonResponse<>();
        merged.result = feeds;
        // Status and message come only from the feed response; the comments response contributes
        // just its result.
        merged.statusCode = feedResponse.statusCode;
        merged.message = feedResponse.message;
        return merged;
    }

    private Observable<CommonResponse<Feed>> buildFeedDetailRequest() {
        return ApiClient.getFeedApi().getFeed(feedId);
    }

    private Observable<CommonResponse<List<Comment>>> buildCommentListRequest() {
        return ApiClient.getApiService().getComments(CommentType.COMMENT_TYPE_DYNAMIC.getValue(), feedId, 0L);
    }

    /**
     * 0 means the first page. After each non-empty page it holds the sort value of the last feed
     * kept from that page.
     */
    private long sortCursor = 0;
    private ListPositionHelper scrollPositionHelper;
    private int mostVisiblePosition;
    private int lastVisiblePosition;

    /**
     * On failure the adapter gets false, ending its current load-more without adding feeds.
     */
    @Override
    public void onLoadMoreRequested() {
        timber.log.Timber.d("onLoadMoreRequested sort " + sortCursor);
        buildFeedRequest().subscribe(new CommonSubscriber<List<Feed>>() {
            @Override
            public void onSuccess(List<Feed> feeds) {
                appendFeeds(feeds);
            }

            @Override
            public void onFailure(ApiException e) {
                e.printStackTrace();
                adapter.notifyDataChangedAfterLoadMore(false);
            }
        });
    }

    /**
     * Drops feeds whose getShareById is anything other than "0", null or empty. The cursor then
     * comes from the last feed that was kept. A page whose feeds are all dropped counts as empty:
     * the adapter gets false and stops asking for more.
     */
    private void appendFeeds(List<Feed> feeds) {
        Observable.just(feeds).flatMapIterable(new Func1<List<Feed>, Iterable<Feed>>() {
            @Override
            public Iterable<Feed> call(List<Feed> feeds) {
                return feeds;
            }
        }).filter(new Func1<Feed, Boolean>() {
            @Override
            public Boolean call(Feed feed) {
                return "0".equals(feed.getShareById()) || TextUtils.isEmpty(feed.getShareById());
            }
        }).toList().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleFeeds((List<Feed>) o);
            }

            public void handleFeeds(List<Feed> result) {
                int count = result.size();
                timber.log.Timber.d("result.size: " + count);
                if (count > 0) {
                    // The last kept feed's sort value is where the next page starts.
                    sortCursor = result.get(count - 1).getSort();
                    adapter.notifyDataChangedAfterLoadMore(result, true);
                } else {
                    adapter.notifyDataChangedAfterLoadMore(Collections.emptyList(), false);
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleFeedError((Throwable) o);
            }

            public void handleFeedError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onRefresh() {
        sortCursor = 0;
        buildFeedRequest().subscribe(new CommonSubscriber<List<Feed>>() {
            @Override
            public void onSuccess(List<Feed> feeds) {
                mRefreshLayout.setRefreshing(false);
                refreshFeeds(feeds);
            }

            @Override
            public void onFailure(ApiException e) {
                e.printStackTrace();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Uses the same filter as appendFeeds, but replaces the adapter's data instead of adding to
     * it. A page that is empty after filtering clears the list.
     */
    private void refreshFeeds(List<Feed> feeds) {
        Observable.just(feeds).flatMapIterable(new Func1<List<Feed>, Iterable<Feed>>() {
            @Override
            public Iterable<Feed> call(List<Feed> feeds) {
                return feeds;
            }
        }).filter(new Func1<Feed, Boolean>() {
            @Override
            public Boolean call(Feed feed) {
                return "0".equals(feed.getShareById()) || TextUtils.isEmpty(feed.getShareById());
            }
        }).toList().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleFeeds((List<Feed>) o);
            }

            public void handleFeeds(List<Feed> result) {
                int count = result.size();
                timber.log.Timber.d("result.size: " + count);
                if (count > 0) {
                    sortCursor = result.get(count - 1).getSort();
                    adapter.setNewData(result);
                } else {
                    adapter.setNewData(Collections.emptyList());
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleFeedError((Throwable) o);
            }

            public void handleFeedError(Throwable throwable) {
                throwable.printStackTrace();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCommentSubmit(CommentConfig commentConfig) {
        timber.log.Timber.d("onCommentItemClick commentConfig: " + commentConfig);
        if (commentConfig == null) {
            return;
        }

        // Opening the panel again for a config equal to the open one does nothing, so the hint and
        // the typed text stay as they are.
        if (this.commentConfig == null || !commentConfig.equals(this.commentConfig)) {
            if (commentConfig.getCommentType() == CommentConfig.Type.PUBLIC) {
                mCommentEdit.setHint("添加评论...");
            } else {
                // Replies show the nickname of the user being answered in the hint.
                mCommentEdit.setHint(String.format("回复%s", commentConfig.getReplyUser().getNickname()));
            }
            setCommentPanelVisibility(View.VISIBLE, commentConfig);
        }
    }

    /**
     * Stores config first; closing passes null, so later sends and keyboard scrolls see no target.
     * VISIBLE hides the main bottom bar, shows the mask and opens the keyboard; GONE undoes these
     * steps. Any other value changes only the panel's visibility and the stored config.
     */
    public void setCommentPanelVisibility(final int visibility, CommentConfig config) {
        commentConfig = config;

        mCommentLayout.setVisibility(visibility);
        scrollToComment(commentConfig);

        if (View.VISIBLE == visibility) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).hideBottomBar();
            }
            mMaskView.setVisibility(View.VISIBLE);
            mCommentEdit.requestFocus();
            KeyboardUtils.showKeyboard(mCommentEdit.getContext(), mCommentEdit);
        } else if (View.GONE == visibility) {
            mMaskView.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(mCommentEdit.getContext(), mCommentEdit);
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showBottomBar();
            }
        }
    }

    /**
     * Measures but does not scroll; the scroll happens in the keyboard listener. The item's child
     * index is its position minus the first visible one: position 6 with item 4 first visible
     * gives child 2. If that child is off screen, circleItemHeight and replyOffset keep their
     * previous values.
     */
    private void scrollToComment(CommentConfig config) {
        if (config != null) {
            int firstIndex = layoutManager.findFirstVisibleItemPosition();
            View circleItem = layoutManager.getChildAt(config.getCirclePosition() - firstIndex);

            if (circleItem != null) {
                circleItemHeight = circleItem.getHeight();
            }

            if (config.getCommentType() == CommentConfig.Type.REPLY && circleItem != null) {
                CommentListView commentListView = (CommentListView) circleItem.findViewById(R.id.circle_comment_list);
                if (commentListView != null) {
                    // For a reply, the walk goes up from the comment's view, adding each parent's
                    // height minus the child's bottom, until it reaches the feed item. For
                    // example, a comment ending at 120 in a 200px list adds 80. A list ending at
                    // 500 in a 560px item adds 60, so replyOffset is 140, the distance from the
                    // comment's bottom to the item's bottom.
                    View commentItem = commentListView.getChildAt(config.getCommentPosition());
                    if (commentItem != null) {
                        replyOffset = 0;
                        View selfView = commentItem;
                        do {
                            int selfOffset = selfView.getBottom();
                            selfView = (View) selfView.getParent();
                            if (selfView != null) {
                                replyOffset += selfView.getHeight() - selfOffset;
                            }
                        } while (selfView != null && selfView != circleItem);
                    }
                }
            }
        }
    }

    /**
     * Gives the top offset for scrollToPositionWithOffset: root height minus the item, keyboard,
     * panel and an extra 56dp. For example, 1920 − 600 − 800 − 150 − 168 (56dp at 3x) is 202,
     * which puts the 600px item's bottom at 802. A reply adds replyOffset, which lowers the item
     * so the replied comment's bottom sits at that line instead.
     */
    private int computeCommentScrollOffset(CommentConfig config) {
        int offset;
        if (config == null) {
            offset = 0;
        } else {
            offset = rootHeight - circleItemHeight - keyboardHeight - commentLayoutHeight - CommonUtils.dpToPx(56); // extra 56dp
            if (config.getCommentType() == CommentConfig.Type.REPLY) {
                offset += replyOffset;
            }
        }

        return offset;
    }

    private void registerKeyboardListener() {
        mBodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout and derives the keyboard height from how much of the
                // screen the visible frame leaves out.
                Rect rect = new Rect();
                mBodyLayout.getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
                int screenHeight = mBodyLayout.getRootView().getHeight();
                // The frame's top is replaced with the status bar height, so the result does not
                // depend on how the window reports its top.
                if (rect.top != statusBarHeight) {
                    rect.top = statusBarHeight;
                }
                // For example, a 1920px screen, a 72px status bar and a frame bottom of 1120 give
                // 1920 − (1120 − 72) = 872. With no keyboard and the frame bottom at 1920, the
                // result is 72, not 0.
                int calibratedKeyboardHeight = screenHeight - (rect.bottom - rect.top);

                // Only a change in the measured value triggers new measurements and a scroll.
                // Layout passes that don't move the keyboard leave the list where it is.
                if (calibratedKeyboardHeight != keyboardHeight) {
                    keyboardHeight = calibratedKeyboardHeight;
                    rootHeight = screenHeight;
                    commentLayoutHeight = mCommentLayout.getHeight();

                    if (layoutManager != null) {
                        // The list scrolls only while the panel is open, to the feed the panel
                        // targets.
                        if (commentConfig != null)
                            layoutManager.scrollToPositionWithOffset(commentConfig.getCirclePosition(), computeCommentScrollOffset(commentConfig));
                    }
                }
            }
        });
    }

    /**
     * Sends a like request, then on success toggles the feed's like state locally. A liked feed
     * with 5 likes becomes unliked with 4; otherwise it becomes liked with one more like. A failed
     * request or an unsuccessful response leaves the list unchanged.
     */
    @Override
    public void onPraiseClick(int position) {
        final Feed feed = adapter.getData().get(position);
        Logger.d("onItemLikeClick: " + feed);

        ApiClient.getApiService().addPraise(LikeType.LIKE_TYPE_DYNAMIC.getValue(), feed.getId())
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handlePraiseResponse((CommonResponse<JsonObject>) o);
                    }

                    public void handlePraiseResponse(CommonResponse<JsonObject> response) {
                        if (response.isSuccess()) {
                            Feed newFeed = feed.getIsPraise() == 1
                                    ? Feed.newBuilder(feed).withIsPraise(0).withPraiseCount(feed.getPraiseCount() - 1).build()
                                    : Feed.newBuilder(feed).withIsPraise(1).withPraiseCount(feed.getPraiseCount() + 1).build();

                            // The old feed is replaced where it now sits. If it is no longer in
                            // the list, nothing is changed.
                            int feedPosition = adapter.getData().indexOf(feed);
                            if (feedPosition >= 0) {
                                adapter.getData().set(feedPosition, newFeed);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handlePraiseError((Throwable) o);
                    }

                    public void handlePraiseError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onForwardClick(int position) {
        final Feed feed = adapter.getData().get(position);
        Logger.d("onItemShareClick: " + feed);

        // ShareHelper gets the context and the whole feed and shows the share options.
        ShareHelper.INSTANCE.showShare(getContext(), feed);
    }

    @Override
    public void onMoreClick(int position) {
        Feed feed = adapter.getData().get(position);
        Logger.d("onItemMoreClick: " + feed);

        // The copied link is built from the site URL and the feed's id.
        final String url = AppConstants.websiteUrl + "wx.html?unichatid=" + feed.getId();
        new MaterialDialog.Builder(getContext())
                .itemsColorRes(R.color.black_26)
                .items(R.array.feed_item_more_action_one)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        SystemUtil.copyToClipboard(url, getContext());
                    }
                }).show();
    }

    @Override
    public View getScrollTarget() {
        return mRecyclerView;
    }

    /**
     * Keeps the SmoothAppBarLayout's offset in step with the list returned by getScrollTarget.
     */
    @Override
    public boolean onOffsetChanged(SmoothAppBarLayout appbar, View child, int offset) {
        return Utils.syncOffset(appbar, child, offset, getScrollTarget());
    }
}
