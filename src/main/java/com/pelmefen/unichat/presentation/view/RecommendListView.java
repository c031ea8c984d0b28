/*
 * Stores click and long-click listeners for a RecommendImageGrid, which receives this view in
 * setAdapter and can read the listeners back through the getters. This class only registers them;
 * no code here calls either listener. adapterAttached reports whether setAdapter has run.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelmefen.unichat.presentation.pager.RecommendImageGrid;

public class RecommendListView extends LinearLayout {
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private boolean adapterAttached = false;

    public RecommendListView(Context context) {
        super(context);
    }

    public RecommendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(RecommendImageGrid adapter) {
        // A null adapter throws here, before the flag is set.
        adapter.setRecommendListView(this);
        adapterAttached = true;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClick(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public boolean isAdapterAttached() {
        return adapterAttached;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return itemLongClickListener;
    }

    public interface OnItemClickListener {
        /**
         * An item click carries a name, while a long click carries a position.
         */
        public void onItemClick(final String name);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(final int position);
    }
}
