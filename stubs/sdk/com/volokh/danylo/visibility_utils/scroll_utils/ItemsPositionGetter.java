// Stand-in for list-visibility-utils ItemsPositionGetter (com.github.danylovolokh, not on Maven Central).
package com.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;

/**
 * Access to the visible child views of a list and their positions.
 */
public interface ItemsPositionGetter {

    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
