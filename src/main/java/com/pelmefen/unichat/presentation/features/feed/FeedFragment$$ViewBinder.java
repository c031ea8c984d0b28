/*
 * Butter Knife binder for FeedFragment: bind looks up the recycler view, refresh layout and
 * toolbar in the given source and assigns them to the fragment's fields. It returns an Unbinder
 * that clears those fields. findRequiredViewAsType fails when an id is missing or has the wrong
 * type, naming the field from its description string.
 */
package com.pelmefen.unichat.presentation.features.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

public class FeedFragment$$ViewBinder<T extends FeedFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentBinding<>(target, finder, source);
    }

    protected static class FragmentBinding<T extends FeedFragment> implements Unbinder {
        protected T target;

        protected FragmentBinding(T target, Finder finder, Object source) {
            this.target = target;

            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.uchat_toolbar, "field 'mToolbar'", Toolbar.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled after the first unbind, so a second call throws instead of silently
            // succeeding.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.mRecyclerView = null;
            target.mRefreshLayout = null;
            target.mToolbar = null;

            this.target = null;
        }
    }
}
