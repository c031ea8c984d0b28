/*
 * Extends the base activity binder so the same toolbar view is bound to both mDefaultToolbar and
 * BaseToolbarActivity's own toolbar field, and both fields are cleared on unbind.
 */
package com.pelmefen.unichat.presentation.base;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;

public class BaseToolbarActivity$$ViewBinder<T extends BaseToolbarActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ToolbarActivityUnbinder<>(target, finder, source);
  }

  public static class ToolbarActivityUnbinder<T extends BaseToolbarActivity> extends  ActivityUnbinder<T> {

    protected ToolbarActivityUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Also optional, and it uses the same R.id.toolbar as the base binding, so both fields refer
      // to one view or are both null.
      target.toolbar = finder.findOptionalViewAsType(source,
          R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is read before super.unbind nulls it. A second unbind throws inside super.
      super.unbind();

      target.toolbar = null;
    }
  }
}
