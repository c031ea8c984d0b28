/*
 * Extends the base activity binder so that it also binds SearchLabelListActivity's label list. The
 * constructor lets the superclass bind its views first and then looks up the recycler by id.
 * unbind reverses both steps.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

/**
 * {@link ViewBinder} for {link SearchLabelListActivity}.
 */
public class SearchLabelListActivity$$ViewBinder<T extends SearchLabelListActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T activity, Object source) {
        return new LabelListUnbinder<>(activity, finder, source);
    }

    /**
     * Simple {@link Unbinder} for {link SearchLabelListActivity}.
     */
    protected static class LabelListUnbinder<T extends SearchLabelListActivity> extends ActivityUnbinder<T> {

        protected LabelListUnbinder(T t, Finder finder, Object source) {
            super(t, finder, source);
            t.mRecyclerView = finder.findRequiredViewAsType(
                    source, R.id.search_label_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void unbind() {
            // The target is copied to a local before super.unbind runs, so the recycler field can
            // still be nulled afterwards.
            T t = this.target;

            super.unbind();

            t.mRecyclerView = null;

        }
    }
}
