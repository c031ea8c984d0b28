/*
 * Binds the camera activity's layout views to its fields and routes taps on its four controls to
 * the activity. bind creates a CameraActivityBinder, whose constructor looks up each view by id,
 * stores it in the target activity, and installs a click listener. unbind reverses this by
 * clearing the target's fields and detaching the listeners. The activity's views and its onClick
 * are usable only between those two calls.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.library.widget.ProgressCircle;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

public class MosaicCameraActivity2$$ViewBinder<T extends MosaicCameraActivity2> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder owns the bindings for this target, and calling its unbind releases
    // them.
    return new CameraActivityBinder<>(target, finder, source);
  }

  protected static class CameraActivityBinder<T extends MosaicCameraActivity2> extends ActivityUnbinder<T> {
    /**
     * Each of these four fields keeps a reference to a clickable view itself, because unbind nulls
     * the target's field but must still remove the listener from the view.
     */
    private View startView;

    private View closeView;

    private View switchCameraView;

    private View switchFlashView;

    protected CameraActivityBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails with the quoted description if the id is absent from source
      // or the view is not of the given type, so a layout change surfaces here rather than as a
      // later null.
      target.textureView = finder.findRequiredViewAsType(source, R.id.preview_surface, "field 'textureView'", TextureView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.length_progressbar, "field 'mProgressBar'", ProgressBar.class);
      target.mProgressCircle = finder.findRequiredViewAsType(source, R.id.progress_circle, "field 'mProgressCircle'", ProgressCircle.class);
      // The view is looked up once and used for both the field cast and the listener, so the field
      // and the listener always refer to the same view.
      View view = finder.findRequiredView(source, R.id.start_view, "field 'mStartView' and method 'onClick'");
      target.mStartView = finder.castView(view, R.id.start_view, "field 'mStartView'");
      startView = view;
      // A DebouncingOnClickListener drops further clicks until the current one has been handled,
      // so one tap cannot trigger onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // All four controls call the same target.onClick, which decides what to do from the
          // view's id.
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.close_view, "field 'mCloseView' and method 'onClick'");
      target.mCloseView = finder.castView(view, R.id.close_view, "field 'mCloseView'");
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.switch_camera_view, "field 'mSwitchCamera' and method 'onClick'");
      target.mSwitchCamera = finder.castView(view, R.id.switch_camera_view, "field 'mSwitchCamera'");
      switchCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.switch_flash_view, "field 'mSwitchFlash' and method 'onClick'");
      target.mSwitchFlash = finder.castView(view, R.id.switch_flash_view, "field 'mSwitchFlash'");
      switchFlashView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind() runs, so the clearing below uses the
      // target as it was when unbinding began.
      T target = this.target;
      super.unbind();

      // Nulling the target's view fields lets the views be collected and makes any later use of
      // them fail fast.
      target.textureView = null;
      target.mProgressBar = null;
      target.mProgressCircle = null;
      target.mStartView = null;
      target.mCloseView = null;
      target.mSwitchCamera = null;
      target.mSwitchFlash = null;

      // Removing the listener first stops a stray click from reaching the activity after
      // unbinding, and then the binder's own reference is dropped.
      startView.setOnClickListener(null);
      startView = null;
      closeView.setOnClickListener(null);
      closeView = null;
      switchCameraView.setOnClickListener(null);
      switchCameraView = null;
      switchFlashView.setOnClickListener(null);
      switchFlashView = null;
    }
  }
}
