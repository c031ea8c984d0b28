/*
 * Renders each Praise as a user row with an avatar, a display name, an optional description line
 * and a pair of focus and un-focus buttons. The buttons are hidden on the logged-in user's own
 * row. Button clicks go through PraiseFocusClickListener and PraiseUnfocusClickListener back into
 * onFocusClick and onUnfocusClick. These report the row position and the praise's current focus
 * flag to the PraiseFocusListener. The adapter itself changes neither the flag nor the buttons.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import app.logging.Logger;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.Praise;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.account.AccountActivity;

public class PraiseAdapter extends BaseQuickAdapter<Praise> {
    private int position;
    private PraiseFocusListener focusListener;

    public PraiseAdapter() {
        super(R.layout.view_circle_statistic_item, null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Praise praise) {
        Logger.log("praise " + praise);
        final User user = praise.getUser();
        Glide.with(mContext).load(user.getAvatarUrl())
                .placeholder(R.drawable.ic_avatar_default)
                .placeholder(R.drawable.ic_avatar_default)
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.praise_user_avatar));
        holder.setOnClickListener(R.id.praise_user_avatar, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                AccountActivity.start(mContext, user.getId());
            }
        });

        // The description prefers getProfessionalPretty, then getSignature. If both are empty,
        // desc stays empty and its view is hidden.
        String desc = "";
        if (!TextUtils.isEmpty(user.getProfessionalPretty())) {
            desc = user.getProfessionalPretty();
        } else if (!TextUtils.isEmpty(user.getSignature())) {
            desc = user.getSignature();
        }
        // A non-empty remark is shown instead of the nickname.
        holder.setText(R.id.praise_user_name, TextUtils.isEmpty(user.getRemark())?user.getNickname():user.getRemark())
                .setText(R.id.praise_user_desc, desc)
                .setVisible(R.id.praise_user_desc, !TextUtils.isEmpty(desc));

        // The logged-in user's own row hides the whole action layout and sets no button listeners.
        if (LoginManager.INSTANCE.isLoginUser(user.getId())) {
            holder.setVisible(R.id.praise_action_layout, false);
        } else {
            holder.setVisible(R.id.praise_action_layout, true);
            // Exactly one button is visible: a focused praise shows un-focus, otherwise focus
            // shows.
            if (praise.isFocus()) {
                holder.setVisible(R.id.praise_focus_btn, false)
                        .setVisible(R.id.praise_un_focus_btn, true);
            } else {
                holder.setVisible(R.id.praise_focus_btn, true)
                        .setVisible(R.id.praise_un_focus_btn, false);
            }

            // Holders are recycled, so fresh listeners are set on every bind. Each one captures
            // the holder and the praise bound at this moment.
            holder.setOnClickListener(R.id.praise_focus_btn, PraiseFocusClickListener.create(this, holder, praise))
                    .setOnClickListener(R.id.praise_un_focus_btn, PraiseUnfocusClickListener.create(this, holder, praise));
        }
    }

    /**
     * The position is read when the click happens. The flag is passed as it stands, before any
     * change, so the listener decides the new state.
     */
    final void onFocusClick(BaseViewHolder holder, Praise praise, View v) {
        if (focusListener != null) {
            focusListener.onFocusChanged(holder.getAdapterPosition(), praise.isFocus());
        }
    }

    void onUnfocusClick(BaseViewHolder holder, Praise praise, View v) {
        if (focusListener != null) {
            focusListener.onFocusChanged(holder.getAdapterPosition(), praise.isFocus());
        }
    }

    public void setFocusListener(PraiseFocusListener listener) {
        focusListener = listener;
    }

    /**
     * Receives the adapter position and the focus flag the praise held at the moment of the click.
     */
    public interface PraiseFocusListener {
        void onFocusChanged(int position, boolean isFocus);
    }
}
