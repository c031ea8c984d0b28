/*
 * Binds MessageFragment's toolbar field and clear button. bind builds a ViewUnbinder whose
 * constructor does the lookups at once, and its unbind undoes them later. A click on the clear
 * button reaches target.onClick() through a DebouncingOnClickListener, which filters rapid
 * repeated clicks.
 */
package com.pelmefen.unichat.presentation.features.message;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends MessageFragment> implements Unbinder {
    protected T target;

    private View clearBtnView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      // The button view is kept only so unbind can detach its listener. If the layout lacks it,
      // findRequiredView throws with the given description.
      clearBtnView = finder.findRequiredView(source, R.id.clear_btn, "method 'onClick'");
      clearBtnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first one nulls target as its last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;

      clearBtnView.setOnClickListener(null);
      clearBtnView = null;

      this.target = null;
    }
  }
}
