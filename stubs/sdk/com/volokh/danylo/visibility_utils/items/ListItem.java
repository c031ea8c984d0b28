// Stand-in for list-visibility-utils ListItem (com.github.danylovolokh, not on Maven Central).
package com.volokh.danylo.visibility_utils.items;

import android.view.View;

/**
 * A list item that can say how visible its view is and be made active or inactive.
 */
public interface ListItem {

    /** Visible part of the view, 0 to 100. */
    int getVisibilityPercents(View view);

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
