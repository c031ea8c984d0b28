/*
 * Forwards a view click to the BaseActivity it was built for by calling that activity's
 * package-private onNavigationClick. Instances are made only through create.
 */
package com.pelmefen.unichat.presentation.base;

import android.view.View;

final class ActivityNavigationListener implements View.OnClickListener {
  private final BaseActivity activity;

  private ActivityNavigationListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onNavigationClick(view);
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new ActivityNavigationListener(activity);
  }
}
