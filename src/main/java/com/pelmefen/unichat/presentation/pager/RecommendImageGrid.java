/*
 * Fills a RecommendListView with at most three square image tiles from a list of ImageBean. Images
 * (with a mode) come from the constructor or setImages. The view must be bound with
 * setRecommendListView before render, which clears the view and adds one tile per displayed image.
 * Each tile is a third of the screen wide, loads a resized image URL through Glide with a gray
 * placeholder, shows an extra icon for type-2 beans, and on click hands the bean's dynamic id to
 * the view's item listener if one is set.
 */
package com.pelmefen.unichat.presentation.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.logging.Logger;

import com.bumptech.glide.Glide;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.ImageBean;
import com.pelmefen.unichat.presentation.view.RecommendListView;

import java.util.ArrayList;
import java.util.List;

public class RecommendImageGrid {
    private Context context;
    private RecommendListView recommendListView;
    private List<ImageBean> images;
    private int mode;
    private int itemSize;

    public RecommendImageGrid(Context context, List<ImageBean> images, int mode) {
        this.context = context;
        this.setImages(images,mode);
        // Tile edge in pixels, e.g. a 1080 px wide screen gives 360; it is used to request images
        // already sized to the tile.
        itemSize = CommonUtils.getScreenWidth(this.context) / 3;
    }

    public void setRecommendListView(RecommendListView recommendListView) {
        if (recommendListView == null) {
            throw new IllegalArgumentException("CommentListView is null....");
        }
        this.recommendListView = recommendListView;
    }


    public void setImages(List<ImageBean> images, int mode) {
        // A null list is replaced by an empty one, so getDisplayCount and createItemView can call
        // size and get without null checks.
        this.images = images == null ? new ArrayList<ImageBean>() : images;
        this.mode = mode;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public int getDisplayCount() {
        // Caps the tile count at three: 0 images give 0, 2 give 2, 5 give 3.
        return images == null ? 0 : images.size() < 4 ? images.size() : 3;
    }

    /**
     * Returns null only while images is null, which setImages prevents. An index at or past the
     * size throws ArrayIndexOutOfBoundsException, and a negative index reaches list.get, which
     * throws its own exception.
     */
    public ImageBean getImage(int position) {
        ImageBean ret = null;
        if (images == null)
            return ret;

        if (position >= images.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return images.get(position);
    }


    /**
     * 推荐项
     */
    private View createItemView(final int position) {
        // Inflated without a parent; render supplies the layout params when it adds the view.
        View convertView = View.inflate(context, R.layout.view_recommend_image_item,null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.recommend_image_view);
        ImageView typeView = (ImageView) convertView.findViewById(R.id.recommend_type_view);

        final ImageBean bean = images.get(position);

        // The icon's visibility is set in both branches so each tile states it explicitly whatever
        // the layout default is.
        if (bean.getType() == 2) {
            typeView.setVisibility(View.VISIBLE);
        }else {
            typeView.setVisibility(View.GONE);
        }

        // Only the middle of the three tiles gets 2dp side margins, which opens a gap between it
        // and its two neighbours.
        if (position == 1) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)imageView.getLayoutParams();
            params.leftMargin = CommonUtils.dpToPx(2);
            params.rightMargin = CommonUtils.dpToPx(2);
            imageView.setLayoutParams(params);
        }

        ColorDrawable grayColor = new ColorDrawable(Color.parseColor("#efefef"));

        // Requests an image scaled to the itemSize square rather than the full-size original.
        String url = CommonUtils.getSizedImageUrl(bean.getName(), itemSize, itemSize);
        Logger.log("url------------- " + url);

        Glide.with(context).load(url)
                .placeholder(grayColor)
                .error(grayColor)
                .dontAnimate()
                .into(imageView);


        // The listener is looked up at click time, so one set after render still fires. With no
        // listener set, the click does nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recommendListView.getOnItemClickListener() != null)
                    recommendListView.getOnItemClickListener().onItemClick(bean.getDynamicId());
            }
        });

        return convertView;
    }

    /**
     * listview重新绘制
     */
    public void render() {
        //listview对象
        if (recommendListView == null) {
            throw new NullPointerException("listview is null, please bindListView first...");
        }
        // Clearing first makes each render replace the tiles instead of appending to them. An
        // empty image list therefore leaves the view blank.
        recommendListView.removeAllViews();

        if (getDisplayCount() == 0) {
            return;
        }

        // Same third-of-screen size as itemSize, applied as both width and height of each tile's
        // LinearLayout params.
        int w = CommonUtils.getScreenWidth(context) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);

        for(int i=0; i<getDisplayCount(); i++) {
            Logger.log("index "+ i);
            View itemView = createItemView(i);
            if(itemView == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Each tile goes in at index i, so the tiles keep the order of the image list.
            recommendListView.addView(itemView, i, params);
        }
    }
}
