/*
 * Binds each Recommend to one row showing its user's avatar and nickname; tapping the avatar opens
 * that user's account screen.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.model.entities.Recommend;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.account.AccountActivity;

import app.logging.Logger;

public class RecommendUserAdapter extends BaseQuickAdapter<Recommend> {

    public RecommendUserAdapter() {
        // Starts with no data; recommendations are supplied later through the base adapter.
        super(R.layout.view_search_user_recycler_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Recommend recommend) {

        Logger.info("recommend " + recommend);

        // The recommendation must carry a user, since its avatar, id and nickname are all read
        // without a check.
        final User user = recommend.getUser();

        Glide.with(mContext).load(user.getAvatarUrl())
                .placeholder(R.drawable.ic_avatar_default)
                .placeholder(R.drawable.ic_avatar_default)
                .dontAnimate().into((ImageView) helper.getView(R.id.search_user_avatar));
        helper.setOnClickListener(R.id.search_user_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the user of this bind, so a recycled row opens whichever user it was
                // last bound to.
                AccountActivity.start(mContext, user.getId());
            }
        });

        String profession = "";
        if (!TextUtils.isEmpty(user.getProfessionalPretty())) {
            profession = user.getProfessionalPretty();
        } else if (!TextUtils.isEmpty(user.getSignature())) {
            profession = user.getSignature();
        }

        helper.setText(R.id.search_user_name, user.getNickname());
    }
}
