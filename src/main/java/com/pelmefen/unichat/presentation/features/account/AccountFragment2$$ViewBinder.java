/*
 * Looks up seven required views of the fragment by id in a given source and stores them in its
 * fields. It returns an Unbinder that sets those fields back to null. bind creates a Binding,
 * whose constructor does every lookup, and each binding may be unbound once.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.pelmefen.unichat.R;

public class AccountFragment2$$ViewBinder<T extends AccountFragment2> implements ViewBinder<T> {

    /**
     * Holds the target between bind and unbind; a non-null target marks the binding as still live.
     */
    protected static class Binding<T extends AccountFragment2> implements Unbinder {

        protected T target;

        /**
         * Each Finder call resolves the id against source, and the quoted field name labels the
         * error raised when a required view is missing. mMaskView is looked up as a plain View, so
         * no type is checked for it.
         */
        protected Binding(T target, Finder finder, Object source) {
            this.target = target;
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.account_toolbar, "field 'mToolbar'", Toolbar.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.account_recycler_view, "field 'mRecyclerView'", ObservableRecyclerView.class);
            target.mCommentView = finder.findRequiredViewAsType(source, R.id.send_iv, "field 'mCommentView'", ImageView.class);
            target.mCommentEdit = finder.findRequiredViewAsType(source, R.id.circle_et, "field 'mCommentEdit'", EditText.class);
            target.mMaskView = finder.findRequiredView(source, R.id.account_mask_view, "field 'mMaskView'");
            target.mBodyLayout = finder.findRequiredViewAsType(source, R.id.account_body_view, "field 'mBodyLayout'", FrameLayout.class);
            target.mCommentLayout = finder.findRequiredViewAsType(source, R.id.view_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binding must be
            // unbound exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mToolbar = null;
            target.mRecyclerView = null;
            target.mCommentView = null;
            target.mCommentEdit = null;
            target.mMaskView = null;
            target.mBodyLayout = null;
            target.mCommentLayout = null;

            // Dropping the reference last is what makes a repeated unbind fail at the null check
            // above.
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Every call builds a new Binding, so the lookups run again on each bind.
        return new Binding<T>(target, finder, source);
    }
}
