/*
 * Binds the password-reset screen's views into a LoginResetPwdActivity and sends reset-button
 * clicks to onResetPassBtnClicked. bind returns a ResetPwdViewsBinder whose constructor lets the
 * toolbar base binder run first, then looks up the phone label, both password fields, the button
 * and the form layout by id. Its unbind clears those fields after the base unbind and detaches the
 * button's listener.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity$$ViewBinder;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginResetPwdActivity$$ViewBinder<T extends LoginResetPwdActivity> extends BaseToolbarActivity$$ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ResetPwdViewsBinder<T>(target, finder, source);
  }

  protected static class ResetPwdViewsBinder<T extends LoginResetPwdActivity> extends BaseToolbarActivity$$ViewBinder.ToolbarActivityUnbinder<T> {
    /**
     * Retained so unbind can remove the click listener after the activity's own button field has
     * been nulled.
     */
    private View resetPassButtonView;

    protected ResetPwdViewsBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mResetTelTv = finder.findRequiredViewAsType(source, R.id.reset_tel_tv, "field 'mResetTelTv'", TextView.class);
      target.mPassEt1 = finder.findRequiredViewAsType(source, R.id.pass_et_1, "field 'mPassEt1'", MaterialEditText.class);
      target.mPassEt2 = finder.findRequiredViewAsType(source, R.id.pass_et_2, "field 'mPassEt2'", MaterialEditText.class);
      View view;
      // The view is fetched untyped because it serves as both a typed field and a click target.
      // The description string names both uses for the error raised when the id is missing.
      view = finder.findRequiredView(source, R.id.reset_pass_btn, "field 'mResetPassBtn' and method 'onResetPassBtnClicked'");
      target.mResetPassBtn = finder.castView(view, R.id.reset_pass_btn, "field 'mResetPassBtn'");
      resetPassButtonView = view;
      // Debouncing drops rapid repeat taps, so one burst of taps sends a single reset request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onResetPassBtnClicked();
        }
      });
      target.mLoginForm = finder.findRequiredViewAsType(source, R.id.loginForm, "field 'mLoginForm'", LinearLayout.class);
    }

    @Override public void unbind() {
      // The target is captured before super.unbind() so the fields below are cleared on the
      // activity the base binder just released.
      T target = this.target;
      super.unbind();

      target.mResetTelTv = null;
      target.mPassEt1 = null;
      target.mPassEt2 = null;
      target.mResetPassBtn = null;
      target.mLoginForm = null;

      // Removing the listener stops the retained button view from calling into the activity after
      // unbinding.
      resetPassButtonView.setOnClickListener(null);
      resetPassButtonView = null;
    }
  }
}
