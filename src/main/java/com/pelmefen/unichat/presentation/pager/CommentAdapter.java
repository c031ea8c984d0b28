/*
 * Builds the comment rows by hand rather than through a list adapter. bindListView must be called
 * first; then notifyDataChanged clears the CommentListView and adds one TextView per comment, in
 * list order. Each row's click handler asks the list view for its item click listener at tap time
 * and hands it a reply CommentConfig holding the feed position, the comment's index and the
 * comment's author.
 */
package com.pelmefen.unichat.presentation.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmefen.unichat.common.utils.TextUtil;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.Comment;
import com.pelmefen.unichat.model.entities.CommentConfig;
import com.pelmefen.unichat.presentation.view.CommentListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a CommentListView with one text row per comment of the feed at circlePosition. Tapping
 * someone else's comment asks for a reply to it; one's own comments take no reply.
 */
public class CommentAdapter {
    private final Context context;
    private final List<Comment> comments;
    private final int circlePosition;
    private CommentListView listView;

    public CommentAdapter(Context context, List<Comment> comments, int circlePosition) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list is kept rather than
        // copied, so its later edits show after the next notifyDataChanged.
        this.comments = comments == null ? new ArrayList<Comment>() : comments;
        this.circlePosition = circlePosition;
    }

    public void bindListView(CommentListView listView) {
        this.listView = listView;
    }

    /**
     * Rebuilds the rows of the bound list view from the comments.
     */
    public void notifyDataChanged() {
        // Does nothing until a list view has been bound.
        if (listView == null) return;
        listView.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            listView.addView(createRow(comments.get(i), i));
        }
    }

    private View createRow(final Comment comment, final int commentPosition) {
        TextView row = new TextView(context);
        StringBuilder text = new StringBuilder();
        // A comment with no user starts with an empty name, so the row reads just ": text".
        text.append(comment.getUser() == null ? "" : comment.getUser().getNickname());
        // The reply part is added only when the comment has a non-empty comment id and a parent
        // user; for example, A replying to B reads "A 回复 B: text".
        if (!TextUtils.isEmpty(comment.getCommentId()) && comment.getParentUser() != null) {
            text.append(" 回复 ").append(comment.getParentUser().getNickname());
        }
        text.append(": ").append(TextUtil.formatContent(comment.getContent()));
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No reply is offered on comments that have no author or were written by the
                // signed-in user.
                if (comment.getUser() == null
                        || LoginManager.INSTANCE.isLoginUser(comment.getUser().getId())) {
                    return;
                }
                // The listener is looked up on every tap, so one set on the list view after the
                // rows were built is still used.
                CommentListView.OnCommentItemClickListener listener = listView.getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(CommentConfig.newBuilder()
                            .withCirclePosition(circlePosition)
                            .withCommentPosition(commentPosition)
                            .withCommentType(CommentConfig.Type.REPLY)
                            .withReplyUser(comment.getUser())
                            .build());
                }
            }
        });
        return row;
    }
}
