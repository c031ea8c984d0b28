/*
 * Binds each Category to a row showing "#name" and a fixed grid of nine image tiles. Tiles 0 and 3
 * get the large dimension and the rest get the small one, and all tiles are square. A category
 * whose image count is not exactly nine gets its tiles cleared instead. Tapping the row opens
 * CircleLabelActivity for the category name.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Category;
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.presentation.features.circle.CircleLabelActivity;

import app.logging.Logger;

public class SearchLabelRecyclerAdapter extends BaseQuickAdapter<Category> {

    /**
     * Image i of the category goes into the view with id imageViewIds[i]; the array has nine
     * entries, which matches the count that the bind path requires.
     */
    private int[] imageViewIds = new int[] {
            R.id.search_label_image_0,
            R.id.search_label_image_1,
            R.id.search_label_image_2,
            R.id.search_label_image_3,
            R.id.search_label_image_4,
            R.id.search_label_image_5,
            R.id.search_label_image_6,
            R.id.search_label_image_7,
            R.id.search_label_image_8,
    };

    public SearchLabelRecyclerAdapter() {
        super(R.layout.view_search_label_recycler_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Category category) {
        Logger.debug("category " + category);
        StringBuilder builder = new StringBuilder();
        builder.append("#").append(category.getName());
        helper.setText(R.id.search_label_name,
                String.format("#%s", category.getName()));
        // This second setText replaces the formatted text, so the builder's "#" + name is what is
        // displayed.
        helper.setText(R.id.search_label_name, builder);
        int totalSize = category.getImages().size();
        // With any count other than nine, no tile is loaded and the tiles are cleared.
        if (totalSize == 9) {
            for (int i = 0; i < totalSize; i++) {
                Photo photo = category.getImages().get(i);
                // Slots 0 and 3 are the large tiles
                if (i == 0 || i == 3) {
                    // getDimension returns pixels as a float, and the cast truncates it, e.g.
                    // 120.6 becomes 120.
                    int size = (int) mContext.getResources().getDimension(R.dimen.label_image_big_size);
                    loadImage((ImageView) helper.getView(imageViewIds[i]), photo, size, size);
                } else {
                    int size = (int) mContext.getResources().getDimension(R.dimen.label_image_small_size);
                    loadImage((ImageView) helper.getView(imageViewIds[i]), photo, size, size);
                }
            }
        } else {
            // Cancels any pending Glide request and removes the drawable, so a recycled row does
            // not keep showing the images of the category bound to it before.
            for (int id : imageViewIds) {
                ImageView imageView = helper.getView(id);
                Glide.clear(imageView);
                imageView.setImageDrawable(null);
            }
        }
        helper.setOnClickListener(R.id.search_label_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleLabelActivity.start(mContext, category.getName());
            }
        });
    }

    /**
     * Requests an image sized to the given width and height. It uses the photo's colour both while
     * loading and on failure, so a failed tile shows a solid colour. DiskCacheStrategy.ALL caches
     * both the original data and the resized result.
     */
    private void loadImage(ImageView imageView, Photo photo, int width, int height) {
        Logger.debug("displayImage " + CommonUtils.getSizedImageUrl(photo.getName(), width, height));
        Glide.with(mContext)
                .load(CommonUtils.getSizedImageUrl(photo.getName(), width, height))
                .placeholder(new ColorDrawable(photo.getColorInt()))
                .error(new ColorDrawable(photo.getColorInt()))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
