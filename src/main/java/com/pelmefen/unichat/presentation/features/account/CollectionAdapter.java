/*
 * List adapter that binds each Collection to the view_image_item layout by loading an image, whose
 * URL is built from the item's name, into image_view.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Collection;

public class CollectionAdapter extends BaseQuickAdapter<Collection> {

    /**
     * Passes null as the initial data; items are supplied to the adapter later.
     */
    public CollectionAdapter() {
        super(R.layout.view_image_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Collection item) {
        // The image is decoded as a bitmap and shown without an animation; a failed load shows a
        // plain gray drawable, and no placeholder is given.
        Glide.with(mContext)
                .load(CommonUtils.getImageUrlWithDefaultWidth(item.getName()))
                .asBitmap()
                .error(new ColorDrawable(Color.GRAY))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.image_view));
    }
}
