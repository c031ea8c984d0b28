/*
 * Binds the RecyclerView of SearchBannerUserActivity on top of the base binder's views and clears
 * it again on unbind.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

public class SearchBannerUserActivity$$ViewBinder<T extends SearchBannerUserActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends SearchBannerUserActivity> extends ActivityUnbinder<T> {
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.event_user_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // Read before super.unbind(), so this local still reaches mRecyclerView after the base
      // unbinder runs.
      T target = this.target;

      super.unbind();

      target.mRecyclerView = null;
    }
  }
}
