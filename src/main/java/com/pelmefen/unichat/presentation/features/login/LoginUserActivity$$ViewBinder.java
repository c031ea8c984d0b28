/*
 * Binds the phone-login screen's views into a LoginUserActivity and connects two click targets.
 * The login button calls onLoginUserClicked with the clicked view, and the forgot-password button
 * calls forgetPassword. bind returns a UserViewsBinder whose constructor lets the toolbar base
 * binder run before these lookups. Its unbind nulls the activity's fields after the base unbind
 * and detaches both listeners.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity$$ViewBinder;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginUserActivity$$ViewBinder<T extends LoginUserActivity> extends BaseToolbarActivity$$ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new UserViewsBinder<T>(target, finder, source);
  }

  protected static class UserViewsBinder<T extends LoginUserActivity> extends BaseToolbarActivity$$ViewBinder.ToolbarActivityUnbinder<T> {
    /**
     * Both click views are retained so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View loginUserButtonView;

    private View forgetPassView;

    protected UserViewsBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mUserTelEt = finder.findRequiredViewAsType(source, R.id.user_tel_et, "field 'mUserTelEt'", MaterialEditText.class);
      target.mUserPassEt = finder.findRequiredViewAsType(source, R.id.user_pass_et, "field 'mUserPassEt'", MaterialEditText.class);
      View view;
      // The view is fetched untyped because it is both cast into a field and given a listener. The
      // description string names both uses for the missing-id error.
      view = finder.findRequiredView(source, R.id.login_user_btn, "field 'mLoginUserBtn' and method 'onLoginUserClicked'");
      target.mLoginUserBtn = finder.castView(view, R.id.login_user_btn, "field 'mLoginUserBtn'");
      loginUserButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Unlike the other handlers, this one passes the clicked view through to the activity
          // method.
          target.onLoginUserClicked(p0);
        }
      });
      // The same local variable is reused for the second click target. This is safe because the
      // login button view was already saved in loginUserButtonView.
      view = finder.findRequiredView(source, R.id.forget_pass_tv, "field 'mForgetPassTv' and method 'forgetPassword'");
      target.mForgetPassTv = finder.castView(view, R.id.forget_pass_tv, "field 'mForgetPassTv'");
      forgetPassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.forgetPassword();
        }
      });
      target.mLoginForm = finder.findRequiredViewAsType(source, R.id.loginForm, "field 'mLoginForm'", LinearLayout.class);
    }

    @Override public void unbind() {
      // The target is captured before super.unbind() so the fields below are cleared on the
      // activity the base binder just released.
      T target = this.target;
      super.unbind();

      target.mUserTelEt = null;
      target.mUserPassEt = null;
      target.mLoginUserBtn = null;
      target.mForgetPassTv = null;
      target.mLoginForm = null;

      // Both listeners are removed so the retained views can no longer call into the activity.
      loginUserButtonView.setOnClickListener(null);
      loginUserButtonView = null;
      forgetPassView.setOnClickListener(null);
      forgetPassView = null;
    }
  }
}
