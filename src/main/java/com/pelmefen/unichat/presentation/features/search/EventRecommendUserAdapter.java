/*
 * Binds each EventList to one recommended-event row: the author's avatar and nickname, the first
 * event image scaled to screen width, the description, and a pair of focus buttons. Avatar clicks
 * open the author's account. Clicks on the focus buttons go through FocusClickListener and
 * UnFocusClickListener objects that hold this adapter and the row's holder. These call back into
 * onFocusClick or onUnFocusClick, which report the holder's position and a boolean to the
 * FocusListener, if one is set.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.EventList;
import com.pelmefen.unichat.model.entities.EventUser;
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.model.entities.Relation;
import com.pelmefen.unichat.presentation.features.account.AccountActivity;

public class EventRecommendUserAdapter extends BaseQuickAdapter<EventList> {

    /**
     * Screen width in pixels, measured on the first bind and reused afterwards; 0 means it has not
     * been measured yet.
     */
    private int imageWidth;
    private FocusListener focusListener;

    public EventRecommendUserAdapter() {
        super(R.layout.view_event_recommend_user_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EventList model) {
        final EventUser user = model.getEventUser();

        Glide.with(mContext)
                .load(CommonUtils.getImageUrlOrPrefix(user.getAvatar().getName()))
                .placeholder(R.drawable.ic_avatar_default)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.event_user_avatar));
        helper.setOnClickListener(R.id.event_user_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.start(mContext, user.getId());
            }
        });
        helper.setText(R.id.event_user_name, user.getNickname());
        // Only the first bind reads the screen width; later rows reuse the cached value.
        if (imageWidth == 0) {
            imageWidth = CommonUtils.getScreenWidth(mContext);
        }

        // The row requires at least one image, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        Photo placeholder = model.getImages().get(0);
        // Requested height is the width times the photo's ratio, e.g. 1080 × 0.75 gives 810; the
        // photo's own colour fills the slot until the image arrives.
        Glide.with(mContext)
                .load(CommonUtils.getSizedImageUrl(placeholder.getName(), imageWidth, (int) (imageWidth * placeholder.getRatio())))
                .placeholder(new ColorDrawable(placeholder.getColorInt()))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.event_image_view));

        helper.setText(R.id.event_text_view, model.getDescription());
        // Hides the action buttons on events posted by the logged-in user.
        if (LoginManager.INSTANCE.isLoginUser(user.getId())) {
            helper.setVisible(R.id.event_action_layout, false);
        } else {
            helper.setVisible(R.id.event_action_layout, true);
        }
        Relation relation = model.getRelation();
        // A missing relation counts as not focused, so only the focus button shows.
        if (relation != null && relation.isFocus()) {
            helper.setVisible(R.id.event_focus_btn, false)
                    .setVisible(R.id.event_un_focus_btn, true);
        } else {
            helper.setVisible(R.id.event_focus_btn, true)
                    .setVisible(R.id.event_un_focus_btn, false);
        }
        // New listeners are made on every bind and hold the holder rather than a fixed index, so
        // the position is read only at click time.
        helper.setOnClickListener(R.id.event_focus_btn, FocusClickListener.create(this, helper))
                .setOnClickListener(R.id.event_un_focus_btn, UnFocusClickListener.create(this, helper));
    }

    /**
     * Position comes from the holder when the click happens, which reflects any insertions or
     * removals since the row was bound; nothing is reported while no listener is set.
     */
    void onUnFocusClick(BaseViewHolder vh, View view) {
        if (focusListener != null) {
            focusListener.onFocusChanged(vh.getAdapterPosition(), false);
        }
    }

    void onFocusClick(BaseViewHolder vh, View view) {
        if (focusListener != null) {
            focusListener.onFocusChanged(vh.getAdapterPosition(), true);
        }
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Receives the clicked row's adapter position and the boolean value chosen by the adapter
     * method that was called.
     */
    public interface FocusListener {
        void onFocusChanged(int position, boolean focusChanged);
    }

}
