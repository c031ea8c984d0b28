/*
 * Forwards a view click to the BaseToolbarActivity it was built for by calling that activity's
 * onNavigationClick. Instances are made only through create.
 */
package com.pelmefen.unichat.presentation.base;

import android.view.View;

final class ToolbarNavigationListener implements View.OnClickListener {
  private final BaseToolbarActivity activity;

  private ToolbarNavigationListener(BaseToolbarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onNavigationClick(view);
  }

  public static View.OnClickListener create(BaseToolbarActivity activity) {
    return new ToolbarNavigationListener(activity);
  }
}
