/*
 * Binds MosaicPreviewActivity2's views for Butter Knife and wires its click handlers. bind creates
 * an unbinder whose constructor looks up the GPU image view, the mosaic view and the two sensor
 * layouts by ID, stores them in the activity's fields, and attaches debounced listeners to both
 * layouts and the continue button, each forwarding to the activity's onClick. unbind reverses this
 * after the base class unbinds, clearing those fields and detaching the listeners.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;
import com.pelmefen.unichat.presentation.view.MosaicImageView3;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class MosaicPreviewActivity2$$ViewBinder<T extends MosaicPreviewActivity2> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new MosaicPreviewActivity2ViewBinderImpl<>(target, finder, source);
  }

  protected static class MosaicPreviewActivity2ViewBinderImpl<T extends MosaicPreviewActivity2> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
    private View sensorTipLayoutView;

    private View sensorSlideLayoutView;

    /**
     * The continue button has no field on the activity, so this is the only reference kept for
     * removing its listener.
     */
    private View continueBtnView;

    protected MosaicPreviewActivity2ViewBinderImpl(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequired lookups throw if the layout lacks the ID, so layout IDs and these fields must
      // change together.
      target.mGPUImageView = finder.findRequiredViewAsType(source, R.id.gpuimage, "field 'mGPUImageView'", GPUImageView.class);
      target.mMosaicImageView = finder.findRequiredViewAsType(source, R.id.mosaic_image_view, "field 'mMosaicImageView'", MosaicImageView3.class);
      sensorTipLayoutView = finder.findRequiredView(source, R.id.sensor_tip_layout, "field 'mSensorTipLayout' and method 'onClick'");
      target.mSensorTipLayout = finder.castView(sensorTipLayoutView, R.id.sensor_tip_layout, "field 'mSensorTipLayout'");
      ((View) sensorTipLayoutView).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      sensorSlideLayoutView = finder.findRequiredView(source, R.id.sensor_slide_layout, "field 'mSensorSlideLayout' and method 'onClick'");
      target.mSensorSlideLayout = finder.castView(sensorSlideLayoutView, R.id.sensor_slide_layout, "field 'mSensorSlideLayout'");
      ((View) sensorSlideLayoutView).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      continueBtnView = finder.findRequiredView(source, R.id.continue_btn, "method 'onClick'");
      ((View) continueBtnView).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = (T) this.target;

      super.unbind();

      target.mGPUImageView = null;
      target.mMosaicImageView = null;
      target.mSensorTipLayout = null;
      target.mSensorSlideLayout = null;

      // Each listener is detached before its view reference is dropped, so the views stop holding
      // the target through the anonymous listeners.
      sensorTipLayoutView.setOnClickListener(null);
      sensorTipLayoutView = null;
      sensorSlideLayoutView.setOnClickListener(null);
      sensorSlideLayoutView = null;
      continueBtnView.setOnClickListener(null);
      continueBtnView = null;
    }
  }
}
