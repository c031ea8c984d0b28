/*
 * Binds Recommend items to rows showing the user's avatar, name, a description line, a public-post
 * count, an image grid and focus buttons. Avatar and image clicks open other screens directly,
 * while focus and unfocus clicks go through FocusClickListener and UnfocusClickListener back to
 * this adapter, which reports them to the registered FocusListener with the row's current position
 * and focus state. No data is supplied at construction; items are added later through the base
 * adapter.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.model.entities.ImageBean;
import com.pelmefen.unichat.model.entities.Recommend;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.account.AccountActivity;
import com.pelmefen.unichat.presentation.pager.RecommendImageGrid;
import com.pelmefen.unichat.presentation.view.RecommendListView;

import java.util.List;

import app.logging.Logger;

public class RecommendAdapter extends BaseQuickAdapter<Recommend> {

    /**
     * Receives focus button clicks; position is the adapter position at click time and focus is
     * the item's state before the change.
     */
    public interface FocusListener {

        void onFocusChanged(int position, boolean focus);
    }

    /**
     * Reassigned on every bind that has images, so it refers only to the grid of the row bound
     * most recently.
     */
    private RecommendImageGrid imageAdapter;

    public RecommendAdapter() {
        super(R.layout.view_circle_recommend_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Recommend item) {
        // The description falls back from the professional text to the signature to an empty
        // string, and the empty case hides the view.
        Logger.log("recommend " + item);
        final User user = item.getUser();

        Glide.with(mContext)
            .load(user.getAvatarUrl())
            .placeholder(R.drawable.ic_avatar_default)
            .placeholder(R.drawable.ic_avatar_default)
            .dontAnimate()
            .into((ImageView) helper.getView(R.id.recommend_user_avatar));

        helper.setOnClickListener(R.id.recommend_user_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.start(mContext, user.getId());
            }
        });

        String userDesc;
        if (!TextUtils.isEmpty(user.getProfessionalPretty())) {
            userDesc = user.getProfessionalPretty();
        } else if (!TextUtils.isEmpty(user.getSignature())) {
            userDesc = user.getSignature();
        } else {
            userDesc = "";
        }

        helper.setText(R.id.recommend_user_name, user.getNickname())
            .setText(R.id.recommend_user_desc, userDesc)
            .setVisible(R.id.recommend_user_desc, !TextUtils.isEmpty(userDesc));

        // The count text is always set but shown only above zero; a count of 3 reads "3 公开动态",
        // while 0 hides it.
        helper.setText(R.id.recommend_public_count, String.format("%d 公开动态", item.getPublicImageCount()))
            .setVisible(R.id.recommend_public_count, item.getPublicImageCount() > 0);

        List<ImageBean> images = item.getImages();
        // With no images a placeholder view replaces the grid, and no grid adapter is created for
        // that row.
        if (images.size() == 0) {
            helper.setVisible(R.id.recommend_image_empty, true).setVisible(R.id.recommend_image_list, false);
        } else {
            helper.setVisible(R.id.recommend_image_empty, false).setVisible(R.id.recommend_image_list, true);
            RecommendListView lv = (RecommendListView) helper.getView(R.id.recommend_image_list);
            // A new grid adapter is built for each bind because recycled rows reuse the list view;
            // it is given the row position.
            imageAdapter = new RecommendImageGrid(mContext, images, helper.getAdapterPosition());
            lv.setAdapter(imageAdapter);
            imageAdapter.render();
            lv.setOnItemClick(new RecommendListView.OnItemClickListener() {
                @Override
                public void onItemClick(String imageId) {
                    CircleSingleActivity.start(mContext, imageId);
                }
            });
        }

        // Exactly one of the two buttons is visible: the unfocus button when the item is focused,
        // the focus button otherwise.
        if (item.isFocus()) {
            helper.setVisible(R.id.recommend_focus_btn, false).setVisible(R.id.recommend_un_focus_btn, true);
        } else {
            helper.setVisible(R.id.recommend_focus_btn, true).setVisible(R.id.recommend_un_focus_btn, false);
        }

        // Listeners are rebuilt on each bind so a recycled row reports the item it currently
        // shows.
        helper.setOnClickListener(R.id.recommend_focus_btn, FocusClickListener.create(this, helper, item));
        helper.setOnClickListener(R.id.recommend_un_focus_btn, UnfocusClickListener.create(this, helper, item));
    }

    /**
     * Both click paths send the item's current isFocus value, so the listener decides the
     * direction from state, not from which button was pressed. Nothing happens when no listener is
     * registered.
     */
    final void onFocusClicked(BaseViewHolder viewHolder, Recommend recommend, View click) {
        if (focusListener != null) {
            focusListener.onFocusChanged(viewHolder.getAdapterPosition(), recommend.isFocus());
        }
    }

    final void onUnfocusClicked(BaseViewHolder viewHolder, Recommend recommend, View click) {
        if (focusListener != null) {
            focusListener.onFocusChanged(viewHolder.getAdapterPosition(), recommend.isFocus());
        }
    }

    private RecommendAdapter.FocusListener focusListener;

    public void setFocusListener(RecommendAdapter.FocusListener l) {
        this.focusListener = l;
    }
}
