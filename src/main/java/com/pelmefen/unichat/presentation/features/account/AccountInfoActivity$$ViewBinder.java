/*
 * Connects AccountInfoActivity's layout to its code. bind returns an unbinder whose constructor
 * runs the base bindings first. It then looks up eight image and text views into the activity's
 * fields and gives eight header and row views a debounced listener that forwards each click to the
 * activity's single onClick(View). The unbinder keeps its own references to those clickable views.
 * After the base unbind, unbind clears the activity's fields and detaches every listener.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

public class AccountInfoActivity$$ViewBinder<T extends AccountInfoActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All binding happens in the unbinder's constructor, so the returned object is also the
        // only handle for undoing it.
        return new AccountInfoActivity$$ViewBinder.AccountInfoUnbinder<>(target, finder, source);
    }

    protected static class AccountInfoUnbinder<T extends AccountInfoActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
        /**
         * Kept after binding only for unbind: each listener set on these views captures the
         * activity, and unbind removes the listeners through these references.
         */
        private View coverAvatarView;
        private View nickLayoutView;
        private View numberLayoutView;
        private View qrcodeLayoutView;
        private View tagLayoutView;
        private View sexLayoutView;
        private View cityLayoutView;
        private View signatureLayoutView;

        protected AccountInfoUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);
            // findRequiredViewAsType throws with a message naming the field if the id is missing
            // from the layout or the view is not of the given class. A layout change therefore
            // fails here at bind time instead of leaving a null field to break later.
            target.mAccountInfoCover = finder.findRequiredViewAsType(source, R.id.account_info_cover, "field 'mAccountInfoCover'", ImageView.class);
            target.mAccountInfoAvatar = finder.findRequiredViewAsType(source, R.id.account_info_avatar, "field 'mAccountInfoAvatar'", ImageView.class);
            target.mAccountInfoNickText = finder.findRequiredViewAsType(source, R.id.account_info_nick_text, "field 'mAccountInfoNickText'", TextView.class);
            target.mAccountInfoNumberText = finder.findRequiredViewAsType(source, R.id.account_info_number_text, "field 'mAccountInfoNumberText'", TextView.class);
            target.mAccountInfoTagText = finder.findRequiredViewAsType(source, R.id.account_info_tag_text, "field 'mAccountInfoTagText'", TextView.class);
            target.mAccountInfoSexText = finder.findRequiredViewAsType(source, R.id.account_info_sex_text, "field 'mAccountInfoSexText'", TextView.class);
            target.mAccountInfoCityText = finder.findRequiredViewAsType(source, R.id.account_info_city_text, "field 'mAccountInfoCityText'", TextView.class);
            target.mAccountInfoSignatureText = finder.findRequiredViewAsType(source, R.id.account_info_signature_text, "field 'mAccountInfoSignatureText'", TextView.class);
            // The header and each row below are separate views that all call the same
            // target.onClick, which tells them apart by view id.
            View view = finder.findRequiredView(source, R.id.account_info_cover_avatar, "method 'onClick'");
            this.coverAvatarView = view;
            // DebouncingOnClickListener drops further clicks until the main thread re-enables it
            // after the one it handled, so a fast double tap does not open two dialogs or start
            // two activities.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.account_info_nick_layout, "method 'onClick'");
            this.nickLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.account_info_number_layout, "method 'onClick'");
            this.numberLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.account_info_qrcode_layout, "method 'onClick'");
            this.qrcodeLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.account_info_tag_layout, "method 'onClick'");
            this.tagLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.account_info_sex_layout, "method 'onClick'");
            this.sexLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.account_info_city_layout, "method 'onClick'");
            this.cityLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // This id lacks the info segment the other rows use; it has to match the id listed in
            // the activity's @OnClick and used in its switch.
            view = finder.findRequiredView(source, R.id.account_signature_layout, "method 'onClick'");
            this.signatureLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is held in a local before the base unbind, so the clears below do not
            // depend on what the base does with this.target.
            AccountInfoActivity target = (AccountInfoActivity) this.target;
            super.unbind();
            // After unbind these fields read null, so activity code must not touch them once it is
            // unbound.
            target.mAccountInfoCover = null;
            target.mAccountInfoAvatar = null;
            target.mAccountInfoNickText = null;
            target.mAccountInfoNumberText = null;
            target.mAccountInfoTagText = null;
            target.mAccountInfoSexText = null;
            target.mAccountInfoCityText = null;
            target.mAccountInfoSignatureText = null;
            // Each listener is removed before its reference is nulled, because afterwards the view
            // is unreachable here and its listener would still capture the activity.
            this.coverAvatarView.setOnClickListener(null);
            this.coverAvatarView = null;
            this.nickLayoutView.setOnClickListener(null);
            this.nickLayoutView = null;
            this.numberLayoutView.setOnClickListener(null);
            this.numberLayoutView = null;
            this.qrcodeLayoutView.setOnClickListener(null);
            this.qrcodeLayoutView = null;
            this.tagLayoutView.setOnClickListener(null);
            this.tagLayoutView = null;
            this.sexLayoutView.setOnClickListener(null);
            this.sexLayoutView = null;
            this.cityLayoutView.setOnClickListener(null);
            this.cityLayoutView = null;
            this.signatureLayoutView.setOnClickListener(null);
            this.signatureLayoutView = null;
        }
    }
}
