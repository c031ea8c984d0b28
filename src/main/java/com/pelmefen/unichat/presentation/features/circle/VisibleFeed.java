/*
 * A Feed that also acts as a ListItem for the visibility utilities. getVisibilityPercents measures
 * how much of the row's view is on screen. setActive and deactivate forward the view and its
 * position to an optional VisibilityListener. The visible rectangle is a reused field that each
 * measurement overwrites.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.graphics.Rect;
import android.view.View;

import app.logging.Logger;
import com.pelmefen.unichat.model.entities.Feed;
import com.volokh.danylo.visibility_utils.items.ListItem;

public class VisibleFeed extends Feed implements ListItem {
    private final Rect visibleRect = new Rect();
    VisibilityListener listener;
    protected VisibleFeed(Builder builder, VisibilityListener listener) {
        super(builder);
        this.listener = listener;
    }

    @Override
    public int getVisibilityPercents(View view) {
        Logger.log(">> getVisibilityPercents view " + view);
        // Stays at 100 when the visible rect is clipped at neither the top nor the bottom.
        int percents = 100;
        view.getLocalVisibleRect(visibleRect);
        Logger.log("getVisibilityPercents mCurrentViewRect top " + visibleRect.top +
                ", left " + visibleRect.left + ", bottom " + visibleRect.bottom + ", right " + visibleRect.right);
        final int height = view.getHeight();
        Logger.log("getVisibilityPercents height " + height);
        if (isTopVisible()) {
            // This applies when the top is clipped. For example, height 200 with visible top 50
            // gives (200-50)*100/200 = 75, with integer division rounding down.
            percents = ((height - visibleRect.top) * 100 / height);
        } else if (isBottomVisible(height)) {
            // This applies when the top is not clipped but the bottom lies inside the view. For
            // example, bottom 120 of height 200 gives 60.
            percents = (visibleRect.bottom * 100 / height);
        }
        Logger.log("<< getVisibilityPercents, percents " + percents);
        return percents;
    }

    @Override
    public void deactivate(View view, int i) {
        // Both callbacks do nothing when no listener was supplied.
        if (listener != null) {
            listener.onNotVisible(view, i);
        }
    }

    @Override
    public void setActive(View view, int i) {
        if (listener != null) {
            listener.onVisible(view, i);
        }
    }

    private boolean isBottomVisible(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    public interface VisibilityListener {
        void onVisible(View feedView, int position);

        void onNotVisible(View feedView, int position);
    }
}
