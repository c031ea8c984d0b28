/*
 * Binds the location screen's result list and search box into its fields after the base activity
 * binder has run, and clears them again on unbind. bind only creates a FieldBinder, whose
 * constructor does both lookups. findRequiredViewAsType makes binding fail if either id is missing
 * from the layout or holds a view of another type.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder.ActivityUnbinder;
import com.rengwuxian.materialedittext.MaterialEditText;

public class MosaicLocationActivity$$ViewBinder<T extends MosaicLocationActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FieldBinder<>(target, finder, source);
    }

    protected static class FieldBinder<T extends MosaicLocationActivity> extends ActivityUnbinder<T> {
        protected FieldBinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // The quoted field name is the text used in the error raised when the view cannot be
            // found or cast.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.post_location_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
            target.mEditText = finder.findRequiredViewAsType(source, R.id.post_location_search_view, "field 'mEditText'", MaterialEditText.class);
        }

        @Override
        public void unbind() {
            // The target is captured in a local before super.unbind() runs, so the two fields are
            // cleared through that local whatever the base unbinder does with its own reference.
            MosaicLocationActivity activity = (MosaicLocationActivity) this.target;
            super.unbind();
            activity.mRecyclerView = null;
            activity.mEditText = null;
        }
    }
}
