/*
 * Connects AccountSetNumberActivity's userSetNameEt field to the user_set_name_et view. The
 * constructor runs the base binding and then looks up the view; unbind runs the base unbind first
 * and then clears the field on the target it captured earlier.
 */
package com.pelmefen.unichat.presentation.features.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AccountSetNumberActivity$$ViewBinder<T extends AccountSetNumberActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BoundViewBinder<>(target, finder, source);
  }

  protected static class BoundViewBinder<T extends AccountSetNumberActivity> extends ActivityUnbinder<T> {
    protected BoundViewBinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Throws, naming the quoted field, if the view is missing or is not a MaterialEditText.
      target.userSetNameEt = finder.findRequiredViewAsType(source, R.id.user_set_name_et, "field 'userSetNameEt'", MaterialEditText.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.userSetNameEt = null;
    }
  }
}
