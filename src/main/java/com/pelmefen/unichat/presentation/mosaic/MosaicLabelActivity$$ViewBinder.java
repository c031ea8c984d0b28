/*
 * Wires the label screen's two views into its fields after the base activity binder has run, and
 * clears them again on unbind. bind only creates a FieldBinder, whose constructor does the
 * lookups. Because findRequiredViewAsType is used, a layout that lacks either id, or holds a view
 * of another type there, makes binding fail instead of leaving a null field.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.library.widget.TagGroup;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder.ActivityUnbinder;

public class MosaicLabelActivity$$ViewBinder<T extends MosaicLabelActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FieldBinder<>(target, finder, source);
    }

    protected static class FieldBinder<T extends MosaicLabelActivity> extends ActivityUnbinder<T> {
        protected FieldBinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // The quoted field name is the text used in the error raised when the required view
            // cannot be found or cast.
            target.mLabelGroup = finder.findRequiredViewAsType(source, R.id.post_label_group, "field 'mLabelGroup'", TagGroup.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.post_label_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            // The target is captured in a local before super.unbind() runs, so the two fields
            // below are cleared through that local whatever the base unbinder does with its own
            // reference.
            MosaicLabelActivity activity = (MosaicLabelActivity) this.target;
            super.unbind();
            activity.mLabelGroup = null;
            activity.mRecyclerView = null;
        }
    }
}
