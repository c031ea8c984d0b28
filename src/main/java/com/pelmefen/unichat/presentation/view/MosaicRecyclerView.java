/*
 * A RecyclerView that takes a gesture from its children once a scroll step is at least as vertical
 * as it is horizontal.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;

public class MosaicRecyclerView extends RecyclerView {

    private GestureDetectorCompat gestureDetector;

    public MosaicRecyclerView(Context context) {
        super(context);
        initGestureDetector();
    }

    public MosaicRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public MosaicRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Logger.d("SimpleOnGestureListener distanceX " + distanceX + " , distanceY " + distanceY);
                // Ties count as vertical; the result becomes the return value of the detector's
                // onTouchEvent.
                return Math.abs(distanceY) >= Math.abs(distanceX);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        Logger.d("SimpleOnGestureListener onInterceptTouchEvent... ");
        // Called so RecyclerView still sees every event, but its result is ignored; interception
        // is decided only by the detector, whose other SimpleOnGestureListener callbacks return
        // false.
        super.onInterceptTouchEvent(e);
        return gestureDetector.onTouchEvent(e);
    }
}
