/*
 * Binds CircleFollowFragment's container view and toolbar by resource id, and the returned
 * unbinder nulls both fields on unbind.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

public class CircleFollowFragment$$ViewBinder<T extends CircleFollowFragment> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new FollowFragmentUnbinder<>(target, finder, source);
  }

  protected static class FollowFragmentUnbinder<T extends CircleFollowFragment> implements Unbinder {
    protected T target;

    protected FollowFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required: a missing id fails at bind time, with the quoted field name in
      // the error.
      target.fragmentContainer = finder.findRequiredView(source, R.id.circle_follow_fragment_container, "field 'fragmentContainer'");
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.circle_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the first call cleared target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.fragmentContainer = null;
      target.mToolbar = null;

      this.target = null;
    }
  }
}
