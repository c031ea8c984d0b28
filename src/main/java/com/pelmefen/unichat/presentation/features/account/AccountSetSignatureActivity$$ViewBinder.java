/*
 * Connects AccountSetSignatureActivity's userSignatureEt field to the user_set_signature_et view.
 * The constructor runs the base binding and then looks the view up; unbind lets the base unbind
 * run before clearing the field on the captured target.
 */
package com.pelmefen.unichat.presentation.features.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AccountSetSignatureActivity$$ViewBinder<T extends AccountSetSignatureActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BoundViewBinder<>(target, finder, source);
  }

  protected static class BoundViewBinder<T extends AccountSetSignatureActivity> extends ActivityUnbinder<T> {
    protected BoundViewBinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // An absent id or a view of another type raises an exception whose message includes the
      // quoted field name.
      target.userSignatureEt = finder.findRequiredViewAsType(source, R.id.user_set_signature_et, "field 'userSignatureEt'", MaterialEditText.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.userSignatureEt = null;
    }
  }
}
