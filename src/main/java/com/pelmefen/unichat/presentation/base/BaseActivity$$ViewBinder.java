/*
 * Binds and clears BaseActivity's toolbar field. bind returns an ActivityUnbinder whose
 * constructor assigns the toolbar from the source, and unbind nulls that field and the unbinder's
 * own target.
 */
package com.pelmefen.unichat.presentation.base;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  public static class ActivityUnbinder<T extends BaseActivity> implements Unbinder {
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This is an optional lookup, so a layout without R.id.toolbar leaves mDefaultToolbar null
      // instead of failing.
      target.mDefaultToolbar = finder.findOptionalViewAsType(source, R.id.toolbar, "field 'mDefaultToolbar'", Toolbar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDefaultToolbar = null;

      this.target = null;
    }
  }
}
