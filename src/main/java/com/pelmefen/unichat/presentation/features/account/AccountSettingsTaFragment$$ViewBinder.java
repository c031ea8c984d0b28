/*
 * Connects AccountSettingsTaFragment to its layout for Butter Knife. The Binding constructor fills
 * the avatar, name and focus-button fields, and gives the focus button and the remark layout
 * debouncing listeners that call the fragment's onClick. unbind may run only once; it sets those
 * fields to null and detaches both listeners.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

public class AccountSettingsTaFragment$$ViewBinder<T extends com.pelmefen.unichat.presentation.features.account.AccountSettingsTaFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new com.pelmefen.unichat.presentation.features.account.AccountSettingsTaFragment$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends com.pelmefen.unichat.presentation.features.account.AccountSettingsTaFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach its listener. The fragment later replaces this listener in
     * bindUser, and unbind's setOnClickListener(null) then clears that replacement instead.
     */
    private View accountTaCancelFocusBtn;

    private View accountTaRemarkLayout;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mAccountTaAvatar = finder.findRequiredViewAsType(source, R.id.account_ta_avatar, "field 'mAccountTaAvatar'", ImageView.class);
      target.mAccountTaName = finder.findRequiredViewAsType(source, R.id.account_ta_name, "field 'mAccountTaName'", TextView.class);
      // A single lookup serves both the mFocusActionBtn field and the click listener. castView
      // then checks that the view is the Button type the field needs.
      view = finder.findRequiredView(source, R.id.account_ta_cancel_focus_btn, "field 'mFocusActionBtn' and method 'onClick'");
      target.mFocusActionBtn = finder.castView(view, R.id.account_ta_cancel_focus_btn, "field 'mFocusActionBtn'");
      accountTaCancelFocusBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.account_ta_remark_layout, "method 'onClick'");
      accountTaRemarkLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAccountTaAvatar = null;
      target.mAccountTaName = null;
      target.mFocusActionBtn = null;

      accountTaCancelFocusBtn.setOnClickListener(null);
      accountTaCancelFocusBtn = null;
      accountTaRemarkLayout.setOnClickListener(null);
      accountTaRemarkLayout = null;

      this.target = null;
    }
  }
}
