/*
 * Shows a paged list of feeds for one label, sorted as "new" or "hot", below a header row, with
 * like, share, copy-link and inline comment actions on each item. onViewCreated wires the list,
 * paging, sensor and comment box, then calls onRefresh for the first page. Later pages come
 * through onLoadMoreRequested; both paths drop shared feeds and move feedOffset by the raw page
 * size. isLoading and hasLoadedAll are shared with the load-more callbacks. Opening the comment
 * box stores a CommentConfig and measures the item, and the keyboard layout listener then scrolls
 * that item above the box.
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
import com.pelmefen.unichat.model.entities.event.FeedPostedEvent;
import com.pelmefen.unichat.model.exception.ApiException;
import com.pelmefen.unichat.presentation.base.BaseFragment;
import com.pelmefen.unichat.presentation.features.circle.CircleCommentActivity;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.presentation.share.ShareHelper;
import com.pelmefen.unichat.presentation.view.CommentListView;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;

import java.util.Collections;
import java.util.List;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;
import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import app.logging.Logger;

/**
 * Serves as the adapter's action listener and hands its RecyclerView to SmoothAppBarLayout as the
 * scroll target.
 */
public class SearchBannerFeedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
    .RequestLoadMoreListener, SearchListAdapter.OnFeedActionListener, ObservableFragment {

  /**
   * createFeedListRequest sends "new" only for TYPE_NEW; every other value, TYPE_HOT included,
   * sends "hot".
   */
  public static final int TYPE_NEW = 1;
  public static final int TYPE_HOT = 2;
  /**
   * Items asked for per request; a page shorter than this is taken as the last one, e.g. 7 items
   * back means no more paging.
   */
  private static final int PAGE_SIZE = 10;
  @NonNull @BindView(R.id.circle_body_view) protected RelativeLayout mBodyLayout;
  @NonNull @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;
  @NonNull @BindView(R.id.swipe_layout) protected SwipeRefreshLayout mRefreshLayout;
  @NonNull @BindView(R.id.view_comment_layout) protected LinearLayout mCommentLayout;
  @NonNull @BindView(R.id.circle_et) protected EditText mCommentEdit;
  @NonNull @BindView(R.id.send_iv) protected ImageView mCommentView;
  @NonNull @BindView(R.id.circle_mask_view) protected View mMaskView;
  private LinearLayoutManager layoutManager;
  private SearchListAdapter adapter;
  private ListPositionHelper visibleItemTracker;
  /**
   * Updated on every scroll step and read once scrolling stops, to pick which item's mosaic image
   * follows the sensor.
   */
  private int mostVisiblePosition;
  /**
   * Target of the open comment box: which feed and, for a reply, which comment. showCommentBox
   * sets it to null on hide, which stops the keyboard listener from scrolling.
   */
  private CommentConfig commentConfig;
  /**
   * screenHeight, keyboardHeight and commentLayoutHeight come from the keyboard listener;
   * commentItemHeight and replyScrollOffset come from calculateReplyOffset.
   */
  private int screenHeight;
  private int keyboardHeight;
  private int commentLayoutHeight;
  private int commentItemHeight;
  private int replyScrollOffset;
  private boolean isLoading;
  private boolean hasLoadedAll;
  /**
   * Counts raw items received from the server, not items shown, since shared feeds are filtered
   * out after the count is taken.
   */
  private int feedOffset = 0;
  private String label;
  private int feedType = TYPE_NEW;

  /**
   * Runs on the main thread and reloads the list from the first page.
   */
  public
  @Subscribe(threadMode = ThreadMode.MAIN)
  void onFeedPostedEvent(FeedPostedEvent event) {
    com.orhanobut.logger.Logger.d("onFeedPostedEvent " + event);
    onRefresh();
  }

  /**
   * The label and type travel in the arguments so onCreate can read them back when the fragment is
   * recreated.
   */
  public static SearchBannerFeedFragment newInstance(String label, int type) {
    SearchBannerFeedFragment mainFeedFragment = new SearchBannerFeedFragment();
    Bundle args = new Bundle();
    args.putString("label", label);
    args.putInt("type", type);
    mainFeedFragment.setArguments(args);
    return mainFeedFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // getInt yields 0 when "type" is missing, and 0 takes the "hot" branch, not the TYPE_NEW
      // default of the field.
      feedType = getArguments().getInt("type");
      label = getArguments().getString("label");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_circle, container, false);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Registration happens per view but unregistration happens in onDestroy. Creating the view a
    // second time on the same instance finds it still registered, so it is registered only once,
    // as EventBus rejects a second registration of the same subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    if (Build.VERSION.SDK_INT >= 19) {
      mRefreshLayout.setProgressViewOffset(false, CommonUtils.dpToPx(56), CommonUtils.dpToPx(96));
    }
    // The swipe gesture is off; in the shown code onRefresh is reached only from onViewCreated and
    // onFeedPostedEvent.
    mRefreshLayout.setEnabled(false);
    layoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(layoutManager);
    // While the comment box is open, a touch on the list closes it and is consumed, so that touch
    // does not scroll the list.
    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (mCommentLayout.getVisibility() == View.VISIBLE) {
          showCommentBox(View.GONE, null);
          return true;
        }
        return false;
      }
    });
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setItemViewCacheSize(5);
    mRecyclerView.setPadding(0, 0, 0, CommonUtils.dpToPx(64));
    adapter = new SearchListAdapter();
    adapter.setActionListener(this);
    // Tracks which item takes the most screen space; read in onScrolled.
    visibleItemTracker = ListPositionHelper.of(mRecyclerView);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // let the mosaic image of the most visible item follow the orientation sensor
          Logger.debug("mostVisibleItem " + mostVisiblePosition);
          if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(mostVisiblePosition);
            if (holder instanceof SearchListAdapter.ViewHolder) {
              MosaicImageView2 mosaicImageView2 = ((SearchListAdapter.ViewHolder) holder).mosaicImage;
              if (mosaicImageView2 != null) {
                // The observer list is cleared first so only the mosaic image of one item follows
                // the sensor.
                OrientationSensorManager.INSTANCE.clearObserver();
                OrientationSensorManager.INSTANCE.addObserver(mosaicImageView2);
                OrientationSensorManager.INSTANCE.onSensor();
              }
            }
          }
        } else {
          // The sensor stays off for as long as the list is moving.
          OrientationSensorManager.INSTANCE.offSensor();
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mostVisiblePosition = visibleItemTracker.findMostVisibleItemPosition();
      }
    });
    // Wraps the feed adapter to add a header row from view_search_banner_recycler_header; the
    // footer factory returns null.
    me.henrytao.recyclerview.SimpleRecyclerViewAdapter headerAdapter = new me.henrytao.recyclerview.SimpleRecyclerViewAdapter(adapter) {
      @Override public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        return null;
      }

      @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        return new me.henrytao.recyclerview.holder.HeaderHolder(paramLayoutInflater, paramViewGroup, R.layout.view_search_banner_recycler_header);
      }
    };
    mRecyclerView.setAdapter(headerAdapter);
    // Load-more calls onLoadMoreRequested() near the end of the list. isLoading (a request is open) and hasLoadedAll
    // (the last page came back short) hold paging back.
    com.mugen.Mugen.with(mRecyclerView, new com.mugen.MugenCallbacks() {

      @Override public void onLoadMore() {
        SearchBannerFeedFragment.this.onLoadMoreRequested();
      }

      @Override public boolean isLoading() {
        return isLoading;
      }

      @Override public boolean hasLoadedAllItems() {
        return hasLoadedAll;
      }
    }).start().loadMoreOffset(4);

    // Sends the trimmed text as a new comment when the config type is PUBLIC, otherwise as a reply
    // to the comment at getCommentPosition; empty text or a null config only shows a toast. The
    // loading dialog is hidden on success, server failure and error alike.
    mCommentView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String content = mCommentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content) && commentConfig != null) {
          // The feed is captured before the request so addCommentToFeed can find this same object
          // again after the list changed.
          final Feed feed = adapter.getItems().get(commentConfig.getCirclePosition());
          final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(getContext(), "评论中...");
          if (commentConfig.getCommentType() == CommentConfig.Type.PUBLIC) {
            ApiClient.getApiService().addComment(CommentType.COMMENT_TYPE_DYNAMIC.getValue(), feed.getId(), content)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new Action1<CommonResponse<Comment>>() {

                  @Override public void call(CommonResponse<Comment> commentCommonResponse) {
                    com.orhanobut.logger.Logger.d("new comment response " + commentCommonResponse);
                    DialogManager.INSTANCE.hideLoadingDialog(dialog);
                    // On a server failure the box stays open with its text, so the user can send
                    // again.
                    if (commentCommonResponse.isSuccess()) {
                      com.orhanobut.logger.Logger.d("new comment response comment:  " + commentCommonResponse.result);
                      addCommentToFeed(commentCommonResponse, feed);
                    } else {
                      ToastHelper.getInstance().showToast("评论失败，请重试");
                    }
                  }
                }, new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    DialogManager.INSTANCE.hideLoadingDialog(dialog);
                    ToastHelper.getInstance().showToast("评论失败，请重试");
                  }
                });
          } else {
            // The reply target is read from the feed's own comment list by the position stored in
            // the config.
            final Comment commentConfigComment = feed.getComment().get(commentConfig.getCommentPosition());
            ApiClient.getApiService().replyComment(CommentType.COMMENT_TYPE_DYNAMIC.getValue(), feed.getId(), commentConfigComment.getId(), content)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new Action1<CommonResponse<Comment>>() {
                  @Override public void call(CommonResponse<Comment> commentCommonResponse) {
                    com.orhanobut.logger.Logger.d("new comment response comment:  " + commentCommonResponse.result);
                    DialogManager.INSTANCE.hideLoadingDialog(dialog);
                    if (commentCommonResponse.isSuccess()) {
                      com.orhanobut.logger.Logger.d("new comment response comment:  " + commentCommonResponse.result);
                      addCommentToFeed(commentCommonResponse, feed);
                    } else {
                      ToastHelper.getInstance().showToast("评论失败，请重试");
                    }
                  }
                }, new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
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
    // The mask covers the list while the box is open; any touch on it closes the box.
    mMaskView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        showCommentBox(View.GONE, null);
        return true;
      }
    });

    // The keyboard listener is attached before the first load so its measurements are in place
    // when the box first opens.
    listenKeyboardHeight();
    onRefresh();
  }

  @Override public void onDestroyView() {
    // The mosaic views belong to the view being destroyed, so the sensor stops and lets them go.
    OrientationSensorManager.INSTANCE.offSensor();
    OrientationSensorManager.INSTANCE.clearObserver();
    super.onDestroyView();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Logger.debug("onHiddenChanged hidden " + hidden);
  }

  /**
   * Appends the new comment to the feed's existing list, then rebuilds the feed with a count equal
   * to the list size, e.g. 3 comments become 4 with count 4. If a refresh has already replaced the
   * feed, indexOf gives -1 and nothing is set, but the list is still redrawn and the box still
   * closes.
   */
  private void addCommentToFeed(CommonResponse<Comment> commentCommonResponse, Feed feed) {
    List<Comment> list = feed.getComment();
    Comment comment = commentCommonResponse.result;
    list.add(comment);
    //更新数据
    Feed feedNew = Feed.newBuilder(feed).withComment(list).withCommentCount(list.size()).build();
    // This runs after the request completes, so the feed is found where it now sits.
    int feedPosition = adapter.getItems().indexOf(feed);
    if (feedPosition >= 0) {
      adapter.getItems().set(feedPosition, feedNew);
    }
    adapter.notifyDataSetChanged();

    mCommentEdit.setText("");

    showCommentBox(View.GONE, null);
  }

  /**
   * feedOffset is read when the request is built, so the caller must set it first; the two
   * branches differ only in the sort string.
   */
  private Observable<CommonResponse<List<Feed>>> createFeedListRequest() {
    if (feedType == TYPE_NEW) {
      return ApiClient.getApiService().getFeeds(label, "new", feedOffset, PAGE_SIZE)
          .compose(bindToLifecycle())
          .compose(RxSchedulers.ioMainTransformer());
    } else {
      return ApiClient.getApiService().getFeeds(label, "hot", feedOffset, PAGE_SIZE)
          .compose(bindToLifecycle())
          .compose(RxSchedulers.ioMainTransformer());
    }
  }

  /**
   * Called by the load-more callbacks. A short page sets hasLoadedAll; a failure only clears
   * isLoading and leaves hasLoadedAll unchanged, so paging can be tried again.
   */
  @Override public void onLoadMoreRequested() {
    isLoading = true;
    createFeedListRequest()
        .subscribe(new CommonSubscriber<List<Feed>>() {
          @Override public void onSuccess(List<Feed> result) {
            isLoading = false;
            hasLoadedAll = result.size() < PAGE_SIZE;
            appendFeeds(result);
          }

          @Override public void onFailure(ApiException e) {
            isLoading = false;
            e.printStackTrace();
          }
        });
  }

  /**
   * Keeps only feeds whose shareById is "0" or empty and appends them, but advances the offset by
   * the full page. E.g. 10 items back with 3 shares: 7 are added and feedOffset goes from 10 to
   * 20. A page made only of shares adds nothing yet still advances.
   */
  private void appendFeeds(final List<Feed> result) {
    Observable.just((Object) result)
        .flatMapIterable(new Func1<Object, Iterable<Feed>>() {
          @Override public Iterable<Feed> call(Object feeds) {
            return (List<Feed>) feeds;
          }
        })
        .filter(new Func1<Feed, Boolean>() {
          @Override public Boolean call(Feed feed) {
            // A feed passes when shareById is "0" or empty; any other value drops it.
            return "0".equals(feed.getShareById()) || TextUtils.isEmpty(feed.getShareById());
          }
        })
        .toList()
        .subscribe(new Action1<List<Feed>>() {
          @Override public void call(List<Feed> resultAllowShares) {
            int size = resultAllowShares.size();
            Logger.debug("result.size: " + String.valueOf(size));
            if (size > 0) {
              adapter.addItems(resultAllowShares);
            }
            //加载下一页
            feedOffset += result.size();
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
          }
        });
  }

  @Override public void onRefresh() {
    // The offset is reset before the request, and isLoading keeps load-more from also asking for
    // page 0.
    feedOffset = 0;
    isLoading = true;
    createFeedListRequest()
        .subscribe(new CommonSubscriber<List<Feed>>() {
          @Override public void onSuccess(List<Feed> result) {
            mRefreshLayout.setRefreshing(false);
            isLoading = false;
            hasLoadedAll = result.size() < PAGE_SIZE;
            refreshFeeds(result);
          }

          @Override public void onFailure(ApiException e) {
            isLoading = false;
            e.printStackTrace();
            mRefreshLayout.setRefreshing(false);
          }
        });
  }

  /**
   * Replaces all items with the kept feeds, or with an empty list when none pass the filter. In
   * both cases feedOffset becomes the raw page size, e.g. 10 back with 2 shares gives 8 shown and
   * an offset of 10.
   */
  private void refreshFeeds(final List<Feed> result) {
    Observable.just((Object) result)
        .flatMapIterable(new Func1<Object, Iterable<Feed>>() {
          @Override public Iterable<Feed> call(Object feeds) {
            return (List<Feed>) feeds;
          }
        })
        .filter(new Func1<Feed, Boolean>() {
          @Override public Boolean call(Feed feed) {
            return "0".equals(feed.getShareById()) || TextUtils.isEmpty(feed.getShareById());
          }
        })
        .toList()
        .subscribe(new Action1<List<Feed>>() {
          @Override public void call(List<Feed> resultAllowShares) {
            int size = resultAllowShares.size();
            Logger.debug("result.size: " + String.valueOf(size));
            if (size > 0) {
              adapter.setItems(resultAllowShares);
              //清空后更新后，加载下一页偏移量
              feedOffset = result.size();
              adapter.notifyDataSetChanged();
            } else {
              adapter.setItems(Collections.<Feed>emptyList());
              feedOffset = result.size();
              adapter.notifyDataSetChanged();
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
            mRefreshLayout.setRefreshing(false);
          }
        });
  }

  /**
   * A comment tap opens CircleCommentActivity for the feed at that adapter position; it does not
   * open the inline box.
   */
  @Override public void onCommentClick(CommentConfig commentConfig) {
    Logger.debug("onCommentItemClick commentConfig: " + commentConfig);
    Feed feed = adapter.getItems().get(commentConfig.getCirclePosition());
    CircleCommentActivity.start(getContext(), feed.getId());
  }

  /**
   * Stores the config before anything else, so hiding with null stops the keyboard listener from
   * scrolling. VISIBLE hides the bottom bar, shows the mask and opens the keyboard; GONE undoes
   * each of these. Any other value only sets the visibility and the config.
   */
  public void showCommentBox(int visibility, CommentConfig commentConfig) {
    this.commentConfig = commentConfig;
    mCommentLayout.setVisibility(visibility);
    calculateReplyOffset(commentConfig);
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
   * Measures the tapped item through its child index, its adapter position minus the first visible
   * one. For a reply, it walks up from the chosen comment row to the item view and adds, at each
   * level, the parent's height minus the child's bottom. E.g. row bottom 120 in a list 200 high
   * gives 80, then list bottom 300 in an item 340 high adds 40, so the offset is 120. If no view
   * is found, the earlier values are kept.
   */
  private void calculateReplyOffset(CommentConfig commentConfig) {
    if (commentConfig != null) {
      int firstItemPos = layoutManager.findFirstVisibleItemPosition();
      //计算点击的item位置
      View commentView = layoutManager.getChildAt(commentConfig.getCirclePosition() - firstItemPos);
      //点击的item的高度
      if (commentView != null) {
        commentItemHeight = commentView.getHeight();
      }
      if (commentConfig.getCommentType() == CommentConfig.Type.REPLY && commentView != null) {
        CommentListView replyList = (CommentListView) commentView.findViewById(R.id.circle_comment_list);
        if (replyList != null) {
          View viewChild = replyList.getChildAt(commentConfig.getCommentPosition());
          if (viewChild != null) {
            this.replyScrollOffset = 0;
            do {
              int choosedCommentItemOffsetTop = viewChild.getBottom();
              View currentView = (View) viewChild.getParent();
              if (currentView != null) {
                this.replyScrollOffset = (this.replyScrollOffset + (currentView.getHeight() - choosedCommentItemOffsetTop));
              }
              viewChild = currentView;
              if (currentView == null) break;
              if (currentView == commentView) {
                break;
              }
            } while (true);

            return;
          }
        }
      }
    }
  }

  /**
   * Gives the top offset for scrollToPositionWithOffset: item top = screen − item − keyboard − box
   * − 56dp, so the item's bottom lands above the box. E.g. 1920 − 400 − 800 − 120 − 168 (56dp at
   * 3x) = 432; a reply adds replyScrollOffset, e.g. 120, giving 552, so the chosen row's bottom
   * lands there instead.
   */
  private int computeCommentScrollOffset(CommentConfig commentConfig) {
    if (commentConfig == null) {
      return 0;
    }
    int y = screenHeight - commentItemHeight - keyboardHeight - commentLayoutHeight - CommonUtils.dpToPx(56);
    if (commentConfig.getCommentType() == CommentConfig.Type.REPLY) {
      y += replyScrollOffset;
    }
    return y;
  }

  /**
   * On each global layout, the keyboard height is the root view height minus the visible frame
   * height, with the frame top fixed at the status bar height. E.g. root 1920, top 60, bottom 1100
   * gives 1920 − 1040 = 880. Only a change in this value updates the stored sizes and, while a
   * comment target is set, scrolls that item into place.
   */
  private void listenKeyboardHeight() {
    mBodyLayout.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            Rect rect = new Rect();
            // 判断window本身的可视高度，
            mBodyLayout.getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
            if (rect.top != statusBarHeight) {
              rect.top = statusBarHeight;
            }
            int mainInvisibleHeight = mBodyLayout.getRootView().getHeight();
            int visibleHeight = rect.bottom - rect.top;
            int heightDifference = mainInvisibleHeight - visibleHeight;
            //得到键盘高度
            if (heightDifference == keyboardHeight) {
              //高度没有变化，不处理
              return;
            }
            keyboardHeight = heightDifference;
            screenHeight = mainInvisibleHeight;
            commentLayoutHeight = mCommentLayout.getHeight();
            if (layoutManager != null && commentConfig != null) {
              layoutManager.scrollToPositionWithOffset(commentConfig.getCirclePosition(), computeCommentScrollOffset(commentConfig));
            }
          }
        });
  }

  /**
   * After the server confirms, the like state flips on the local copy, e.g. unliked with 5 likes
   * becomes liked with 6. The rebuilt feed goes back in at the position tapped, and a failed
   * response leaves the list as it was.
   */
  @Override public void onPraiseClick(final int position) {
    Feed feed = adapter.getItems().get(position);
    final Feed feedTmp = feed;
    com.orhanobut.logger.Logger.d("onItemLikeClick: " + feedTmp);
    ApiClient.getApiService().addPraise(LikeType.LIKE_TYPE_DYNAMIC.getValue(), feedTmp.getId())
        .compose(bindToLifecycle())
        .compose(RxSchedulers.ioMainTransformer())
        .subscribe(new Action1<CommonResponse<JsonObject>>() {
          @Override public void call(CommonResponse<JsonObject> jsonObjectCommonResponse) {
            if (jsonObjectCommonResponse.isSuccess()) {
              Feed feed1;
              if (feedTmp.getIsPraise() == 1) {
                feed1 = Feed.newBuilder(feedTmp).withIsPraise(0).withPraiseCount(feedTmp.getPraiseCount() - 1).build();
              } else {
                feed1 = Feed.newBuilder(feedTmp).withIsPraise(1).withPraiseCount(feedTmp.getPraiseCount() + 1).build();
              }
              // remove finds the old feed object itself, so the list keeps its length before the
              // new copy is put in.
              adapter.getItems().remove(feedTmp);
              adapter.getItems().add(position, feed1);
              adapter.notifyDataSetChanged();
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
          }
        });
  }

  @Override public void onForwardClick(int position) {
    Feed feed = adapter.getItems().get(position);
    com.orhanobut.logger.Logger.d("onItemShareClick: " + feed);
    ShareHelper.INSTANCE.showShare(getContext(), feed);
  }

  /**
   * Any item chosen in the dialog copies a link built from AppConstants.websiteUrl and the feed
   * id.
   */
  @Override public void onMoreClick(int position) {
    Feed feed = adapter.getItems().get(position);
    com.orhanobut.logger.Logger.d("onItemMoreClick: " + feed);
    final String text = AppConstants.websiteUrl + "wx.html?unichatid=" + feed.getId();
    new MaterialDialog.Builder(getContext())
        .itemsColorRes(R.color.black_26)
        .items(R.array.feed_item_more_action_one)
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence itemText) {
            SystemUtil.copyToClipboard(text, getContext());
          }
        })
        .show();
  }

  @Override public View getScrollTarget() {
    return mRecyclerView;
  }

  /**
   * Passes the app bar offset on to the library's sync against the list returned by
   * getScrollTarget.
   */
  @Override public boolean onOffsetChanged(SmoothAppBarLayout appBarLayout, View child, int offset) {
    return Utils.syncOffset(appBarLayout, child, offset, getScrollTarget());
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
