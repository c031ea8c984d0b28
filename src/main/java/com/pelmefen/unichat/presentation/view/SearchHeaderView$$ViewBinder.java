/*
 * Binds a SearchHeaderView. bind creates an unbinder that finds each annotated view in source,
 * stores it in the target's fields and sends clicks on the two "all" views to target.onClick.
 * unbind reverses this by nulling the fields and removing the listeners; calling it a second time
 * throws.
 */
package com.pelmefen.unichat.presentation.view;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

// Generated code from Butter Knife. Do not modify!
public class SearchHeaderView$$ViewBinder<T extends SearchHeaderView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind returns a new unbinder that holds its own references.
    return new SearchHeaderUnbinder<>(target, finder, source);
  }

  protected static class SearchHeaderUnbinder<T extends SearchHeaderView> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View labelsAllView;

    private View usersAllView;

    protected SearchHeaderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails when the id is not found in source, and the quoted field name
      // goes into the error message.
      target.mBannerView = finder.findRequiredViewAsType(source, R.id.main_search_banner_view, "field 'mBannerView'", BannerView.class);
      view = finder.findRequiredView(source, R.id.main_search_labels_all_view, "field 'mMainSearchLabelsAllView' and method 'onClick'");
      target.mMainSearchLabelsAllView = finder.castView(view, R.id.main_search_labels_all_view, "field 'mMainSearchLabelsAllView'");
      labelsAllView = view;
      // The debouncing listener drops a repeat click that arrives before the previous click has
      // been released.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mLabelsRecyclerView = finder.findRequiredViewAsType(source, R.id.main_search_labels_recycler_view, "field 'mLabelsRecyclerView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.main_search_users_all_view, "field 'mMainSearchUsersAllView' and method 'onClick'");
      target.mMainSearchUsersAllView = finder.castView(view, R.id.main_search_users_all_view, "field 'mMainSearchUsersAllView'");
      usersAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mUsersRecyclerView = finder.findRequiredViewAsType(source, R.id.main_search_users_recycler_view, "field 'mUsersRecyclerView'", RecyclerView.class);
      target.mSearchTabs = finder.findRequiredViewAsType(source, R.id.main_search_tabs, "field 'mSearchTabs'", TabLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBannerView = null;
      target.mMainSearchLabelsAllView = null;
      target.mLabelsRecyclerView = null;
      target.mMainSearchUsersAllView = null;
      target.mUsersRecyclerView = null;
      target.mSearchTabs = null;

      labelsAllView.setOnClickListener(null);
      labelsAllView = null;
      usersAllView.setOnClickListener(null);
      usersAllView = null;

      // Clearing the target last makes any later unbind call fail the check above.
      this.target = null;
    }
  }
}
