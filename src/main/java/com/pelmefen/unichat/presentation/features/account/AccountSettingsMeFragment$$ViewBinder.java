/*
 * Connects AccountSettingsMeFragment to its layout for Butter Knife. bind creates a Binding, whose
 * constructor looks up the avatar and nickname views and stores them in the fragment's fields. It
 * then finds eight clickable views and gives each a debouncing listener that passes the clicked
 * view to the fragment's single onClick, which tells them apart by id. The Binding keeps its own
 * references to those eight views so that unbind can later detach their listeners. unbind may run
 * only once, and afterwards the fragment's view fields are null again.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Butter Knife calls this with a Finder and the view source. All the work is done by a new
 * Binding, which is returned as the Unbinder the caller must keep in order to undo the binding.
 */
public class AccountSettingsMeFragment$$ViewBinder<T extends com.pelmefen.unichat.presentation.features.account.AccountSettingsMeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new com.pelmefen.unichat.presentation.features.account.AccountSettingsMeFragment$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends com.pelmefen.unichat.presentation.features.account.AccountSettingsMeFragment> implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's listener; the seven view fields below are kept
     * for the same reason.
     */
    private View accountInfoLayout;

    private View accountPasswordLayout;

    private View accountSecurityLayout;

    private View accountPrivacyLayout;

    private View accountGenericLayout;

    private View accountFeedbackLayout;

    private View accountAboutLayout;

    private View accountLogoutBtn;

    /**
     * Each findRequired call fails with an error naming the quoted field or method when the id is
     * absent from source. Binding therefore succeeds only if the layout contains all ten ids.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType also casts the found view, so a layout whose account_avatar_view is
      // not a RoundedImageView fails here rather than on first use.
      target.mAccountAvatarView = finder.findRequiredViewAsType(source, R.id.account_avatar_view, "field 'mAccountAvatarView'", RoundedImageView.class);
      target.mAccountNickText = finder.findRequiredViewAsType(source, R.id.account_nick_text, "field 'mAccountNickText'", TextView.class);
      view = finder.findRequiredView(source, R.id.account_info_layout, "method 'onClick'");
      accountInfoLayout = view;
      // Butter Knife's DebouncingOnClickListener passes on only the first of several clicks that
      // arrive together, so a quick double tap opens one screen or dialog rather than two. All
      // eight listeners go to the same onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.account_password_layout, "method 'onClick'");
      accountPasswordLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.account_security_layout, "method 'onClick'");
      accountSecurityLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.account_privacy_layout, "method 'onClick'");
      accountPrivacyLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.account_generic_layout, "method 'onClick'");
      accountGenericLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.account_feedback_layout, "method 'onClick'");
      accountFeedbackLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.account_about_layout, "method 'onClick'");
      accountAboutLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The logout button is wired the same way as the layouts above, and onClick tells it apart
      // by its id.
      view = finder.findRequiredView(source, R.id.account_logout_btn, "method 'onClick'");
      accountLogoutBtn = view;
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
      // A null target means unbind has already run. A second call therefore throws instead of
      // touching the view fields that the first call cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAccountAvatarView = null;
      target.mAccountNickText = null;

      // Listeners are removed before the references are dropped, because each anonymous listener
      // captures target and would otherwise keep the fragment reachable through these views.
      accountInfoLayout.setOnClickListener(null);
      accountInfoLayout = null;
      accountPasswordLayout.setOnClickListener(null);
      accountPasswordLayout = null;
      accountSecurityLayout.setOnClickListener(null);
      accountSecurityLayout = null;
      accountPrivacyLayout.setOnClickListener(null);
      accountPrivacyLayout = null;
      accountGenericLayout.setOnClickListener(null);
      accountGenericLayout = null;
      accountFeedbackLayout.setOnClickListener(null);
      accountFeedbackLayout = null;
      accountAboutLayout.setOnClickListener(null);
      accountAboutLayout = null;
      accountLogoutBtn.setOnClickListener(null);
      accountLogoutBtn = null;

      // Cleared last; from here on, any further unbind call throws.
      this.target = null;
    }
  }
}
