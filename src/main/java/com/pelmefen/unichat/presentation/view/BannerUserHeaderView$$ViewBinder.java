/*
 * Butter Knife binding for BannerUserHeaderView: creating the unbinder looks up the image and text
 * child views by id in the source and writes them into the target's fields, and unbind later sets
 * them back to null.
 */
package com.pelmefen.unichat.presentation.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

public class BannerUserHeaderView$$ViewBinder<T extends BannerUserHeaderView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends BannerUserHeaderView> implements Unbinder {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // These lookups are required: a missing view, or one of another type, fails here, and
            // the quoted field name goes into that error message.
            target.mImageView = finder.findRequiredViewAsType(source, R.id.banner_feed_image_view, "field 'mImageView'", ImageView.class);
            target.mTextView = finder.findRequiredViewAsType(source, R.id.banner_feed_text_view, "field 'mTextView'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mImageView = null;
            target.mTextView = null;

            this.target = null;
        }
    }
}
