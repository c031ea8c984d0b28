/*
 * Binds each Relation's user into a row with avatar, name, description and follow controls, and
 * reports follow-button taps to an optional OnFocusChangeListener. The name prefers the remark
 * over the nickname, the description prefers the professional text over the signature, and the
 * follow controls are hidden for the logged-in user. The two buttons get RelationClickListener and
 * RelationToggleClickListener, each built with this adapter, the holder and the item; onFocusClick
 * and access$5800 both report the row's adapter position and the item's current isFocus value.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.Relation;
import com.pelmefen.unichat.model.entities.User;

public class PraiseAdapter extends BaseQuickAdapter<Relation> {

    private String tag = "";

    /**
     * Optional; while it is null, taps on the follow buttons report nothing.
     */
    private OnFocusChangeListener listener;

    public PraiseAdapter(String tag) {
        super(R.layout.view_circle_statistic_item, null);
        this.tag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, Relation item) {
        User user = item.getUser();
        // Shows the default avatar while the image loads.
        Glide.with(mContext)
                .load(user.getAvatarUrl())
                .placeholder(R.drawable.ic_avatar_default)
                .placeholder(R.drawable.ic_avatar_default)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.praise_user_avatar));
        // Tapping the avatar opens that user's AccountActivity.
        helper.setOnClickListener(R.id.praise_user_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.start(mContext, user.getId());
            }
        });
        // Empty unless one of the two texts is present; with no professional text but a signature,
        // the signature is used.
        String desc = "";
        if (!TextUtils.isEmpty(user.getProfessionalPretty())) {
            desc = user.getProfessionalPretty();
        } else if (!TextUtils.isEmpty(user.getSignature())) {
            desc = user.getSignature();
        }
        // An empty description also hides its view, so no blank line is left in the row.
        helper.setText(R.id.praise_user_name, !TextUtils.isEmpty(user.getRemark()) ? user.getRemark() : user.getNickname())
                .setText(R.id.praise_user_desc, desc)
                .setVisible(R.id.praise_user_desc, !TextUtils.isEmpty(desc));
        // The logged-in user's own row gets no follow controls, and no listeners are set for it.
        if (LoginManager.INSTANCE.isLoginUser(user.getId())) {
            helper.setVisible(R.id.praise_action_layout, false);
        } else {
            helper.setVisible(R.id.praise_action_layout, true);
            // Exactly one button is visible: an item already followed shows the unfollow button,
            // otherwise the follow button is shown.
            if (item.isFocus()) {
                helper.setVisible(R.id.praise_focus_btn, false).setVisible(R.id.praise_un_focus_btn, true);
            } else {
                helper.setVisible(R.id.praise_focus_btn, true).setVisible(R.id.praise_un_focus_btn, false);
            }
            helper.setOnClickListener(R.id.praise_focus_btn, RelationClickListener.create(this, helper, item))
                    .setOnClickListener(R.id.praise_un_focus_btn, RelationToggleClickListener.create(this,
                            helper, item));
        }
    }

    /**
     * getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row has been removed; the
     * value is passed on as it is.
     */
    final void onFocusClick(BaseViewHolder helper, Relation item, View view) {
        if (listener != null) {
            listener.onFocusChanged(helper.getAdapterPosition(), item.isFocus());;
        }
    }

    /**
     * Reports the same position and focus state as onFocusClick, and is reached only through
     * access$5800.
     */
    private void notifyFocusChanged(BaseViewHolder helper, Relation item, View view) {
        if (listener != null) {
            listener.onFocusChanged(helper.getAdapterPosition(), item.isFocus());
        }
    }

    /**
     * Receives the row's adapter position and the item's focus flag as read at tap time.
     */
    public interface OnFocusChangeListener {
        void onFocusChanged(int position, boolean isFocus);
    }

    /**
     * Passing null stops further reports.
     */
    public void setListener(OnFocusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Static bridge that gives other classes a path to the private notifyFocusChanged.
     */
    static void access$5800(PraiseAdapter adapter, BaseViewHolder helper, Relation item, View view) {
        adapter.notifyFocusChanged(helper, item, view);
    }
}
