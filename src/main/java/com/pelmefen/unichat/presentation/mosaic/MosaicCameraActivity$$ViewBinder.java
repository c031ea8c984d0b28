/*
 * Binds MosaicCameraActivity's views on top of the base activity binding, then wires its buttons.
 * Each required view is looked up by id, cast and stored in the activity's field. The four buttons
 * get debounced click listeners that all call the activity's single onClick. unbind reverses this:
 * it runs the base unbind, nulls the fields, and detaches each listener from the view kept for
 * that purpose.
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

public class MosaicCameraActivity$$ViewBinder<T extends MosaicCameraActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen in the ViewBinding constructor; the returned object is the Unbinder the
    // caller later uses to undo them.
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends MosaicCameraActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
    /**
     * These four fields keep the clickable views so unbind can still clear their listeners after
     * the activity's own fields have been nulled.
     */
    private View view2131689736;
    private View view2131689740;
    private View view2131689738;
    private View view2131689737;

    protected ViewBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
      // the quoted text names the field in that error.
      target.textureView = finder.findRequiredViewAsType(source, R.id.preview_surface, "field 'textureView'", TextureView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.length_progressbar, "field 'mProgressBar'", ProgressBar.class);
      target.mProgressCircle = finder.findRequiredViewAsType(source, R.id.progress_circle, "field 'mProgressCircle'", ProgressCircle.class);
      // One lookup serves both the field and the click listener, so the view is cast and also kept
      // for unbind.
      view = finder.findRequiredView(source, R.id.start_view, "field 'mStartView' and method 'onClick'");
      target.mStartView = finder.castView(view, R.id.start_view, "field 'mStartView'");
      view2131689740 = view;
      // The debouncing listener ignores further clicks until the current one has been dispatched,
      // so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.close_view, "field 'mCloseView' and method 'onClick'");
      target.mCloseView = finder.castView(view, R.id.close_view, "field 'mCloseView'");
      view2131689736 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.switch_camera_view, "field 'mSwitchCamera' and method 'onClick'");
      target.mSwitchCamera = finder.castView(view, R.id.switch_camera_view, "field 'mSwitchCamera'");
      view2131689738 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.switch_flash_view, "field 'mSwitchFlash' and method 'onClick'");
      target.mSwitchFlash = finder.castView(view, R.id.switch_flash_view, "field 'mSwitchFlash'");
      view2131689737 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Kept in a local before super.unbind, so clearing the fields below does not depend on
      // this.target afterwards.
      MosaicCameraActivity target = this.target;
      super.unbind();

      target.textureView = null;
      target.mProgressBar = null;
      target.mProgressCircle = null;
      target.mStartView = null;
      target.mCloseView = null;
      target.mSwitchCamera = null;
      target.mSwitchFlash = null;

      // Removing the listeners drops the anonymous listeners that hold target, so the views no
      // longer reference the activity.
      view2131689740.setOnClickListener(null);
      view2131689740 = null;
      view2131689736.setOnClickListener(null);
      view2131689736 = null;
      view2131689738.setOnClickListener(null);
      view2131689738 = null;
      view2131689737.setOnClickListener(null);
      view2131689737 = null;
    }
  }
}
