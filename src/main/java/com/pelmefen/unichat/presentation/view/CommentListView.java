/*
 * LinearLayout that records an adapter hookup and two comment item listeners. setAdapter hands
 * this view to the adapter through bindListView and marks the adapter as set. The getters expose
 * the stored listeners, which stay null until their setters are called.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelmefen.unichat.model.entities.CommentConfig;
import com.pelmefen.unichat.presentation.pager.CommentAdapter;

public class CommentListView extends LinearLayout {
    private boolean adapterSet = false;
    private OnCommentItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null adapter throws before the flag is set; once the flag is set it is never cleared.
     */
    public void setAdapter(CommentAdapter adapter) {
        adapter.bindListView(this);
        adapterSet = true;
    }

    public void setOnItemClick(OnCommentItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClick(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public boolean isAdapterSet() {
        return adapterSet;
    }

    public OnCommentItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    /**
     * Receives the CommentConfig of the clicked comment, while a long click reports only the
     * comment id through OnItemLongClickListener.
     */
    public interface OnCommentItemClickListener {
       void onItemClick(CommentConfig config);


    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int commentId);
    }

}
