/*
 * Wires the clear button of AccountNotificationActivity: the unbinder finds the required clear_btn
 * view and attaches a debounced listener that calls the activity's no-argument onClick. unbind,
 * after the base unbind, detaches that listener and drops the reference.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

public class AccountNotificationActivity$$ViewBinder<T extends AccountNotificationActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new AccountNotificationActivity$$ViewBinder.AccountNotificationUnbinder<>(target, finder, source);
    }

    protected static class AccountNotificationUnbinder<T extends AccountNotificationActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
        /**
         * Kept only so unbind can remove the listener, which captures the activity.
         */
        private View clearButtonView;

        protected AccountNotificationUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);
            this.clearButtonView = finder.findRequiredView(source, R.id.clear_btn, "method 'onClick'");
            this.clearButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick();
                }
            });
        }

        @Override
        public void unbind() {
            super.unbind();
            this.clearButtonView.setOnClickListener(null);
            this.clearButtonView = null;
        }
    }
}
