/*
 * Binds the verify-code screen's views and click handlers onto a LoginVerifyCodeActivity, and
 * later undoes that binding. bind creates a BoundViews, whose constructor first lets the toolbar
 * superclass bind its own views. It then looks up each required view by id and stores it in the
 * activity's package-visible fields. Finally it wires the two buttons to the activity's click
 * methods. unbind reverses this in the same places: the fields return to null and the stored
 * button views lose their listeners.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.library.widget.CountdownView;
import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity$$ViewBinder;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginVerifyCodeActivity$$ViewBinder<T extends LoginVerifyCodeActivity> extends BaseToolbarActivity$$ViewBinder<T> {
  /**
   * The returned Unbinder is the only handle that later clears everything the constructor set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BoundViews<T>(target, finder, source);
  }

  protected static class BoundViews<T extends LoginVerifyCodeActivity> extends ToolbarActivityUnbinder<T> {
    /**
     * Kept only so unbind can detach the click listeners; the target's typed fields are cleared
     * separately.
     */
    private View cannotGetBtnView;

    private View verifyBtnView;

    protected BoundViews(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // The description string names the field and is what the finder reports when the id is
      // missing or the view has another type.
      target.mVerifyCodeTel = finder.findRequiredViewAsType(source, R.id.verify_code_tel, "field 'mVerifyCodeTel'", TextView.class);
      target.mVerifyCodeEt = finder.findRequiredViewAsType(source, R.id.verify_code_et, "field 'mVerifyCodeEt'", MaterialEditText.class);
      target.mCountDownTime = finder.findRequiredViewAsType(source, R.id.count_down_time, "field 'mCountDownTime'", CountdownView.class);
      target.mCountDownLayout = finder.findRequiredViewAsType(source, R.id.count_down_layout, "field 'mCountDownLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.verify_code_cannot_get_btn, "field 'mVerifyCodeCannotGetBtn' and method 'onVerifyCodeAgainClicked'");
      target.mVerifyCodeCannotGetBtn = (RoundCornerBorderButton) finder.castView(view, R.id.verify_code_cannot_get_btn, "field 'mVerifyCodeCannotGetBtn'");
      cannotGetBtnView = view;
      // DebouncingOnClickListener drops a click that arrives before the previous one was handled,
      // so a fast double tap opens the resend dialog once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onVerifyCodeAgainClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.verify_code_btn, "field 'mVerifyCodeBtn' and method 'onVerifyBtnClicked'");
      target.mVerifyCodeBtn = (RoundCornerBorderButton) finder.castView(view, R.id.verify_code_btn, "field 'mVerifyCodeBtn'");
      verifyBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onVerifyBtnClicked();
        }
      });
    }

    @Override public void unbind() {
      LoginVerifyCodeActivity target = (LoginVerifyCodeActivity) this.target;

      super.unbind();

      target.mVerifyCodeTel = null;
      target.mVerifyCodeEt = null;
      target.mCountDownTime = null;
      target.mCountDownLayout = null;
      target.mVerifyCodeCannotGetBtn = null;
      target.mVerifyCodeBtn = null;

      // Listeners are removed through the stored views because the target's button fields were
      // already set to null just above.
      cannotGetBtnView.setOnClickListener(null);
      cannotGetBtnView = null;
      verifyBtnView.setOnClickListener(null);
      verifyBtnView = null;
    }
  }
}
