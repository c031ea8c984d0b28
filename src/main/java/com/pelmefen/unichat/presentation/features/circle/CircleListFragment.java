/*
 * Shows a pull-to-refresh, paged list of feeds with an inline comment bar, and sends likes,
 * comments and replies to the server. The type stored in the arguments picks the source in
 * requestFeeds: friend and focus feeds page by the sort value of the last shown feed, label feeds
 * page by an offset count, and the detail view zips one feed with its comments. onRefresh replaces
 * the list and onLoadMoreRequested appends to it, and both drop feeds whose share id is set.
 * Opening the comment bar stores a CommentConfig; the keyboard listener then uses it and the
 * measured heights to scroll the target item above the bar, and the send button reads it to choose
 * between comment and reply.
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
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.presentation.share.ShareHelper;
import com.pelmefen.unichat.presentation.view.CommentListView;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class CircleListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, CircleAdapter.CircleActionListener {
  /**
   * Values of the "type" argument; requestFeeds picks its request from them, and any value other
   * than 1, 2 or 4 is treated as the detail view.
   */
  public static final int TYPE_FEED = 1;
  public static final int TYPE_USER = 2;
  public static final int TYPE_DETAIL = 3;
  public static final int TYPE_LABEL = 4;
  /**
   * Page size for the label request and for the adapter's load-more setup.
   */
  private static final int PAGE_SIZE = 10;

  @NonNull @BindView(R.id.circle_body_view) protected RelativeLayout mBodyLayout;
  @NonNull @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;
  @NonNull @BindView(R.id.swipe_layout) protected SwipeRefreshLayout mRefreshLayout;
  @NonNull @BindView(R.id.view_comment_layout) protected LinearLayout mCommentLayout;
  @NonNull @BindView(R.id.circle_et) protected EditText mCommentEdit;
  @NonNull @BindView(R.id.send_iv) protected ImageView mCommentView;
  @NonNull @BindView(R.id.circle_mask_view) protected View mMaskView;

  /**
   * Target of the open comment bar, and null while the bar is closed; read by the send button and
   * the keyboard listener.
   */
  private CommentConfig commentConfig;
  private LinearLayoutManager layoutManager;
  private CircleAdapter adapter;
  /**
   * Pixel heights set by the keyboard listener and computeReplyOffset, then combined in
   * computeCommentScrollOffset.
   */
  private int screenHeight;
  private int keyboardHeight;
  private int commentLayoutHeight;
  private int itemHeight;
  private int replyOffset;
  private ListPositionHelper positionTracker;
  /**
   * Adapter position of the most visible item, refreshed on every scroll and used when scrolling
   * stops.
   */
  private int mostVisibleItem;
  private int lastVisibleItem;
  /**
   * 获取dynamic or user dynamic etc.. 类型
   */
  private int feedType = TYPE_FEED;
  /**
   * Sort value of the last kept feed; 0 asks the friend and focus requests for the first page.
   */
  private long sortCursor = 0;
  /**
   * Offset for label requests, counted from the raw server page sizes.
   */
  private int loadedCount = 0;
  private String feedId;
  private String label;

  public static CircleListFragment newInstance(int type) {
    CircleListFragment fragment = new CircleListFragment();
    // Only the two list types are stored; any other value leaves the arguments unset, so onCreate
    // keeps the TYPE_FEED default.
    if (type == TYPE_FEED || type == TYPE_USER) {
      Bundle arg = new Bundle();
      arg.putInt("type", type);
      fragment.setArguments(arg);
    }
    return fragment;
  }

  public static CircleListFragment newFeedInstance(String feedId) {
    CircleListFragment fragment = new CircleListFragment();
    Bundle arg = new Bundle();
    arg.putString("feedId", feedId);
    arg.putInt("type", CircleListFragment.TYPE_DETAIL);
    fragment.setArguments(arg);
    return fragment;
  }

  public static CircleListFragment newLabelInstance(String label) {
    CircleListFragment fragment = new CircleListFragment();
    Bundle arg = new Bundle();
    arg.putString("label", label);
    arg.putInt("type", CircleListFragment.TYPE_LABEL);
    fragment.setArguments(arg);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // getInt yields 0 when the key is absent, but every factory here that sets arguments also
      // sets the type.
      this.feedType = getArguments().getInt("type");
      this.feedId = getArguments().getString("feedId");
      this.label = getArguments().getString("label");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_circle, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // On API 19 and up the refresh spinner starts 56dp from the top and rests at 96dp.
    if (Build.VERSION.SDK_INT >= 19) {
      mRefreshLayout.setProgressViewOffset(false, CommonUtils.dpToPx(56), CommonUtils.dpToPx(96));
    }
    layoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // While the comment bar is open, the first touch on the list only closes the bar and is
        // consumed, so it neither scrolls nor reaches an item.
        if (mCommentLayout.getVisibility() == View.VISIBLE) {
          setCommentLayoutVisible(View.GONE, null);
          return true;
        }
        return false;
      }
    });
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setItemViewCacheSize(5);
    adapter = new CircleAdapter(true);
    // Load-more is enabled with the page size and answered by this fragment; the inflated progress
    // view is shown at the end of the list while loading.
    adapter.openLoadMore(PAGE_SIZE, true);
    adapter.setOnLoadMoreListener(this);
    adapter.setActionListener(this);
    LayoutInflater inflater = getActivity().getLayoutInflater();
    adapter.setLoadingView(inflater.inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(),
        false));
    positionTracker = ListPositionHelper.of(mRecyclerView);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
          // When scrolling stops, the sensor is attached only to the mosaic image of the most
          // visible item. Earlier observers are cleared first, so only one image follows the
          // device orientation at a time.
          case RecyclerView.SCROLL_STATE_IDLE:
            Timber.d("mostVisibleItem " + mostVisibleItem + " ,lastVisibleItem " + lastVisibleItem);
            if (recyclerView != null) {
              RecyclerView.ViewHolder mostVisibleChild =
                  recyclerView.findViewHolderForAdapterPosition(mostVisibleItem);
              MosaicImageView2 mosaicImageView2 = null;
              if (mostVisibleChild != null) {
                BaseViewHolder holder = (BaseViewHolder) mostVisibleChild;
                mosaicImageView2 = (MosaicImageView2) holder.getView(R.id.mosaic_content_image);
              }
              if (mosaicImageView2 != null) {
                OrientationSensorManager.INSTANCE.clearObserver();
                OrientationSensorManager.INSTANCE.addObserver(mosaicImageView2);
                OrientationSensorManager.INSTANCE.onSensor();
              }
            }
            break;
          // Any movement turns the sensor off until the list is idle again.
          case RecyclerView.SCROLL_STATE_DRAGGING:
          case RecyclerView.SCROLL_STATE_SETTLING:
            OrientationSensorManager.INSTANCE.offSensor();
            break;
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mostVisibleItem = positionTracker.findMostVisibleItemPosition();
      }
    });
    mRecyclerView.setAdapter(adapter);
    mRefreshLayout.setOnRefreshListener(this);
    mCommentView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //发布评论
        final String content = mCommentEdit.getText().toString().trim();
        // The text is trimmed first, so spaces alone count as empty; a missing commentConfig also
        // leads to the empty-content toast.
        if (!TextUtils.isEmpty(content) && commentConfig != null) {
          final MaterialDialog loadingDialog =
              DialogManager.INSTANCE.showLoadingDialog(getContext(), "评论中...");
          // The feed is taken by the stored position at send time and captured, so that the
          // response updates that same object.
          final Feed feed = adapter.getData().get(commentConfig.getCirclePosition());
          // PUBLIC posts a new comment on the feed; any other type replies to the comment at the
          // stored comment position.
          if (commentConfig.getCommentType() == CommentConfig.Type.PUBLIC) {
            //评论动态
            ApiClient.getApiService()
                    .addComment(CommentType.COMMENT_TYPE_DYNAMIC.getValue(), feed.getId(), content)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new rx.functions.Action1<CommonResponse<Comment>>() {
                      @Override public void call(CommonResponse<Comment> response) {
                        Logger.d((Object) ("new comment response " + response));
                        // The loading dialog is hidden on success, failure and error alike, before
                        // any other handling.
                        DialogManager.INSTANCE.hideLoadingDialog(loadingDialog);
                        if (response.isSuccess()) {
                          Logger.d((Object) ("new comment response comment:  " + response.result));
                          appendComment(response, feed);
                        } else {
                          ToastHelper.getInstance().showToast("评论失败，请重试");
                        }
                      }
                    }, new rx.functions.Action1<Throwable>() {
                      @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        DialogManager.INSTANCE.hideLoadingDialog(loadingDialog);
                        ToastHelper.getInstance().showToast("评论失败，请重试");
                      }
                    });
          } else {
            //评论评论 & 回复评论
            ApiClient.getApiService()
                .replyComment(CommentType.COMMENT_TYPE_DYNAMIC.getValue(), feed.getId(),
                    feed.getComment().get(commentConfig.getCommentPosition()).getId(), content)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new rx.functions.Action1<CommonResponse<Comment>>() {
                  @Override public void call(CommonResponse<Comment> response) {
                    Logger.d((Object) ("new comment response comment:  " + response.result));
                    DialogManager.INSTANCE.hideLoadingDialog(loadingDialog);
                    if (response.isSuccess()) {
                      Logger.d((Object) ("new comment response comment:  " + response.result));
                      appendComment(response, feed);
                    } else {
                      ToastHelper.getInstance().showToast("评论失败，请重试");
                    }
                  }
                }, new rx.functions.Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    DialogManager.INSTANCE.hideLoadingDialog(loadingDialog);
                    ToastHelper.getInstance().showToast("评论失败，请重试");
                  }
                });
          }
        } else {
          ToastHelper.getInstance().showToast("评论内容不能为空...");
        }
      }
    });
    // The mask is visible only while the bar is open; touching it closes the bar and consumes the
    // touch.
    mMaskView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        setCommentLayoutVisible(View.GONE, null);
        return true;
      }
    });
    // onRefresh fetches the first page as soon as the view exists.
    listenKeyboardHeight();
    onRefresh();
  }

  @Override public void onDestroyView() {
    // The sensor manager is a shared instance, so it is stopped and emptied here to release this
    // hierarchy's image views.
    OrientationSensorManager.INSTANCE.offSensor();
    OrientationSensorManager.INSTANCE.clearObserver();
    super.onDestroyView();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Timber.d("onHiddenChanged hidden " + hidden);
  }

  /**
   * 添加评论
   */
  private void appendComment(CommonResponse<Comment> response, Feed feed) {
    // Adds the server's comment to the list from getComment, then rebuilds the feed with that list
    // and uses its size as the count.
    List<Comment> comments = feed.getComment();
    comments.add(response.result);
    Feed newFeed = Feed.newBuilder(feed).withComment(comments).withCommentCount(comments.size()).build();
    // indexOf looks up the feed object captured at send time. If a refresh has replaced the data,
    // the index is -1 and no item is swapped, but the list is still redrawn and the bar closed.
    int feedPosition = adapter.getData().indexOf(feed);
    if (feedPosition >= 0) {
      adapter.getData().set(feedPosition, newFeed);
    }
    adapter.notifyDataSetChanged();
    mCommentEdit.setText("");
    setCommentLayoutVisible(View.GONE, null);
  }

  private rx.Observable<CommonResponse<List<Feed>>> requestFeeds() {
    if (feedType == TYPE_FEED) {
      return ApiClient.getFeedApi()
          .getFriendFeeds(sortCursor)
          .compose(bindToLifecycle())
          .compose(RxSchedulers.ioMainTransformer());
    } else if (feedType == TYPE_USER) {
      return ApiClient.getFeedApi()
          .getFocusFeeds(sortCursor)
          .compose(bindToLifecycle())
          .compose(RxSchedulers.ioMainTransformer());
    } else if (feedType == TYPE_LABEL) {
      return ApiClient.getApiService()
          .getFeeds(label, "new", loadedCount, PAGE_SIZE)
          .compose(bindToLifecycle())
          .compose(RxSchedulers.ioMainTransformer());
    } else {
      // zip waits until both the feed request and the comment request have emitted, then emits one
      // merged response.
      return rx.Observable.zip( requestFeedDetail(),
          requestComments(),
          CircleListFragment::mergeFeedWithComments).compose(bindToLifecycle()).
              compose(
              RxSchedulers.ioMainTransformer());
    }
  }

  /**
   * Builds a one-item list holding the feed with the fetched comments; the status code and message
   * come from the feed response only.
   */
  static CommonResponse<List<Feed>> mergeFeedWithComments(CommonResponse<Feed> feedResponse, CommonResponse<List<Comment>> commentResponse) {
    List<Feed> feeds = new ArrayList<>();
    Feed fed = Feed.newBuilder(feedResponse.result).withComment(commentResponse.result).build();
    feeds.add(fed);
    CommonResponse<List<Feed>> response = new CommonResponse<>();
    response.result = feeds;
    response.statusCode = feedResponse.statusCode;
    response.message = feedResponse.message;
    return response;
  }

  private rx.Observable<CommonResponse<Feed>> requestFeedDetail() {
    return ApiClient.getFeedApi().getFeed(feedId);
  }

  private rx.Observable<CommonResponse<List<Comment>>> requestComments() {
    return ApiClient.getApiService().getComments(CommentType.COMMENT_TYPE_DYNAMIC.getValue(), feedId, 0L);
  }

  @Override public void onLoadMoreRequested() {
    Timber.d("onLoadMoreRequested sort " + sortCursor);
    // Paging continues from sortCursor or loadedCount, as left by the last page.
    requestFeeds().subscribe(
        new CommonSubscriber<List<Feed>>() {
          @Override public void onSuccess(List<Feed> feeds) {
            appendFeeds(feeds);
          }

          @Override public void onFailure(ApiException apiException) {
            apiException.printStackTrace();
            // On failure the adapter gets an empty list with false as the next-load flag, the same
            // call appendFeeds makes when a page comes back empty.
            adapter.notifyDataChangedAfterLoadMore(Collections.<Feed>emptyList(), false);
          }
        });
  }

  private void appendFeeds(List<Feed> feeds) {
    // Keeps only feeds whose getShareById is "0", null or empty, then handles the kept list in one
    // step.
    rx.Observable.<List<Feed>>just(feeds)
        .flatMapIterable(new rx.functions.Func1<List<Feed>, Iterable<Feed>>() {
          @Override public Iterable<Feed> call(List<Feed> feeds) {
            return feeds;
          }
        })
        .filter(new rx.functions.Func1<Feed, Boolean>() {
          @Override public Boolean call(Feed feed) {
            return "0".equals(feed.getShareById()) || TextUtils.isEmpty(feed.getShareById());
          }
        })
        .toList()
        .subscribe(new rx.functions.Action1<List<Feed>>() {
          @Override public void call(List<Feed> result) {
            int size = result.size();
            Timber.d("result.size: " + size);
            if (size > 0) {
              // The next cursor is the sort value of the last kept feed; for example, kept sorts
              // 900, 870 and 850 give 850.
              sortCursor = result.get(size - 1).getSort();
              adapter.notifyDataChangedAfterLoadMore(result, true);
              //offset by count of feeds
              if (feedType == TYPE_LABEL) {
                // Adds the raw count of posts the server returned, before filtering. The next
                // label offset therefore follows the server count, not the adapter.
                loadedCount += feeds.size();
              }
            } else {
              // A page whose feeds are all filtered out is handled like an empty page.
              adapter.notifyDataChangedAfterLoadMore(Collections.<Feed>emptyList(), false);
            }
          }
        }, new rx.functions.Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
          }
        });
  }

  @Override public void onRefresh() {
    // Both cursors go back to zero so that requestFeeds asks for the first page.
    sortCursor = 0;
    loadedCount = 0;
    requestFeeds().subscribe(new CommonSubscriber<List<Feed>>() {
      @Override public void onSuccess(List<Feed> feeds) {
        // The spinner stops before the list is replaced, whether or not any feed survives the
        // filter.
        mRefreshLayout.setRefreshing(false);
        replaceFeeds(feeds);
      }

      @Override public void onFailure(ApiException e) {
        e.printStackTrace();
        mRefreshLayout.setRefreshing(false);
      }
    });
  }

  private void replaceFeeds(List<Feed> feeds) {
    rx.Observable.<List<Feed>>just(feeds)
        .flatMapIterable(new rx.functions.Func1<List<Feed>, Iterable<Feed>>() {
          @Override public Iterable<Feed> call(List<Feed> feeds) {
            return feeds;
          }
        })
        .filter(new rx.functions.Func1<Feed, Boolean>() {
          @Override public Boolean call(Feed feed) {
            return "0".equals(feed.getShareById()) || TextUtils.isEmpty(feed.getShareById());
          }
        })
        .toList()
        .subscribe(new rx.functions.Action1<List<Feed>>() {
          @Override public void call(List<Feed> result) {
            int size = result.size();
            Timber.d("result.size: " + size);
            if (size > 0) {
              sortCursor = result.get(size - 1).getSort();
              // setNewData replaces all items; when nothing is kept the list is emptied and
              // sortCursor stays 0.
              adapter.setNewData(result);
              //offset by count of feeds
              if (feedType == TYPE_LABEL) {
                // Assigns rather than adds: after a refresh the offset is just the first page's
                // raw size, so 10 posts returned give offset 10 even if fewer were kept.
                loadedCount = feeds.size();
              }
            } else {
              adapter.setNewData(Collections.<Feed>emptyList());
            }
          }
        }, new rx.functions.Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
            mRefreshLayout.setRefreshing(false);
          }
        });
  }

  @Override public void onCommentClick(CommentConfig config) {
    Timber.d("onCommentItemClick commentConfig: " + config);
    // Ignores a null config and a tap on the target that is already open. Closing the bar sets
    // commentConfig to null, so the same target can be opened again afterwards.
    if (config == null || (commentConfig != null && config.equals(commentConfig))) {
      return;
    }
    if (config.getCommentType() == CommentConfig.Type.PUBLIC) {
      mCommentEdit.setHint("添加评论...");
    } else {
      // Replies show the replied user's nickname in the hint.
      mCommentEdit.setHint(String.format("回复%s", config.getReplyUser().getNickname()));
    }
    setCommentLayoutVisible(View.VISIBLE, config);
  }

  public void setCommentLayoutVisible(int visibility, CommentConfig config) {
    // commentConfig is stored before the keyboard is shown, because the layout change that follows
    // is handled by the keyboard listener, which reads it to scroll.
    commentConfig = config;
    mCommentLayout.setVisibility(visibility);
    // Measures the target item and the reply offset; a null config, as when closing, skips this
    // step.
    computeReplyOffset(config);
    if (visibility == View.VISIBLE) {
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

  private void computeReplyOffset(CommentConfig config) {
    if (config == null) return;
    // Converts the adapter position into a child index of the layout manager; for example,
    // position 7 with first visible 5 gives child 2.
    int firstVisible = layoutManager.findFirstVisibleItemPosition();
    View selectedView = layoutManager.getChildAt(config.getCirclePosition() - firstVisible);
    if (selectedView != null) {
      // itemHeight keeps its previous value when no view is found for the position.
      itemHeight = selectedView.getHeight();
    }
    if (config.getCommentType() == CommentConfig.Type.REPLY && selectedView != null) {
      CommentListView commentListView = (CommentListView) selectedView.findViewById(R.id.circle_comment_list);
      if (commentListView != null) {
        View selectedCommentItem = commentListView.getChildAt(config.getCommentPosition());
        if (selectedCommentItem != null) {
          replyOffset = 0;
          View parentView = selectedCommentItem;
          // Walks up from the comment row to the feed item, adding at each level the space below
          // the child inside its parent, so replyOffset ends as the distance from the row's bottom
          // to the item's bottom. For example, a row ending at 200 in a 300-high list, which ends
          // at 500 in a 600-high item, gives 100 + 100 = 200.
          do {
            int subItemBottom = parentView.getBottom();
            parentView = (View) parentView.getParent();
            if (parentView != null) {
              replyOffset += (parentView.getHeight() - subItemBottom);
            }
          } while (parentView != null && parentView != selectedView);
        }
      }
    }

  }

  private int computeCommentScrollOffset(CommentConfig config) {
    if (config == null) return 0;
    // The space left for the item above the keyboard, the comment bar and a 56dp band, used as the
    // item's top offset. For example, 1920 - 600 - 892 - 140 - 168 (56dp at 3x density) = 120.
    int listViewHeight = screenHeight - itemHeight - keyboardHeight - commentLayoutHeight - CommonUtils.dpToPx(56);
    int offsetSelectedItem = listViewHeight;
    //有可能是评论的评论，需要捕捉到被回复的评论的位置
    if (config.getCommentType() == CommentConfig.Type.REPLY) {
      // For replies the offset grows by replyOffset, moving the item down so that the replied
      // comment row, not the item's bottom, lines up at that point.
      offsetSelectedItem += replyOffset;
    }
    return offsetSelectedItem;
  }

  private void listenKeyboardHeight() {
    mBodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            Rect r = new Rect();
            mBodyLayout.getWindowVisibleDisplayFrame(r);
            int statusBarH = CommonUtils.getStatusBarHeight(getContext());
            int screenH = mBodyLayout.getRootView().getHeight();
            // The frame top is forced to the status bar height, so the subtraction below counts
            // only what is covered at the bottom.
            if (r.top != statusBarH) r.top = statusBarH;
            // For example, root 1920, status bar 72 and frame bottom 1028 give 1920 - (1028 - 72)
            // = 964. When the frame reaches the root's bottom, the result equals the status bar
            // height rather than zero.
            int keyboardH = screenH - (r.bottom - r.top);
            // Layout passes that leave this height unchanged return early, so screenHeight and
            // commentLayoutHeight refresh only when it changes.
            if (keyboardH == keyboardHeight) return;
            keyboardHeight = keyboardH;
            screenHeight = screenH;
            commentLayoutHeight = mCommentLayout.getHeight();
            // Scrolling happens only while a comment target is set.
            if (layoutManager == null  || commentConfig == null) return;
            layoutManager.scrollToPositionWithOffset(commentConfig.getCirclePosition(),
                computeCommentScrollOffset(commentConfig));
          }
        }
    );
  }

  @Override public void onPraiseClick(final int position) {
    final Feed targetFeed = adapter.getData().get(position);
    Logger.d((Object) ("onItemLikeClick: " + targetFeed));
    ApiClient.getApiService()
        .addPraise(LikeType.LIKE_TYPE_DYNAMIC.getValue(), targetFeed.getId())
        .compose(bindToLifecycle())
        .compose(RxSchedulers.ioMainTransformer())
        .subscribe(new rx.functions.Action1<CommonResponse<JsonObject>>() {
          @Override public void call(CommonResponse<JsonObject> response) {
            if (response.isSuccess()) {
              Feed newFeed;
              // Toggles from the state captured at tap time: isPraise 1 with 5 likes becomes 0
              // with 4, and 0 with 4 becomes 1 with 5.
              if (targetFeed.getIsPraise() == 1) {
                newFeed = Feed.newBuilder(targetFeed).withIsPraise(0).
                    withPraiseCount(targetFeed.getPraiseCount()-1).build();
              } else {
                newFeed = Feed.newBuilder(targetFeed).withIsPraise(1).
                    withPraiseCount(targetFeed.getPraiseCount()+1).build();
              }
              // The old object is removed and the new one inserted at the tapped position, so the
              // list length stays the same.
              adapter.getData().remove(targetFeed);
              adapter.getData().add(position, newFeed);
              adapter.notifyDataSetChanged();
            }
          }
        }, new rx.functions.Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
          }
        });
  }

  @Override public void onForwardClick(int position) {
    Feed targetFeed = adapter.getData().get(position);
    Logger.d((Object) ("onItemShareClick: " + targetFeed));
    ShareHelper.INSTANCE.showShare(getContext(), targetFeed);
  }

  @Override public void onMoreClick(int position) {
    final Feed targetFeed = adapter.getData().get(position);
    Logger.d((Object) ("onItemMoreClick: " + targetFeed));
    // The link is built from the website base and the feed id; every menu item, whatever its
    // index, copies it to the clipboard.
    final String url = AppConstants.websiteUrl + "wx.html?" + "unichatid=" + targetFeed.getId();
    new MaterialDialog.Builder(getContext()).itemsColorRes(R.color.black_26)
        .items(R.array.feed_item_more_action_one).itemsCallback(new MaterialDialog.ListCallback() {
      @Override public void onSelection(MaterialDialog dialog, View itemView, int position,
                                        CharSequence text) {
        SystemUtil.copyToClipboard(url, getContext());
      }
    }).show();
  }
}
