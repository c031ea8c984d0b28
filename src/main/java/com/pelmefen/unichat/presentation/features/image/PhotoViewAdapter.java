/*
 * Feeds a ViewPager one ImageView per photo. setPhotos copies the given list into the adapter's
 * own list and asks the pager to refresh. instantiateItem builds, scales and loads one page, and
 * destroyItem removes it again. The page view itself is the object the pager keeps for a page,
 * which is why isViewFromObject compares by identity. Taps on a page go to the optional click
 * listener with that page's position.
 */
package com.pelmefen.unichat.presentation.features.image;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through photos, one full-size image per page (the profile cover/avatar carousel).
 */
public class PhotoViewAdapter extends PagerAdapter {

    /**
     * Told which page's image was tapped.
     */
    public interface OnImageItemClickListener {
        void onImageItemClick(int position);
    }

    private final Context context;
    /**
     * True gives FIT_CENTER pages, which show the whole photo; false gives CENTER_CROP pages,
     * which fill the page and cut the edges.
     */
    private final boolean fitCenter;
    /**
     * The adapter keeps its own copy, so later edits to the caller's list do not reach the pager
     * until setPhotos is called again.
     */
    private final List<Photo> photos = new ArrayList<>();
    private OnImageItemClickListener listener;

    public PhotoViewAdapter(Context context, boolean fitCenter) {
        this.context = context;
        this.fitCenter = fitCenter;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos.clear();
        // A null list simply leaves the pager empty.
        if (photos != null) {
            this.photos.addAll(photos);
        }
        notifyDataSetChanged();
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        Photo photo = photos.get(position);
        // When the photo has a colour, it fills the page while the image is still loading.
        if (photo.getColor() != null) {
            imageView.setBackgroundColor(photo.getColorInt());
        }
        Glide.with(context).load(CommonUtils.getImageUrlWithDefaultWidth(photo.getName())).into(imageView);
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                // Reports the position captured when this page was built.
                listener.onImageItemClick(position);
            }
        });
        // The view is attached before it is returned, because the pager expects instantiateItem to
        // add the view it hands back.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
