/*
 * Grid adapter that shows each Picture as a square thumbnail, a third of the screen width on each
 * side, and opens the picture's dynamic in CircleSingleActivity when the thumbnail is tapped.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Picture;
import com.pelmefen.unichat.presentation.features.circle.CircleSingleActivity;

public class PictureAdapter extends BaseQuickAdapter<Picture> {
    /**
     * Thumbnail edge in pixels; 0 means it has not been computed yet.
     */
    private int imageSize;

    public PictureAdapter() {
        super(R.layout.view_image_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Picture picture) {
        // Computed on the first bind and reused for every later row; a 1080-pixel-wide screen
        // gives 1080 / 3 = 360.
        if (imageSize == 0) {
            imageSize = CommonUtils.getScreenWidth(mContext) / 3;
        }

        // Requests a URL sized to imageSize on both sides, so each cell asks for a square image.
        Glide.with(mContext)
                .load(CommonUtils.getSizedImageUrl(picture.getName(), imageSize, imageSize))
                .asBitmap()
                .error(new ColorDrawable(Color.GRAY))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.image_view));
        // Captures the final picture parameter, so a tap opens the dynamic of the item last bound
        // to this row.
        helper.setOnClickListener(R.id.image_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleSingleActivity.start(mContext, picture.getDynamicId());
            }
        });
    }
}
