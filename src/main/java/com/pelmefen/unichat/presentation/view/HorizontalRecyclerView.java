/*
 * Lets a list take a touch gesture away from its children once a move is at least as vertical as
 * it is horizontal, and otherwise leaves interception to RecyclerView's own logic. Each move is
 * compared with the coordinates of the previous event, which two fields keep and refresh after
 * every event.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalRecyclerView extends RecyclerView {
    private int mLastX = 0;
    private int mLastY = 0;
    boolean verticalScroll =false;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                verticalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x-mLastX;
                int deltaY = y-mLastY;
                // Equal deltas, including a move of zero pixels, fall to the else branch and count
                // as vertical.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    verticalScroll = false;
                }else{
                    verticalScroll = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                verticalScroll = false;
                break;
        }

        // Saved for every action, so the first move is measured from the down position.
        mLastX = x;
        mLastY = y;
        // A vertical move returns true and takes the gesture; otherwise the list's own
        // onInterceptTouchEvent decides interception.
        return verticalScroll ? true : super.onInterceptTouchEvent(ev);
    }
}
