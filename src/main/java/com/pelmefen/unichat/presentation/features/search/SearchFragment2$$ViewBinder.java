/*
 * Binds SearchFragment2's three views from an inflated layout and clears them again. bind hands
 * the work to a FragmentUnbinder, whose constructor looks each view up by id and assigns it to the
 * fragment's package-visible field. unbind nulls those fields and drops its reference to the
 * fragment.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.pelmefen.unichat.R;

/**
 * {@link ViewBinder} for {link SearchFragment2}.
 */
public class SearchFragment2$$ViewBinder<T extends SearchFragment2> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T fragment, Object source) {
        return new FragmentUnbinder<>(fragment, finder, source);
    }

    /**
     * Simple {@link Unbinder} for {link SearchFragment2}.
     */
    protected static class FragmentUnbinder<T extends SearchFragment2> implements Unbinder {

        protected T target;

        protected FragmentUnbinder(T t, Finder finder, Object source) {
            this.target = t;
            // findRequiredViewAsType fails when the id is missing or the view has another class;
            // the quoted field name is only used in that error message.
            t.mRecyclerView = finder.findRequiredViewAsType(
                    source, R.id.recycler_view, "field 'mRecyclerView'", ObservableRecyclerView.class);
            t.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field " +
                    "'mSwipeLayout'", SwipeRefreshLayout.class);
            t.mSearchFloatingTabs = finder.findRequiredViewAsType(source, R.id.main_search_tabs_floating, "field 'mSearchFloatingTabs'", TabLayout.class);
        }

        @Override
        public void unbind() {
            T t = target;
            // target also serves as the bound flag: it is null after the first unbind, so a second
            // call throws instead of repeating.
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            t.mRecyclerView = null;
            t.mSwipeLayout = null;
            t.mSearchFloatingTabs = null;

            target = null;
        }
    }
}
