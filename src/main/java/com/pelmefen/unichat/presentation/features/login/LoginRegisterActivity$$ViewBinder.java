/*
 * Binds the register screen's input fields, submit button and privacy button into a
 * LoginRegisterActivity, and sends submit clicks to onSubmitBtnClicked. bind returns a
 * RegisterViewsBinder whose constructor lets the toolbar base binder run first, then looks up each
 * required view by id in source. Its unbind reverses the work after the base unbind: it nulls the
 * activity's fields and detaches the submit listener.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity$$ViewBinder;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginRegisterActivity$$ViewBinder<T extends LoginRegisterActivity> extends BaseToolbarActivity$$ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new RegisterViewsBinder<T>(target, finder, source);
  }

  protected static class RegisterViewsBinder<T extends LoginRegisterActivity> extends BaseToolbarActivity$$ViewBinder.ToolbarActivityUnbinder<T> {
    /**
     * Kept so unbind can still reach the submit button and remove its listener after the
     * activity's own field has been nulled.
     */
    private View submitButtonView;

    protected RegisterViewsBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mRegisterNickname = finder.findRequiredViewAsType(source, R.id.register_nickname, "field 'mRegisterNickname'", MaterialEditText.class);
      target.mRegisterTel = finder.findRequiredViewAsType(source, R.id.register_tel, "field 'mRegisterTel'", MaterialEditText.class);
      target.mRegisterPassword = finder.findRequiredViewAsType(source, R.id.register_password, "field 'mRegisterPassword'", MaterialEditText.class);
      View view;
      // The view is fetched untyped because it serves two uses, a typed field and a click
      // listener. The description string names both uses, so a missing id produces a clear error.
      view = finder.findRequiredView(source, R.id.register_submit_button, "field 'mRegisterSubmitButton' and method 'onSubmitBtnClicked'");
      target.mRegisterSubmitButton = finder.castView(view, R.id.register_submit_button, "field 'mRegisterSubmitButton'");
      submitButtonView = view;
      // The debouncing listener drops rapid repeat taps, so one burst of taps triggers one
      // onSubmitBtnClicked call and not several registration attempts.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSubmitBtnClicked();
        }
      });
      target.mPrivacyBtn = finder.findRequiredViewAsType(source, R.id.privacy_btn, "field 'mPrivacyBtn'", RoundCornerBorderButton.class);
    }

    @Override public void unbind() {
      // The target is captured before super.unbind() so the fields below are cleared on the same
      // activity that the base binder has just released.
      T target = this.target;
      super.unbind();

      target.mRegisterNickname = null;
      target.mRegisterTel = null;
      target.mRegisterPassword = null;
      target.mRegisterSubmitButton = null;
      target.mPrivacyBtn = null;

      // Detaching the listener first means the retained button view can no longer call back into
      // the activity once the references are dropped.
      submitButtonView.setOnClickListener(null);
      submitButtonView = null;
    }
  }
}
