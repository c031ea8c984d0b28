/*
 * Lists, pages through and posts comments for one feed item. refresh loads the first page and
 * stores the sort value of the last item in lastSort, and onLoadMoreRequested fetches the items
 * after that cursor and appends them. Tapping reply on an item arrives through onReply, which
 * stores a CommentConfig and opens the keyboard. A global layout listener then measures the
 * keyboard, shows a touch mask and scrolls the item above the input bar. The send button posts a
 * reply when a config is set and a top-level comment otherwise, then loads more to pick up the new
 * entry.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.common.utils.ToastHelper;
import com.pelmefen.unichat.domain.DialogManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.Comment;
import com.pelmefen.unichat.model.entities.CommentConfig;
import com.pelmefen.unichat.model.entities.CommentType;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.presentation.base.BaseFragment;

import app.logging.Logger;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CircleCommentFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
                                                                    CommentAdapter.CommentReplyListener{
    @BindView(R.id.comment_body_view)
    RelativeLayout mBodyView;
    @BindView(R.id.comment_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_comment_mask_view)
    View mMaskView;
    @BindView(R.id.circle_et)
    EditText mEditView;
    @BindView(R.id.send_iv)
    ImageView mSendView;
    @BindView(R.id.view_comment_layout)
    LinearLayout mCommentLayout;

    /**
     * Read from the arguments in onCreate and sent with every request.
     */
    private String feedId;
    /**
     * Paging cursor: 0 asks for the first page, otherwise it is the sort value of the last comment
     * loaded.
     */
    private long lastSort = 0;

    private LinearLayoutManager layoutManager;
    private CommentAdapter adapter;

    /**
     * The four heights below are set from layout passes and used only by calcScrollOffset.
     */
    private int screenHeight;
    private int keyboardHeight;
    private int commentLayoutHeight;
    private int itemHeight;
    /**
     * Non-null only while replying to a specific comment. The keyboard listener clears it when the
     * keyboard closes.
     */
    private CommentConfig commentConfig;

    /**
     * The id goes into the arguments so it survives fragment recreation.
     */
    public static CircleCommentFragment newInstance(String feedId) {
        CircleCommentFragment fragment = new CircleCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            feedId = getArguments().getString("feedId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_comment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Glide.with(CircleCommentFragment.this).resumeRequests();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list scrolls and resumed in onScrolled.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(CircleCommentFragment.this).pauseRequests();
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // A touch on the mask closes the keyboard and clears the reply target. Returning true
        // consumes the touch so the list behind it doesn't react.
        mMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateCommentMode(View.GONE, null);
                return true;
            }
        });
        adapter = new CommentAdapter();
        // Enables the adapter's load-more trigger, which calls back into onLoadMoreRequested
        // through the listener set next.
        adapter.openLoadMore(15, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setReplyListener(this);
        // The parent is passed only for layout params; false keeps the view unattached so the
        // adapter can place it.
        adapter.setLoadingView(getActivity().getLayoutInflater()
                .inflate(R.layout.view_more_progress,
                        (ViewGroup) mRecyclerView.getParent(), false));
        mRecyclerView.setAdapter(adapter);

        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is rejected with a toast, and no
                // request is sent.
                String content = mEditView.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastHelper.getInstance().showToast("评论内容不能为空...");
                } else {
                    Logger.log("send comment ... " + commentConfig);
                    MaterialDialog loadingDialog = DialogManager.INSTANCE.showLoadingDialog(getContext(), "评论中...");
                    // The reply target is looked up by the adapter position stored in
                    // commentConfig, so that position must still point to the same item when send
                    // is pressed.
                    if (commentConfig != null) {
                        final Comment comment = adapter.getData().get(commentConfig.getCommentPosition());
                        Logger.log("comment reply : " + comment);
                        ApiClient.getApiService().replyComment(
                                CommentType.COMMENT_TYPE_DYNAMIC.getValue(),
                                feedId, comment.getId(), content
                        ).compose(bindToLifecycle())
                                .compose(RxSchedulers.<CommonResponse<Comment>>ioMainTransformer())
                                .subscribe(new Action1<CommonResponse<Comment>>() {
                                    @Override
                                    public void call(CommonResponse<Comment> commentCommonResponse) {
                                        Logger.log("new comment reply response comment:  " + commentCommonResponse.result);
                                        DialogManager.INSTANCE.hideLoadingDialog(loadingDialog);
                                        if (commentCommonResponse.isSuccess()) {
                                            Logger.log("new comment reply response comment:  " + commentCommonResponse.result);
                                            mEditView.setText("");
                                            updateCommentMode(View.GONE, null);
                                            // Success clears the input, hides the keyboard and
                                            // loads items after lastSort, which is how the new
                                            // entry appears without resetting the list.
                                            onLoadMoreRequested();
                                        } else {
                                            ToastHelper.getInstance().showToast("评论失败，请重试");
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        DialogManager.INSTANCE.hideLoadingDialog(loadingDialog);
                                        ToastHelper.getInstance().showToast("评论失败，请重试");
                                    }
                                });

                    } else {
                        ApiClient.getApiService().addComment(
                                CommentType.COMMENT_TYPE_DYNAMIC.getValue(),
                                feedId, content)
                                .compose(bindToLifecycle())
                                .compose(RxSchedulers.<CommonResponse<Comment>>ioMainTransformer())
                                .subscribe(new Action1<CommonResponse<Comment>>() {
                                    @Override
                                    public void call(CommonResponse<Comment> commentCommonResponse) {
                                        Logger.log("new comment response " + commentCommonResponse);
                                        DialogManager.INSTANCE.hideLoadingDialog(loadingDialog);
                                        if (commentCommonResponse.isSuccess()) {
                                            Logger.log("new comment response comment:  " + commentCommonResponse.result);
                                            mEditView.setText("");
                                            updateCommentMode(View.GONE, null);
                                            onLoadMoreRequested();
                                        } else {
                                            ToastHelper.getInstance().showToast("评论失败，请重试");
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        DialogManager.INSTANCE.hideLoadingDialog(loadingDialog);
                                        ToastHelper.getInstance().showToast("评论失败，请重试");
                                    }
                                });
                    }
                }
            }
        });
        setupKeyboardListener();
        refresh();
    }

    /**
     * The config is stored before the keyboard moves, because the layout listener it triggers
     * reads commentConfig to set the hint and scroll. Values other than VISIBLE or GONE only
     * update the config and item height.
     */
    public void updateCommentMode(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        updateItemHeight(commentConfig);
        if (visibility == View.VISIBLE) {
            mEditView.requestFocus();
            KeyboardUtils.showKeyboard(mEditView.getContext(), mEditView);
        } else if (View.GONE == visibility) {
            KeyboardUtils.hideKeyboard(mEditView.getContext(), mEditView);
        }
    }

    /**
     * The child index is the adapter position minus the first visible position: for example,
     * position 7 with first visible 4 gives child 3. itemHeight keeps its previous value when that
     * child is off screen.
     */
    private void updateItemHeight(CommentConfig commentConfig) {
        if (commentConfig != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            // the child is null when the clicked item is not on screen
            View commentItemView = layoutManager.getChildAt(
                    commentConfig.getCommentPosition() - firstPosition);
            if (commentItemView != null) {
                itemHeight = commentItemView.getHeight();
            }
        }
    }

    /**
     * Gives the pixel offset from the list top at which the item should sit so its bottom meets
     * the input bar. For example, screen 1920, item 200, keyboard 800, input bar 150 and
     * dpToPx(56) returning 168 give 1920-200-800-150-168 = 602.
     */
    private int calcScrollOffset(CommentConfig config) {
        if (config == null) {
            return 0;
        }
        return screenHeight - itemHeight - keyboardHeight - commentLayoutHeight - CommonUtils.dpToPx(56);
    }

    /**
     * Runs on every layout pass of the body view and derives the keyboard height from the visible
     * window frame.
     */
    private void setupKeyboardListener() {
        mBodyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mBodyView.getWindowVisibleDisplayFrame(r);

                int statusBarH = CommonUtils.getStatusBarHeight(getContext());
                int screenH = mBodyView.getRootView().getHeight();
                if (r.top != statusBarH) {
                    // 以状态栏高度作为可见区域的顶部
                    r.top = statusBarH;
                }
                // For example, screen 1920 with a visible frame from 72 to 1100 gives 1920 - 1028
                // = 892.
                int keyboardH = screenH - (r.bottom - r.top);
                Logger.log("screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                // Stopping when the height is unchanged keeps repeated layout passes from
                // re-scrolling the list.
                if (keyboardH == keyboardHeight) {
                    return;
                }
                // Anything under 100 px counts as hidden.
                if (keyboardH < 100) {
                    //说明此时是键盘收起状态
                    mMaskView.setVisibility(View.GONE);
                    mEditView.setHint("添加评论...");
                    Logger.log("keyboardH < 100 mCommentConfig = null");
                    // Clearing the target here means the next send after the keyboard closes posts
                    // a top-level comment, not a reply.
                    commentConfig = null;
                } else {
                    mMaskView.setVisibility(View.VISIBLE);
                    if (commentConfig != null) {
                        // The hint names the nickname of the reply target's user.
                        mEditView.setHint(String.format("回复%s", commentConfig.getReplyUser().getNickname()));
                    }
                }
                keyboardHeight = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                // The stored heights are refreshed before the scroll so calcScrollOffset uses this
                // pass's values.
                commentLayoutHeight = mCommentLayout.getHeight();

                if (layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.getCommentPosition(), calcScrollOffset(commentConfig));
                }
            }
        });
    }

    /**
     * Both paging paths share this request, so it reads lastSort when the observable is built.
     * bindToLifecycle ties the subscription to this fragment's lifecycle.
     */
    private Observable<CommonResponse<List<Comment>>> buildCommentRequest() {
        return ApiClient.getApiService().getComments(
                CommentType.COMMENT_TYPE_DYNAMIC.getValue(),
                feedId, lastSort)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.<CommonResponse<List<Comment>>>ioMainTransformer());
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.log("onLoadMoreRequested sort " + lastSort);
        // On error the adapter gets an empty list with false, which ends its loading state instead
        // of leaving the spinner running.
        buildCommentRequest().subscribe(this::appendComments, throwable -> {
            logError(throwable);
            adapter.notifyDataChangedAfterLoadMore(Collections.<Comment>emptyList(), false);
        });
    }

    /**
     * A non-empty page moves the cursor to its last item's sort value and keeps load-more on. An
     * empty page tells the adapter there is nothing more.
     */
    void appendComments(final CommonResponse<List<Comment>> response) {
        int loadResultSize = response.result.size();
        Logger.log("result.size: " + loadResultSize);
        if (loadResultSize > 0) {
            lastSort = response.result.get(response.result.size() - 1).getSort();
            adapter.notifyDataChangedAfterLoadMore(response.result, true);
        } else {
            adapter.notifyDataChangedAfterLoadMore(Collections.<Comment>emptyList(), false);
        }
    }

    /**
     * Resetting the cursor first makes the request fetch from the start, and setComments then
     * replaces the list rather than appending.
     */
    public void refresh() {
        lastSort = 0;
        buildCommentRequest().subscribe(this::setComments, CircleCommentFragment::logError);
    }

    /**
     * An empty result still replaces the data, so stale items are cleared.
     */
    void setComments(final CommonResponse<List<Comment>> response) {
        int loadResultSize = response.result.size();
        Logger.log("result.size: " + loadResultSize);
        if (loadResultSize > 0) {
            lastSort = response.result.get(response.result.size() - 1).getSort();
            adapter.setNewData(response.result);
        } else {
            adapter.setNewData(Collections.<Comment>emptyList());
        }
    }

    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onReply(CommentConfig commentConfig) {
        Logger.log("onCommentItemClick : " + commentConfig);
        if (commentConfig != null) {
            updateCommentMode(View.VISIBLE, commentConfig);
        }
    }
}
