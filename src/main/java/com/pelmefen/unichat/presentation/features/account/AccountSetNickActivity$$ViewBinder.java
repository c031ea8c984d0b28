/*
 * Connects AccountSetNickActivity's nickname field to its view. bind returns a BoundViewBinder:
 * its constructor runs the base binding and then looks up the edit text. Its unbind lets the base
 * unbind finish before clearing that field on the target it read first.
 */
package com.pelmefen.unichat.presentation.features.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AccountSetNickActivity$$ViewBinder<T extends AccountSetNickActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BoundViewBinder<>(target, finder, source);
  }

  protected static class BoundViewBinder<T extends AccountSetNickActivity> extends ActivityUnbinder<T> {
    protected BoundViewBinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Fails with an exception if the id is absent or is not a MaterialEditText; the quoted text
      // names the field in that error.
      target.userSetNameEt = finder.findRequiredViewAsType(source, R.id.user_set_name_et, "field 'userSetNameEt'", MaterialEditText.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.userSetNameEt = null;
    }
  }
}
