/*
 * Shows a list of feeds whose source is picked by a type argument, and lets the user like, share,
 * copy a link, open the comment page, or write a comment or reply inline. onViewCreated wires the
 * list, load-more, comment box, mask and keyboard listener, then calls onRefresh for the first
 * page. Paging is cursor based: sort, or top for the recommend type, is taken from the last kept
 * feed of each page. The loading and allLoaded flags are shared between the request callbacks and
 * the load-more trigger. The inline comment box is driven by the commentConfig field, which the
 * send button, the keyboard layout listener and the scroll helpers all read.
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
import com.google.gson.JsonObject;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.common.utils.ListPositionHelper;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.common.utils.SystemUtil;
import com.pelmefen.unichat.common.utils.ToastHelper;
import com.pelmefen.unichat.domain.DialogManager;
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
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.presentation.share.ShareHelper;
import com.pelmefen.unichat.presentation.view.CommentListView;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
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
 * Description:动态Fragment
 */
public class SearchListFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, SearchListAdapter.OnFeedActionListener, ObservableFragment {

    /**
     * Paging cursor for every list type except TYPE_RECOMMEND. It is 0 for the first page and
     * afterwards holds the sort of the last kept feed.
     */
    private long sort = 0;
    /**
     * Paging cursor for TYPE_RECOMMEND only, copied from getTop of the last kept feed.
     */
    private int top = 0;

    /**
     * Its global layout events are used to measure the keyboard height. Like the other bound
     * views, it is set by the ViewBinder and nulled on unbind.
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

    /**
     * Its visibility decides whether a touch on the list only closes the comment box.
     */
    @NonNull
    @BindView(R.id.view_comment_layout)
    protected LinearLayout mCommentLayout;

    @NonNull
    @BindView(R.id.circle_et)
    protected EditText mCommentEdit;

    @NonNull
    @BindView(R.id.send_iv)
    protected ImageView mCommentView;

    /**
     * Shown over the content while the comment box is open; any touch on it closes the box.
     */
    @NonNull
    @BindView(R.id.circle_mask_view)
    protected View mMaskView;

    private LinearLayoutManager layoutManager;
    private SearchListAdapter adapter;
    /**
     * Set only through setCommentVisibility, and null while the box is closed. It carries the
     * feed's position and, for replies, the comment's position inside that feed.
     */
    private CommentConfig commentConfig;

    /**
     * Measured by the keyboard layout listener and consumed by computeCommentOffset.
     */
    private int rootHeight, commentLayoutHeight, keyboardHeight;
    /**
     * Measured by adjustScrollForComment when the comment box opens.
     */
    private int itemHeight, replyOffset;

    /**
     * Refreshed on every scroll and read when scrolling stops, to pick the row whose image follows
     * the orientation sensor.
     */
    private int mostVisiblePosition;
    private ListPositionHelper positionHelper;

    public SearchListFragment2() {

    }

    /**
     * The type values pick the request in buildFeedRequest. TYPE_FEED shows a single feed with its
     * comments and never loads more.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_USER = 2;

    public static final int TYPE_FEED = 3;

    public static final int TYPE_LABEL = 4;
    public static final int TYPE_NEW = 5;
    public static final int TYPE_RECOMMEND = 6;


    /**
     * Used when the fragment has no arguments.
     */
    private int type = TYPE_ALL;
    private String feedId;

    private String label;

    /**
     * feedId and label stay null, so this factory suits the types that need neither.
     */
    public static SearchListFragment2 newInstance(int type) {
        SearchListFragment2 fragment = new SearchListFragment2();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchListFragment2 newFeedInstance(String feedId) {
        SearchListFragment2 fragment = new SearchListFragment2();
        Bundle args = new Bundle();
        args.putString("feedId", feedId);
        args.putInt("type", TYPE_FEED);
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchListFragment2 newLabelInstance(String label) {
        SearchListFragment2 fragment = new SearchListFragment2();
        Bundle args = new Bundle();
        args.putString("label", label);
        args.putInt("type", TYPE_LABEL);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If arguments exist without a type, getInt yields 0, which matches no constant and ends
        // in the single-feed branch of buildFeedRequest.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            feedId = getArguments().getString("feedId");
            label = getArguments().getString("label");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_circle, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, moves the refresh spinner's start and end positions down to 56
            // and 96 dp.
            mRefreshLayout.setProgressViewOffset(false, CommonUtils.dpToPx(56), CommonUtils.dpToPx(96));
        }

        // Pull-to-refresh is off; onRefresh is instead called directly at the end of setup.
        mRefreshLayout.setEnabled(false);
        //初始化recyclerview

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean hideInput = false;
                // Returning true while the box was open consumes the touch, so closing the box
                // does not also scroll or click the list.
                if (mCommentLayout.getVisibility() == View.VISIBLE) {
                    //隐藏评论输入框

                    setCommentVisibility(View.GONE, null);

                    hideInput = true;
                }
                return hideInput;
            }
        });
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setItemViewCacheSize(5);
        // Adds 64 dp of space below the last row.
        mRecyclerView.setPadding(0,0,0,CommonUtils.dpToPx(64));

        adapter = new SearchListAdapter();
        adapter.setActionListener(this);


        // The helper reads visible positions from the same RecyclerView, so mostVisiblePosition
        // matches its holder lookup.
        positionHelper = ListPositionHelper.of(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // When scrolling stops, the sensor is attached to one image. Any other scroll
                // state switches the sensor off while the list moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    timber.log.Timber.d("mostVisibleItem " + mostVisiblePosition);

                    if (null != recyclerView) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(mostVisiblePosition);
                        if (holder instanceof SearchListAdapter.ViewHolder) {
                            MosaicImageView2 imageView = ((SearchListAdapter.ViewHolder) holder).mosaicImage;
                            if (null != imageView) {
                                // the orientation sensor only drives the most visible image
                                OrientationSensorManager.INSTANCE.clearObserver();
                                OrientationSensorManager.INSTANCE.addObserver(imageView);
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
                mostVisiblePosition = positionHelper.findMostVisibleItemPosition();
            }
        });

        // Wraps the feed adapter so that a header row, inflated from view_search_recycler_header,
        // sits in front of the feeds.
        me.henrytao.recyclerview.SimpleRecyclerViewAdapter headerAdapter = new me.henrytao.recyclerview.SimpleRecyclerViewAdapter(adapter) {
            @Override
            public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return null;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return new me.henrytao.recyclerview.holder.HeaderHolder(inflater, parent, R.layout.view_search_recycler_header);
            }
        };
        mRecyclerView.setAdapter(headerAdapter);
        // Mugen calls onLoadMore when the list scrolls to within 4 items of its end. It skips the
        // call while isLoading or hasLoadedAllItems returns true.
        Mugen.with(mRecyclerView, new MugenCallbacks() {
            @Override
            public void onLoadMore() {
                timber.log.Timber.d("onLoadMore top " + top);
                onLoadMoreRequested();
            }

            @Override
            public boolean isLoading() {
                timber.log.Timber.d("onLoadMore isLoading " + loading);

                return loading;
            }

            @Override
            public boolean hasLoadedAllItems() {

                timber.log.Timber.d("onLoadMore hasLoadedAllItems " + allLoaded);


                return allLoaded;
            }
        }).start().loadMoreOffset(4);

        mCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is trimmed, so whitespace-only input counts as empty. A null commentConfig,
                // with the box closed, shows the same empty-content toast.
                String content = mCommentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && commentConfig != null) {

                    // Every success and error path below hides this loading dialog.
                    final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(getContext(), "评论中...");

                    // The feed is captured before the request. addComment then finds its row by
                    // value, since commentConfig may be cleared by the time the response arrives.
                    final Feed feed = adapter.getItems().get(commentConfig.getCirclePosition());
                    // PUBLIC adds a top-level comment to the feed. Any other type replies to the
                    // comment at getCommentPosition in that feed's comment list.
                    if (commentConfig.getCommentType() == CommentConfig.Type.PUBLIC) {

                        ApiClient.getApiService().addComment(CommentType.COMMENT_TYPE_DYNAMIC.getValue(), feed.getId(), content)
                                .compose(bindToLifecycle())
                                .compose(RxSchedulers.<CommonResponse<Comment>>ioMainTransformer())
                                .subscribe(new Action1<CommonResponse<Comment>>() {
                                    @Override
                                    public void call(CommonResponse<Comment> commentResponse) {
                                        handleCommentResponse(commentResponse);
                                    }

                                    public void handleCommentResponse(CommonResponse<Comment> commentResponse) {

                                        Logger.d((Object) ("new comment response " + commentResponse));

                                        DialogManager.INSTANCE.hideLoadingDialog(dialog);
                                        // On success the new comment is added and the box closes.
                                        // On failure only a toast appears, and the box and the
                                        // typed text stay for a retry.
                                        if (commentResponse.isSuccess()) {
                                            Logger.d((Object) ("new comment response comment:  " + String.valueOf(commentResponse.result)));

                                            addComment(commentResponse, feed);
                                        } else {
                                            ToastHelper.getInstance().showToast("评论失败，请重试");
                                        }
                                    }

                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleCommentError(throwable);
                                    }

                                    public void handleCommentError(Throwable throwable) {
                                        throwable.printStackTrace();
                                        DialogManager.INSTANCE.hideLoadingDialog(dialog);
                                        ToastHelper.getInstance().showToast("评论失败，请重试");
                                    }
                                });

                    } else {

                        // A reply also sends the id of the parent comment, looked up by position
                        // in the captured feed's comment list.
                        ApiClient.getApiService().replyComment(CommentType.COMMENT_TYPE_DYNAMIC.getValue(), feed.getId(), feed.getComment().get(commentConfig.getCommentPosition()).getId(),content)
                                .compose(bindToLifecycle())
                                .compose(RxSchedulers.<CommonResponse<Comment>>ioMainTransformer())
                                .subscribe(new Action1<CommonResponse<Comment>>() {
                                    @Override
                                    public void call(CommonResponse<Comment> commentResponse) {
                                        handleCommentResponse(commentResponse);
                                    }

                                    public void handleCommentResponse(CommonResponse<Comment> commentResponse) {
                                        Logger.d((Object) ("new comment response comment:  " + String.valueOf(commentResponse.result)));

                                        DialogManager.INSTANCE.hideLoadingDialog(dialog);
                                        if (commentResponse.isSuccess()) {
                                            Logger.d((Object) ("new comment response comment:  " + String.valueOf(commentResponse.result)));

                                            addComment(commentResponse, feed);
                                        } else {
                                            ToastHelper.getInstance().showToast("评论失败，请重试");
                                        }
                                    }

                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleCommentError(throwable);
                                    }

                                    public void handleCommentError(Throwable throwable) {
                                        throwable.printStackTrace();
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

        // 点击遮罩时隐藏评论框
        mMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event on the mask, including the first down, closes the box.
                // Returning true keeps the touch from reaching the views beneath.
                setCommentVisibility(View.GONE, null);
                return true;
            }
        });

        // set keyboard visible change listener
        listenKeyboardLayout();

        timber.log.Timber.d("onViewCreated...");


        // Loads the first page once all views and listeners are in place.
        onRefresh();
    }


    @Override
    public void onDestroyView() {
        // Stops the sensor and drops its observer, so it no longer drives an image from the view
        // hierarchy being destroyed.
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
     * The feed's comment list is mutated in place and then wrapped in a new Feed. The row at the
     * same position is replaced, so position and comment count stay in step. The position is
     * found from the feed itself, so commentConfig may already be cleared.
     */
    private void addComment(CommonResponse<Comment> commentResponse, Feed feed) {

        List<Comment> newComments = feed.getComment();
        newComments.add(commentResponse.result);
        // For example, a feed holding 3 comments ends with a 4-item list and a comment count of 4.
        Feed newFeed = Feed.newBuilder(feed).withComment(newComments).withCommentCount(newComments.size()).build();
        // indexOf matches by equals. If the feed is no longer in the list, for instance after a
        // refresh, no row is replaced, but the adapter is still notified.
        int feedPosition = adapter.getItems().indexOf(feed);
        if (feedPosition >= 0) {
            adapter.getItems().set(feedPosition, newFeed);
        }
        adapter.notifyDataSetChanged();


        // The input is cleared and the box closed only after a successful post.
        mCommentEdit.setText("");
        setCommentVisibility(View.GONE, null);
    }

    /**
     * Each type maps to one endpoint. All types page by sort except TYPE_RECOMMEND, which passes
     * top. TYPE_FEED and any unmatched type fall to the final branch. The returned observable is
     * never null, because that branch catches everything else.
     */
    private Observable<CommonResponse<List<Feed>>> buildFeedRequest() {

        Observable<CommonResponse<List<Feed>>> observable = null;

        if (type == TYPE_ALL) {

            observable =  ApiClient.getFeedApi().getUchatFeeds("hot", sort)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());

        } else if (type == TYPE_USER) {

            observable =  ApiClient.getFeedApi().getFocusFeeds(sort)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());

        } else if (type == TYPE_LABEL) {

            observable =  ApiClient.getFeedApi().getNewUchatFeeds(label, sort)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());

        } else if (type == TYPE_NEW) {

            observable =  ApiClient.getFeedApi().getUchatFeeds("new", sort)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());

        } else  if (type == TYPE_RECOMMEND) {

            observable =  ApiClient.getFeedApi().getUchatFeeds("recommend", top)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());

        } else { // feed

            // zip waits for both the feed and its comments and merges them into a one-item list.
            // This lets the single-feed case go through the same list handling as the other types.
            observable = Observable.<CommonResponse<Feed>, CommonResponse<List<Comment>>, CommonResponse<List<Feed>>>zip(
                    buildSingleFeedRequest(), buildCommentRequest(), SearchListFragment2::mergeFeedWithComments)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());
        }

        return observable;
    }

    // Combines a single feed and its comments into a feed list response
    static CommonResponse mergeFeedWithComments(CommonResponse feedsResponse, CommonResponse commentsResponse) {
        // Always returns a one-element list. Status code and message come from the feed response,
        // so the comments response's status is not carried over.
        List<Feed> feeds = new ArrayList();
        Feed result = (Feed) feedsResponse.result;
        Feed feed = Feed.newBuilder(result).withComment((List<Comment>) commentsResponse.result).build();
        feeds.add(feed);

        CommonResponse commonResponse = new CommonResponse();
        commonResponse.result = feeds;
        commonResponse.statusCode = feedsResponse.statusCode;
        commonResponse.message = feedsResponse.message;

        return commonResponse;
    }

    private Observable<CommonResponse<Feed>> buildSingleFeedRequest() {

        return ApiClient.getFeedApi().getFeed(feedId);
    }

    private Observable<CommonResponse<List<Comment>>> buildCommentRequest() {

        return ApiClient.getApiService().getComments(CommentType.COMMENT_TYPE_DYNAMIC.getValue(), feedId, 0L);
    }

    private boolean loading = false;
    private boolean allLoaded = false;

    @Override
    public void onLoadMoreRequested() {

        timber.log.Timber.d("onLoadMoreRequested sort " + sort);
        // A single feed has no further pages, and setting allLoaded stops Mugen from asking again.
        if (type == TYPE_FEED) {
            allLoaded = true;
            return;
        }
        // Stays true until appendFeeds handles the page or the request fails. This keeps Mugen
        // from starting overlapping loads.
        loading = true;

        timber.log.Timber.d("onLoadMoreRequested top " + top);

            buildFeedRequest().subscribe(new CommonSubscriber<List<Feed>>() {

                @Override
                public void onSuccess(List<Feed> result) {

                    appendFeeds(result);
                }

                @Override
                public void onFailure(ApiException e) {
                    e.printStackTrace();

                    // Both flags are reset, so the next scroll near the end retries the same
                    // cursor.
                    loading = false;
                    allLoaded = false;
                }
            });
    }

    /**
     * Keeps only feeds whose shareById is empty, null or "0", then advances the cursor from the
     * last kept feed rather than the last one received. If every feed on a non-empty page is
     * filtered out, count is 0 and allLoaded becomes true.
     */
    private void appendFeeds(List<Feed> result) {

        Observable
                .just(result)
                .flatMapIterable(new Func1<List<Feed>, Iterable<Feed>>() {
                    @Override
                    public Iterable<Feed> call(List<Feed> feeds) {
                        return asIterable(feeds);
                    }

                    Iterable<Feed> asIterable(List<Feed> feeds) {
                        return feeds;
                    }
                })
                .filter(new Func1<Feed, Boolean>() {
                    @Override
                    public Boolean call(Feed label) {
                        return isNotShared(label);
                    }

                    Boolean isNotShared(Feed feed) {
                        return "0".equals(feed.getShareById()) || TextUtils.isEmpty(feed.getShareById());
                    }
                })
                .toList()
                .subscribe(new Action1<List<Feed>>() {
                    @Override
                    public void call(List<Feed> feeds) {
                        onFeedsReceived(feeds);
                    }

                    public void onFeedsReceived(List<Feed> feeds) {
                        int count = feeds.size();
                        timber.log.Timber.d("result.size: " + count);

                        loading = false;

                        if (count > 0) {
                            if (type ==  TYPE_RECOMMEND) {
                                // --count turns the size into the last index; with 5 kept feeds
                                // the cursor comes from index 4.
                                top = feeds.get(--count).getTop();
                                timber.log.Timber.d("top " + top);
                            } else {
                                sort = feeds.get(--count).getSort();
                            }

                            adapter.addItems(feeds);
                            allLoaded = false;
                        } else {
                            allLoaded = true;
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFeedsError(throwable);
                    }

                    public void onFeedsError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Only sort is reset here, while top keeps its value. The result replaces the whole list
     * rather than appending to it.
     */
    @Override
    public void onRefresh() {
        sort = 0;

        buildFeedRequest().subscribe(new CommonSubscriber<List<Feed>>() {
            @Override
            public void onSuccess(List<Feed> result) {
                // The spinner is stopped before the list is replaced. On failure the current list
                // is left as it is.
                mRefreshLayout.setRefreshing(false);
                replaceFeeds(result);
            }

            @Override
            public void onFailure(ApiException e) {
                e.printStackTrace();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Applies the same share filter as appendFeeds and sets the cursor the same way. An empty kept
     * list clears the adapter. Unlike appendFeeds, it leaves loading and allLoaded untouched.
     */
    private void replaceFeeds(List<Feed> result) {

        Observable
                .just(result)
                .flatMapIterable(new Func1<List<Feed>, Iterable<Feed>>() {
                    @Override
                    public Iterable<Feed> call(List<Feed> feeds) {
                        return asIterable(feeds);
                    }

                    Iterable<Feed> asIterable(List<Feed> feeds) {
                        return feeds;
                    }
                })
                .filter(new Func1<Feed, Boolean>() {
                    @Override
                    public Boolean call(Feed label) {
                        return isNotShared(label);
                    }

                    Boolean isNotShared(Feed feed) {
                        return "0".equals(feed.getShareById()) || TextUtils.isEmpty(feed.getShareById());
                    }
                })
                .toList()
                .subscribe(new Action1<List<Feed>>() {
                    @Override
                    public void call(List<Feed> feeds) {
                        onFeedsReceived(feeds);
                    }

                    public void onFeedsReceived(List<Feed> feeds) {
                        int count = feeds.size();
                        timber.log.Timber.d("result.size: " + count);

                        if (count > 0) {
                            if (type ==  TYPE_RECOMMEND) {
                                top = feeds.get(--count).getTop();
                            } else {
                                sort = feeds.get(--count).getSort();
                            }
                            adapter.setItems(feeds);
                            adapter.notifyDataSetChanged();
                        } else { // 没数据
                            adapter.setItems(Collections.<Feed>emptyList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFeedsError(throwable);
                    }

                    public void onFeedsError(Throwable throwable) {
                        throwable.printStackTrace();
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 打开所点击动态的评论页
     */
    @Override
    public void onCommentClick(CommentConfig commentConfig) {

        timber.log.Timber.d("onCommentItemClick commentConfig: " + commentConfig);

        // Opens the separate comment page for the feed at that position instead of the inline box.
        Feed feed = adapter.getItems().get(commentConfig.getCirclePosition());

        CircleCommentActivity.start(getContext(), feed.getId());
    }

    /**
     * The config is stored before anything else, so adjustScrollForComment and the keyboard
     * listener see it. Passing GONE with null clears it, which stops the keyboard listener from
     * scrolling. A visibility other than VISIBLE or GONE only changes the box, the config and the
     * measurements.
     */
    public void setCommentVisibility(int visibility, CommentConfig commentConfig) {

        this.commentConfig = commentConfig;
        mCommentLayout.setVisibility(visibility);

        adjustScrollForComment(commentConfig);

        if (View.VISIBLE == visibility) {

            // The bottom bar is hidden, and later shown again, only when MainActivity hosts the
            // fragment.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).hideBottomBar();
            }

            mMaskView.setVisibility(View.VISIBLE);

            mCommentEdit.requestFocus();
            //openKeyBoard
            KeyboardUtils.openKeyboard(mCommentEdit.getContext(), mCommentEdit);
        } else if (View.GONE == visibility) {

            mMaskView.setVisibility(View.GONE);

            KeyboardUtils.closeKeyboard(mCommentEdit.getContext(), mCommentEdit);

            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showBottomBar();
            }

        }
    }

    /**
     * The child index is the feed position minus the first visible position. If the feed's row is
     * off screen, getChildAt gives null and itemHeight keeps its old value. For a reply, the loop
     * walks up from the comment view to the row and adds, at each level, the gap between the
     * child's bottom and its parent's height. That sum is the distance from the reply's bottom to
     * the row's bottom. For example, a reply ending at 40 in a list 100 high, inside a row 320
     * high where the list ends at 300, gives 60 + 20 = 80.
     */
    private void adjustScrollForComment(CommentConfig commentConfig) {
        if (null != commentConfig) {
            int first = layoutManager.findFirstVisibleItemPosition();
            View item = layoutManager.getChildAt(commentConfig.getCirclePosition() - first);
            if (null != item) {
                itemHeight = item.getHeight();
            }

            if (null != item && commentConfig.getCommentType() == CommentConfig.Type.REPLY) {
                CommentListView listView = (CommentListView) item.findViewById(R.id.circle_comment_list);
                if (null != listView) {
                    View child = listView.getChildAt(commentConfig.getCommentPosition());
                    if (null != child) {
                        replyOffset = 0;
                        int bottom;
                        View parent;
                        do {
                            bottom = child.getBottom();

                            parent = (View) child.getParent();

                            if (null != parent) {
                                replyOffset += parent.getHeight() - bottom;
                            }

                            child = parent;

                        } while (null != child && child != item);
                    }


                }
            }
        }
    }

    /**
     * scrollToPositionWithOffset places the row's top at this offset, so the row's bottom lands
     * just above the comment box, less 56 dp. For example, root 1920, row 400, keyboard 700, box
     * 120 and 56 dp at 168 px give 532. Adding replyOffset lowers the row so that the reply itself
     * meets the box. A null config gives 0.
     */
    private int computeCommentOffset(CommentConfig commentConfig) {

        int offset = 0;
        if (null != commentConfig) {
            offset = rootHeight - itemHeight - keyboardHeight - commentLayoutHeight - CommonUtils.dpToPx(56);

            if (commentConfig.getCommentType() == CommentConfig.Type.REPLY) {
                offset += replyOffset;
            }
        }

        return offset;
    }

    /**
     * 监听Activity的键盘高度
     */
    private void listenKeyboardLayout() {
        // This runs on every layout pass. The keyboard height is the root height minus the visible
        // frame height, with the frame's top forced to the status bar height. For example, a root
        // of 1920 with a frame from 60 to 1220 gives 1920 - 1160 = 760.
        mBodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                //获取root在窗体的可视区域
                mBodyLayout.getWindowVisibleDisplayFrame(r);
                //状态栏高度
                int statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
                //根布局高度
                int rootViewHeight = mBodyLayout.getRootView().getHeight();

                if (r.top != statusBarHeight) {
                    r.top = statusBarHeight;
                }

                int heightDiff = rootViewHeight - (r.bottom - r.top);
                // Measurements and scrolling happen only when the difference changes, not on every
                // layout pass.
                if (heightDiff != keyboardHeight)
                {
                    keyboardHeight = heightDiff;
                    rootHeight = rootViewHeight;
                    commentLayoutHeight = mCommentLayout.getHeight();

                    // The list scrolls only while a comment box is open.
                    if (null != layoutManager && null != commentConfig) {
                        layoutManager.scrollToPositionWithOffset(commentConfig.getCirclePosition(), computeCommentOffset(commentConfig));
                    }
                }
            }
        });
    }

    /**
     * After the server accepts the request, the like is flipped locally. An isPraise of 1 becomes
     * 0 with the count minus 1, and anything else becomes 1 with the count plus 1; for example, a
     * liked feed at 5 drops to 4. The old feed is removed by equals, and the new one is inserted
     * back at the clicked position. On a failed response or an error, nothing changes.
     */
    @Override
    public void onPraiseClick(int layoutPosition) {
        Feed feed = adapter.getItems().get(layoutPosition);

        Logger.d((Object) ("onItemLikeClick: " + feed));

        ApiClient.getApiService().addPraise(LikeType.LIKE_TYPE_DYNAMIC.getValue(), feed.getId())
                .compose(bindToLifecycle())
                .compose(RxSchedulers.<CommonResponse<JsonObject>>ioMainTransformer())
                .subscribe(new Action1<CommonResponse<JsonObject>>() {
                    @Override
                    public void call(CommonResponse<JsonObject> jsonObjectCommonResponse) {
                        handleLikeResponse(jsonObjectCommonResponse);
                    }

                    public void handleLikeResponse(CommonResponse<JsonObject> jsonObjectCommonResponse) {

                        if (jsonObjectCommonResponse.isSuccess()) {

                            Feed newFeed = null;

                            if(feed.getIsPraise() == 1) {
                                newFeed = Feed.newBuilder(feed).withIsPraise(0).withPraiseCount(feed.getPraiseCount() - 1).build();

                            } else {
                                newFeed = Feed.newBuilder(feed).withIsPraise(1).withPraiseCount(feed.getPraiseCount() + 1).build();
                            }

                            adapter.getItems().remove(feed);
                            adapter.getItems().add(layoutPosition, newFeed);
                            adapter.notifyDataSetChanged();


                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleLikeError(throwable);
                    }

                    public void handleLikeError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * feed item share icon click
     */

    @Override
    public void onForwardClick(int layoutPosition) {
        // The feed at the clicked position is passed as it is to the share helper.
        Feed feed = adapter.getItems().get(layoutPosition);

        Logger.d((Object) ("onItemShareClick: " + feed));

        ShareHelper.INSTANCE.showShare(getContext(), feed);
    }

    @Override
    public void onMoreClick(int layoutPosition) {

        Feed feed = adapter.getItems().get(layoutPosition);

        Logger.d((Object) ("onItemMoreClick: " + feed));

        // The link joins the site URL with the feed id. The callback ignores position, so picking
        // any item in the list copies the same link.
        final String shareUrl = AppConstants.websiteUrl + "wx.html?unichatid=" + feed.getId();
         new MaterialDialog.Builder(getContext())
             .itemsColorRes(R.color.black_26)
             .items(R.array.feed_item_more_action_one).itemsCallback(new MaterialDialog.ListCallback() {
                 @Override
                 public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                     SystemUtil.copyToClipboard(shareUrl, getContext());
                 }
             })
             .show();
    }


    /**
     * The app bar syncs its scrolling with this RecyclerView.
     */
    @Override
    public View getScrollTarget() {
        return mRecyclerView;
    }

    @Override
    public boolean onOffsetChanged(SmoothAppBarLayout appBarLayout, View scrollTarget, int offset) {
        // Delegates to the library's offset sync, using the same scroll target that
        // getScrollTarget returns.
        return Utils.syncOffset(appBarLayout, scrollTarget, offset, getScrollTarget());
    }

}
