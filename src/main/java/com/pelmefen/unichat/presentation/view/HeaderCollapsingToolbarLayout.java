/*
 * CollapsingToolbarLayout that prints each down, move and up touch event to standard output and
 * then returns the superclass result, so touch handling behaves as in the parent class.
 * setIntercepted only stores a flag.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HeaderCollapsingToolbarLayout extends CollapsingToolbarLayout {
    int lastX;
    int lastY;
    private int downX, downY;
    boolean intercepted = false;
    public HeaderCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public HeaderCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIntercepted(boolean intercepted) {
        this.intercepted = intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // getAction is not masked, so cancel and multi-touch pointer events fall through to
        // default and are not printed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                System.out.println("HeaderCollapsingToolbarLayout---onTouchEvent---DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("HeaderCollapsingToolbarLayout---onTouchEvent---MOVE");
                break;
            case MotionEvent.ACTION_UP:
                System.out.println("HeaderCollapsingToolbarLayout---onTouchEvent---UP");
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
