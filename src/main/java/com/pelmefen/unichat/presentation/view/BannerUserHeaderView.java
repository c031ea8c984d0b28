/*
 * Header row that shows an event's banner image and description text. Each constructor inflates
 * the layout into this view and binds its two child views; after that, setUpView fills them from
 * an Event.
 */
package com.pelmefen.unichat.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Event;

public class BannerUserHeaderView extends LinearLayout {
    @BindView(R.id.banner_feed_image_view)
    ImageView mImageView;
    @BindView(R.id.banner_feed_text_view)
    TextView mTextView;


    public BannerUserHeaderView(Context context) {
        super(context);
        initView();
    }

    public BannerUserHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerUserHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public BannerUserHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's children become children of this LinearLayout; the
        // binding below needs these views to exist.
        LayoutInflater.from(getContext()).inflate(R.layout.view_banner_header_view, this, true);
        // Full width and content height; a parent that adds this view with its own layout params
        // replaces these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * Expects bannerVM and its banner to be non-null. Glide shows a solid placeholder in the
     * banner's color while the image loads; the URL is built from the banner name. dontAnimate
     * skips the fade-in, and SOURCE caching keeps the originally downloaded data on disk.
     */
    public void setUpView(Event bannerVM) {
        Glide.with(getContext())
                .load(CommonUtils.getImageUrlWithDefaultWidth(bannerVM.getBanner().getName()))
                .placeholder(new ColorDrawable(bannerVM.getBanner().getColorInt()))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mImageView);
        mTextView.setText(bannerVM.getDescription());
    }
}
