/*
 * Binds the about screen's version TextView onto the activity after the base binder has bound its
 * own views, and clears it again on unbind.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

public class AccountAboutActivity$$ViewBinder<T extends AccountAboutActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AccountAboutBinder<>(target, finder, source);
  }

  protected static class AccountAboutBinder<T extends AccountAboutActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
    protected AccountAboutBinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // findRequiredViewAsType throws if the source has no view with this id or the view is not a
      // TextView, and its message names the field.
      target.mAppVersion = finder.findRequiredViewAsType(source, R.id.about_app_version, "field 'mAppVersion'", TextView.class);
    }

    @Override public void unbind() {
      // The target is kept in a local so the field can still be cleared after super.unbind() runs.
      T target = this.target;
      super.unbind();
      target.mAppVersion = null;
    }
  }
}
