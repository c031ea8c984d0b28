/*
 * Finds which adapter positions a RecyclerView is showing by checking its laid-out children
 * against the scrolling axis of its layout manager. All first and last lookups go through
 * findOneVisibleChild. It walks the children forward or backward and returns the first one that
 * overlaps, or fully fits inside, the padded viewport. findMostVisibleItemPosition measures each
 * view between the first and last visible positions and keeps the one with the largest visible
 * fraction. The layout manager is read once, when the helper is created through of().
 */
package com.pelmefen.unichat.common.utils;

import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.logging.Logger;

public class ListPositionHelper {

  /**
   * One Rect is reused for each view measured in findMostVisibleItemPosition, and its contents are
   * overwritten on every measurement.
   */
  final Rect visibleRect = new Rect();
  /**
   * Captured in the constructor, so a layout manager set on the list afterwards is not seen by
   * this helper.
   */
  final RecyclerView.LayoutManager layoutManager;
  final RecyclerView  recyclerView;

  ListPositionHelper(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    this.layoutManager = recyclerView.getLayoutManager();
  }

  public static ListPositionHelper of(RecyclerView recyclerView) {
    // Fails with a message here rather than inside the constructor's getLayoutManager call.
    if (recyclerView == null) {
      throw new NullPointerException("Recycler View is null");
    }
    ListPositionHelper helper = new ListPositionHelper(recyclerView);
    return helper;
  }

  public int findMostVisibleItemPosition() {
    int firstIndex = findFirstVisibleItemPosition();
    int lastIndex  = findLastVisibleItemPosition();
    int mostIndex  = firstIndex;

    // If first and last are equal, including both being -1 when nothing is visible, that value is
    // returned directly. A first position greater than the last gives -1.
    if (firstIndex != lastIndex) {
      if (firstIndex < lastIndex) {

        float ratio = 0.0f;

        for (int i = firstIndex; i <= lastIndex; i++) {

          View v = layoutManager.findViewByPosition(i);

          if (null == v) {
            continue;
          }

          v.getLocalVisibleRect(visibleRect);
          // Divides visible height by full height, so 120 of 300 pixels gives 0.4. The vertical
          // extent is used whatever the scroll direction. Only a strictly larger ratio replaces an
          // earlier item, so ties keep the lower position.
          float curRatio = (float) (visibleRect.bottom - visibleRect.top) / v.getHeight();

          if (curRatio > ratio) {
            mostIndex = i;
            ratio     = curRatio;
          }
        }

        Logger.debug(String.format("findMostVisibleItemPosition:  %d , ratio: %s \n", mostIndex, ratio));
      } else {
        mostIndex = -1;
      }
    }

    return mostIndex;
  }

  public int getChildCount() {
    return layoutManager == null ? 0 : layoutManager.getChildCount();
  }

  public int getItemCount() {
    return layoutManager == null ? 0 : layoutManager.getItemCount();
  }

  /**
   * 获取第一个可见条目的position
   */
  public int findFirstVisibleItemPosition() {
    View child = this.findOneVisibleChild(0, this.layoutManager.getChildCount(), false, true);
    // Converts the child to its adapter index, and returns -1 when no child qualifies.
    return child == null ? -1 : this.recyclerView.getChildAdapterPosition(child);
  }

  /**
   * 获取第一个完全可见条目的position
   */
  public int findFirstCompletelyVisibleItemPosition() {
    View child = this.findOneVisibleChild(0, this.layoutManager.getChildCount(), true, false);
    return child == null ? -1 : this.recyclerView.getChildAdapterPosition(child);
  }

  /**
   * 获取最后一个可见条目的position
   */
  public int findLastVisibleItemPosition() {
    // Scans from the last child down to index 0, because the toIndex of -1 is exclusive.
    View child = this.findOneVisibleChild(this.layoutManager.getChildCount() - 1, -1, false, true);
    return child != null ? this.recyclerView.getChildAdapterPosition(child) : -1;
  }

  /**
   * 获取最后一个完全可见条目的position
   */
  public int findLastCompletelyVisibleItemPosition() {
    View child = this.findOneVisibleChild(this.layoutManager.getChildCount() - 1, -1, true, false);
    return child != null ? this.recyclerView.getChildAdapterPosition(child) : -1;
  }

  /**
   * 找到第一个要完整可见的条目
   */
  View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible,
      boolean acceptPartiallyVisible) {
    OrientationHelper helper;
    if (this.layoutManager.canScrollVertically()) {
      helper = OrientationHelper.createVerticalHelper(this.layoutManager);
    } else {
      helper = OrientationHelper.createHorizontalHelper(this.layoutManager);
    }

    int start = helper.getStartAfterPadding();
    int end = helper.getEndAfterPadding();
    // The step direction comes from the index bounds, so one loop serves both forward and backward
    // scans. toIndex itself is never visited.
    int next = toIndex > fromIndex ? 1 : -1;
    View partiallyVisible = null;

    for (int i = fromIndex; i != toIndex; i += next) {
      View child = this.layoutManager.getChildAt(i);
      int childStart = helper.getDecoratedStart(child);
      int childEnd = helper.getDecoratedEnd(child);
      // True when the child overlaps the padded viewport at all.
      if (childStart < end && childEnd > start) {
        // With completelyVisible, a child fully inside the viewport is returned at once. Otherwise
        // the first partial child is remembered if acceptPartiallyVisible is set, and it is
        // returned only if no full one is found. Without completelyVisible, the first overlapping
        // child is returned.
        if (completelyVisible) {
          if (childStart >= start && childEnd <= end) {
            return child;
          }

          if (acceptPartiallyVisible && partiallyVisible == null) {
            partiallyVisible = child;
          }
        } else {
          return child;
        }
      }
    }

    return partiallyVisible;
  }
}
