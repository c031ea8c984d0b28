// Stand-in for list-visibility-utils ListItemsVisibilityCalculator (com.github.danylovolokh, not on Maven Central).
package com.volokh.danylo.visibility_utils.calculator;

import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

/**
 * Works out the active list item from the list's scroll events.
 */
public interface ListItemsVisibilityCalculator {

    void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition);

    void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int visibleItemCount, int scrollState);
}
