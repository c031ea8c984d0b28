/*
 * Turns the raw vertical offsets of an AppBarLayout into three states and calls onStateChanged
 * only when the state differs from the one held in currentState.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * App bar 状态枚举类型
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Because the state starts at IDLE, a first offset inside the range reports nothing, while the
     * first full expand or collapse does.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Zero is tested first, so a scroll range of 0 counts as expanded. With a range of 300, an
        // offset of -300 or beyond gives COLLAPSED and -150 gives IDLE.
        if (offset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    /**
     * state变化时回调，由三种state的枚举值
     * @param appBarLayout appBarLayout
     * @param state EXPANDED,COLLAPSED,IDLE
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
