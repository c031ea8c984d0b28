// Stand-in for list-visibility-utils SingleListViewItemActiveCalculator (com.github.danylovolokh, not on Maven Central).
package com.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

import java.util.List;

/**
 * Keeps one item active: the most visible one when scrolling stops, and a neighbour once the
 * active item falls to 70% visible or less while scrolling.
 */
public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {

    private static final int INACTIVE_LIST_ITEM_VISIBILITY_PERCENTS = 70;

    private final Callback<ListItem> mCallback;
    private final List<? extends ListItem> mListItems;
    private int currentIndex = -1;
    private View currentView;

    /** Told when an item becomes active and when the active one is dropped. */
    public interface Callback<T extends ListItem> {

        void activateNewCurrentItem(T newListItem, View currentView, int position);

        void deactivateCurrentItem(T listItemToDeactivate, View view, int position);
    }

    public SingleListViewItemActiveCalculator(Callback<ListItem> callback, List<? extends ListItem> listItems) {
        mCallback = callback;
        mListItems = listItems;
    }

    @Override
    public void onScrollStateIdle(ItemsPositionGetter getter, int firstVisiblePosition, int lastVisiblePosition) {
        int bestIndex = -1;
        int bestPercents = -1;
        View bestView = null;
        for (int i = 0; i < getter.getChildCount(); i++) {
            int index = firstVisiblePosition + i;
            if (index < 0 || index >= mListItems.size() || (lastVisiblePosition >= 0 && index > lastVisiblePosition)) {
                continue;
            }
            View view = getter.getChildAt(i);
            int percents = mListItems.get(index).getVisibilityPercents(view);
            if (percents > bestPercents) {
                bestPercents = percents;
                bestIndex = index;
                bestView = view;
            }
        }
        if (bestIndex >= 0 && bestView != currentView) {
            setCurrentItem(bestIndex, bestView);
        }
    }

    @Override
    public void onScroll(ItemsPositionGetter getter, int firstVisibleItem, int visibleItemCount, int scrollState) {
        if (scrollState == 0 || currentIndex < 0 || currentIndex >= mListItems.size()) {
            return;
        }
        int indexOfView = getter.indexOfChild(currentView);
        if (indexOfView < 0) {
            // When the active view has scrolled off, or below, this stub rescans every visible
            // child and takes the most visible one; the library instead moves to the next or
            // previous item in the scroll direction.
            onScrollStateIdle(getter, firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
        } else if (mListItems.get(currentIndex).getVisibilityPercents(currentView) <= INACTIVE_LIST_ITEM_VISIBILITY_PERCENTS) {
            onScrollStateIdle(getter, firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
        }
    }

    private void setCurrentItem(int index, View view) {
        if (currentIndex >= 0 && currentIndex < mListItems.size()) {
            mCallback.deactivateCurrentItem(mListItems.get(currentIndex), currentView, currentIndex);
        }
        currentIndex = index;
        currentView = view;
        mCallback.activateNewCurrentItem(mListItems.get(index), view, index);
    }
}
