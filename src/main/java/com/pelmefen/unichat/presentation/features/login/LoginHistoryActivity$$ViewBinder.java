/*
 * Binds LoginHistoryActivity's views for the returning-user login screen. bind creates a
 * HistoryBinding whose constructor looks up seven views: phone label, avatar, background, password
 * field, login button, more button and form container. It wires the two buttons to
 * onLoginBtnClicked and moreOptions through debouncing listeners. unbind clears all seven activity
 * fields and detaches both listeners through the button references the binding keeps.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity$$ViewBinder;
import com.rengwuxian.materialedittext.MaterialEditText;

@SuppressWarnings({"UnusedDeclaration", "unchecked"})
public class LoginHistoryActivity$$ViewBinder<T extends LoginHistoryActivity> extends BaseToolbarActivity$$ViewBinder<T>
{

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source)
  {
    return new HistoryBinding<T>(target, finder, source);
  }

  protected static class HistoryBinding<T extends LoginHistoryActivity>	extends ToolbarActivityUnbinder<T>
  {

    /**
     * Held only so unbind can remove the click listeners; the activity fields are nulled
     * separately.
     */
    private View loginButtonView;
    private View moreButtonView;

    protected HistoryBinding(T target, Finder finder, Object source)
    {
      super(target, finder, source);
      target.mHistoryUserTel = finder.findRequiredViewAsType(source, R.id.history_user_tel, "field 'mHistoryUserTel'", TextView.class);
      target.mHistoryUserAvatar = finder.findRequiredViewAsType(source, R.id.history_user_avatar, "field 'mHistoryUserAvatar'", ImageView.class);
      target.mHistoryBg = finder.findRequiredViewAsType(source, R.id.history_login_bg, "field 'mHistoryBg'", ImageView.class);
      target.mHistoryUserPass = finder.findRequiredViewAsType(source, R.id.history_user_pass, "field 'mHistoryUserPass'", MaterialEditText.class);
      // The view is fetched once and reused both for the field cast and as the listener host, so
      // the field and the click target are the same view.
      View view = finder.findRequiredView(source, R.id.history_user_login_btn, "field 'mHistoryUserLoginBtn' and method 'onLoginBtnClicked'");
      target.mHistoryUserLoginBtn = finder.castView(view, R.id.history_user_login_btn, "field 'mHistoryUserLoginBtn'");
      loginButtonView = view;
      // The debouncing listener drops taps that arrive in quick succession, so a rapid double tap
      // starts one login attempt.
      view.setOnClickListener(new DebouncingOnClickListener()
      {

        @Override
        public void doClick(View p0)
        {
          target.onLoginBtnClicked();
        }
      });
      View view1 = finder.findRequiredView(source, R.id.history_more_btn, "field 'mHistoryMoreBtn' and method 'moreOptions'");
      target.mHistoryMoreBtn = finder.castView(view1, R.id.history_more_btn, "field 'mHistoryMoreBtn'");
      moreButtonView = view1;
      view1.setOnClickListener(new DebouncingOnClickListener()
      {

        @Override
        public void doClick(View p0)
        {
          target.moreOptions();
        }
      });
      target.mLoginForm = finder.findRequiredViewAsType(source, R.id.loginForm, "field 'mLoginForm'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
      // The target is read before super.unbind() runs the base teardown, then used to null the
      // fields this subclass set.
      T target = (T) this.target;
      super.unbind();
      target.mHistoryUserTel = null;
      target.mHistoryUserAvatar = null;
      target.mHistoryBg = null;
      target.mHistoryUserPass = null;
      target.mHistoryUserLoginBtn = null;
      target.mHistoryMoreBtn = null;
      target.mLoginForm = null;
      loginButtonView.setOnClickListener(null);
      loginButtonView = null;
      moreButtonView.setOnClickListener(null);
      moreButtonView = null;
    }

  }

}
