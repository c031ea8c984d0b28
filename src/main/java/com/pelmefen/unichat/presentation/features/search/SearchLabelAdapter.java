/*
 * Binds each Category to a search-label row showing "#name" and up to six of its images in a
 * MultiImageView, or an empty-state view when it has none. Tapping either the images or the row
 * opens CircleLabelActivity for that category's name.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.model.entities.Category;
import com.pelmefen.unichat.presentation.features.circle.CircleLabelActivity;
import com.pelmefen.unichat.presentation.view.MultiImageView;

import app.logging.Logger;

public class SearchLabelAdapter extends BaseQuickAdapter<Category> {

    private int imageWidth;

    public SearchLabelAdapter() {
        super(R.layout.view_search_label_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Category category) {
        Logger.debug("category " + category);
        helper.setText(R.id.search_label_text,
                String.format("#%s", category.getName()));
        MultiImageView view = (MultiImageView) helper.getView(R.id.search_label_images);
        // An empty image list hides the image grid entirely and shows the empty-state view
        // instead.
        if (category.getImages().size() > 0) {
            helper.setVisible(R.id.search_label_image_empty, false);
            view.setVisibility(View.VISIBLE);
            // Show at most six images
            if (category.getImages().size() > 6) {
                // subList returns a view of indices 0 to 5, so a category with eight images shows
                // its first six.
                view.setList(category.getImages().subList(0, 6));
            } else {
                view.setList(category.getImages());
            }
        } else {
            helper.setVisible(R.id.search_label_image_empty, true);
            view.setVisibility(View.GONE);
        }
        // Tapping any image opens the label screen, just as tapping the row does, regardless of
        // which position was tapped.
        view.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CircleLabelActivity.start(mContext, category.getName());
                }
            });
        helper.setOnClickListener(R.id.search_label_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleLabelActivity.start(mContext, category.getName());
            }
        });
    }
}
