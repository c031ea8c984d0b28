/*
 * LinearLayout that takes a gesture away from its children once the finger has moved more
 * vertically than horizontally since it went down. onInterceptTouchEvent keeps the down point and
 * the intercepted flag. After it returns true, the framework cancels the child and sends the rest
 * of the gesture to onTouchEvent. While that flag is set, requestDisallowInterceptTouchEvent
 * ignores child requests.
 */
package com.pelmefen.unichat.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class HeaderLinearLayout extends LinearLayout {

    int lastX;
    int lastY;
    boolean intercepted = false;
    /**
     * The position of the last ACTION_DOWN, in this view's coordinates; move deltas are measured
     * from here rather than from the previous move, so displacement adds up over the whole
     * gesture.
     */
    private int downX, downY;
    public HeaderLinearLayout(Context context) {
        super(context);
    }

    public HeaderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public HeaderLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                System.out.println("HeaderLinearLayout---dispatchTouchEvent---DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("HeaderLinearLayout---dispatchTouchEvent---MOVE");
                break;
            case MotionEvent.ACTION_UP:
                System.out.println("HeaderLinearLayout---dispatchTouchEvent---UP");
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * While intercepted is true, a child's request to block interception is dropped, so the child
     * cannot take the gesture back; otherwise the request passes to LinearLayout.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        System.out.println("RTLayout---requestDisallowInterceptTouchEvent---disallowIntercept "+disallowIntercept );
        if(!intercepted){
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // getAction is unmasked, so cancel and secondary-pointer events reach default and leave
        // the flag as it was.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                System.out.println("HeaderLinearLayout---onInterceptTouchEvent---DOWN");
                downX = x;
                downY = y;
                // Once this method returns true, the framework stops calling it for the rest of
                // that gesture, so the flag stays true until this reset on the next down.
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("HeaderLinearLayout---onInterceptTouchEvent---MOVE");

                // Example: a down at (100,200) followed by a move to (110,240) gives deltaX 10 and
                // deltaY 40, and since 10 < 40 the layout intercepts. A move to (150,210) gives 50
                // and 10 and does not. Equal magnitudes, including no movement at all, do not
                // intercept either.
                int deltaY = y - downY;
                int deltaX = x - downX;
                timber.log.Timber.d("onInterceptTouchEvent ...deltaX "+deltaX +" ,deltaY "+deltaY);

                // Mostly vertical movement is taken over by this layout
                if(Math.abs(deltaX) < Math.abs(deltaY)){
                    timber.log.Timber.d("onInterceptTouchEvent...intercepted");
                    intercepted = true;
                }else{
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                System.out.println("HeaderLinearLayout---onInterceptTouchEvent---UP");
                intercepted = false;
                break;
            default:
                break;
        }


        timber.log.Timber.d("onInterceptTouchEvent...intercepted "+intercepted);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                System.out.println("HeaderLinearLayout---onTouchEvent---DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("HeaderLinearLayout---onTouchEvent---MOVE");
                break;
            case MotionEvent.ACTION_UP:
                System.out.println("HeaderLinearLayout---onTouchEvent---UP");
                break;
            default:
                break;
        }
        boolean superR = super.onTouchEvent(event);
        System.out.println("HeaderLinearLayout---onTouchEvent---superR "+superR);
        return superR;
    }
}
