/*
 * Renders each Comment as a list row with an avatar loaded through Glide, the creation time and a
 * single text line. That line is the nickname, an optional reply target, a colon and the formatted
 * content. Names are wrapped in clickable spans, and the text uses a LabelMovementMethod so
 * presses on names and on plain text can be told apart. A press on plain text asks the registered
 * CommentReplyListener to start a reply to that comment's author.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.DateUtil;
import com.pelmefen.unichat.common.utils.TextUtil;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.Comment;
import com.pelmefen.unichat.model.entities.CommentConfig;
import com.pelmefen.unichat.presentation.span.ClickableLabelSpan;
import com.pelmefen.unichat.presentation.span.LabelMovementMethod;
import com.pelmefen.unichat.presentation.features.account.AccountActivity;

public class CommentAdapter extends BaseQuickAdapter<Comment> {
    /**
     * Set from outside through setReplyListener. While it is null, clicks on the comment text do
     * nothing.
     */
    private CommentReplyListener listener;

    public CommentAdapter() {
        // Passes no initial data, so rows come from data given to the base adapter later.
        super(R.layout.view_circle_comment_list_item, null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Comment comment) {
        Glide.with(mContext).load(comment.getUser().getAvatarUrl())
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.comment_user_view));
        holder.setOnClickListener(R.id.comment_user_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.start(mContext, comment.getUser().getId());
            }
        });
        holder.setText(R.id.comment_time_text, DateUtil.formatDate(comment.getCreatedAt()));
        TextView textView = holder.getView(R.id.comment_content_text);
        // A new movement method is created on every bind so the click listener below checks the
        // state of the very text view it is attached to. Both arguments use the same colour
        // resource.
        final LabelMovementMethod movementMethod = new LabelMovementMethod(R.color.black_8d, R.color.black_8d);
        String nickname = comment.getUser().getNickname();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(buildNameSpan(nickname, comment.getUser().getId()));
        // The reply part appears only when the comment has a commentId and a parent user with a
        // non-empty nickname. For example, a commentId with a null parentUser still yields just
        // "name: content".
        if (!TextUtils.isEmpty(comment.getCommentId())) {
            String replyName = "";
            if (comment.getParentUser() != null) {
                replyName = comment.getParentUser().getNickname();
            }
            if (!TextUtils.isEmpty(replyName)) {
                builder.append(" 回复 ");
                builder.append(buildNameSpan(replyName, comment.getParentUser().getId()));
            }
        }
        builder.append(": ");
        builder.append(TextUtil.formatContent(comment.getContent()));
        textView.setText(builder);
        textView.setMovementMethod(movementMethod);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the press missed every name span (isEnabled()). Replying to one's
                // own comment is blocked by the id check.
                if (movementMethod.isEnabled()) {
                    if (LoginManager.INSTANCE.getLoginUserId() != comment.getUser().getId() && listener != null) {
                        // The circle position is fixed at -1. The comment position is read from
                        // the holder when the click happens, not at bind time, so it follows later
                        // moves of the row.
                        listener.onReply(CommentConfig.newBuilder().withCirclePosition(-1)
                                .withCommentPosition(holder.getAdapterPosition())
                                .withCommentType(CommentConfig.Type.REPLY)
                                .withReplyUser(comment.getUser())
                                .build());
                    }
                }
            }
        });
    }

    /**
     * Wraps the whole nickname in one span from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text appended right after it, such as the reply marker or ": ", outside the span.
     */
    @NonNull
    private SpannableString buildNameSpan(String nickname, long userId) {
        SpannableString appName = new SpannableString(nickname);
        appName.setSpan(new ClickableLabelSpan() {
            @Override
            public void onClick(View widget) {

            }
        }, 0, appName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return appName;
    }

    public void setReplyListener(CommentReplyListener listener){
        this.listener = listener;
    }

    /**
     * Implemented by the host to open a reply. It receives a CommentConfig of type REPLY that
     * names the comment's author as the reply user.
     */
    public interface CommentReplyListener {
        void onReply(CommentConfig config);
    }
}
