/*
 * Binds the preview screen's views to the fields of a MosaicPreviewActivity and wires three views
 * to its onClick method. The constructor fills the image view and two layout fields, and attaches
 * a debounced listener to each clickable view. unbind clears those fields and detaches the
 * listeners from the views kept here.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;
import com.pelmefen.unichat.presentation.view.MosaicImageView;

public class MosaicPreviewActivity$$ViewBinder<T extends MosaicPreviewActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each bind call gets its own PreviewBinding, which the caller keeps as the Unbinder for
        // this activity instance.
        return new PreviewBinding<>(target, finder, source);
    }

    protected static class PreviewBinding<T extends MosaicPreviewActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
        protected PreviewBinding(T target, Finder finder, Object source) {
            super(target, finder, source);

            // Required lookup: if the layout has no view with this id, binding stops with an error
            // naming the field.
            target.mMosaicImageView = finder.findRequiredViewAsType(source, R.id.mosaic_image_view, "field 'mMosaicImageView'", MosaicImageView.class);

            // The tip layout is both a field and a click source. It is fetched once, cast into the
            // field, and kept so its listener can be removed later.
            View view = finder.findRequiredView(source, R.id.sensor_tip_layout, "field 'mSensorTipLayout' and method 'onClick'");
            target.mSensorTipLayout = finder.castView(view, R.id.sensor_tip_layout, "field 'mSensorTipLayout'");
            sensorTipView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.sensor_slide_layout, "field 'mSensorSlideLayout' and method 'onClick'");
            target.mSensorSlideLayout = finder.castView(view, R.id.sensor_slide_layout, "field 'mSensorSlideLayout'");
            sensorSlideView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // The continue button has no field in the activity. It is looked up only to receive
            // the click listener.
            view = finder.findRequiredView(source, R.id.continue_btn, "method 'onClick'");
            continueButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is kept in a local before super.unbind() runs, and this screen's fields
            // are cleared afterwards.
            T target = this.target;
            super.unbind();
            target.mMosaicImageView = null;
            target.mSensorTipLayout = null;
            target.mSensorSlideLayout = null;

            // Each listener is detached before its stored view reference is dropped.
            sensorTipView.setOnClickListener(null);
            sensorTipView = null;
            sensorSlideView.setOnClickListener(null);
            sensorSlideView = null;
            continueButtonView.setOnClickListener(null);
            continueButtonView = null;
        }

        private View sensorTipView;
        private View sensorSlideView;
        private View continueButtonView;
    }
}
