/*
 * Binds AccountSetTagActivity's two TagGroups: userSetTagGroup, which holds the user's own tags,
 * and userSetTagHotGroup, which holds recommended tags. Both are looked up after the base binding
 * runs. unbind runs the base unbind first and then nulls both fields on the target captured
 * beforehand.
 */
package com.pelmefen.unichat.presentation.features.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.library.widget.TagGroup;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

public class AccountSetTagActivity$$ViewBinder<T extends AccountSetTagActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BoundViewBinder<>(target, finder, source);
  }

  protected static class BoundViewBinder<T extends AccountSetTagActivity> extends ActivityUnbinder<T> {
    protected BoundViewBinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup throws, naming the quoted field, if the id is missing or the view is not a
      // TagGroup.
      target.userSetTagGroup = finder.findRequiredViewAsType(source, R.id.user_set_tag_group, "field 'userSetTagGroup'", TagGroup.class);
      target.userSetTagHotGroup = finder.findRequiredViewAsType(source, R.id.user_set_tag_hot_group, "field 'userSetTagHotGroup'", TagGroup.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.userSetTagGroup = null;
      target.userSetTagHotGroup = null;
    }
  }
}
