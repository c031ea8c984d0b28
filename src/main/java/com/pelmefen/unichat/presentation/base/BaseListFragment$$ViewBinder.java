/*
 * Binds and clears BaseListFragment's container and list views. bind creates a FragmentUnbinder
 * whose constructor assigns both fields from the source, and unbind nulls both fields and its own
 * target.
 */
package com.pelmefen.unichat.presentation.base;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends BaseListFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // These are required lookups. Unlike the toolbar binding, a layout missing either id fails
      // at bind time instead of leaving the field null.
      target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.fragmentContainer = null;
      target.mRecyclerView = null;

      // With target cleared, this unbinder holds no reference to the fragment.
      this.target = null;
    }
  }
}
