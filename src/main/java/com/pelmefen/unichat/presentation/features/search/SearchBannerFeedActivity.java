/*
 * Shows the feed for one Event: a collapsing header with the banner and description, and a two-tab
 * pager of SearchBannerFeedFragment pages keyed on the same label. onCreate binds the views,
 * registers with EventBus and reads the "event" extra, and onDestroy unregisters. The camera
 * button opens MosaicCameraActivity and the detail text opens SearchBannerEventDetailActivity. A
 * FeedPostedEvent brings the pager back to its first tab.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Event;
import com.pelmefen.unichat.model.entities.event.FeedPostedEvent;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pelmefen.unichat.presentation.mosaic.MosaicCameraActivity;
import com.orhanobut.logger.Logger;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBannerFeedActivity extends BaseDialogActivity {

    @BindView(R.id.smooth_app_bar_layout)
    SmoothAppBarLayout mSmoothAppBarLayout;
    @BindView(R.id.smooth_collapsing_bar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.banner_feed_image_view)
    ImageView mBannerImage;
    @BindView(R.id.banner_feed_text_view)
    TextView mBannerText;
    @BindView(R.id.banner_feed_tabs)
    TabLayout mBannerTabs;
    @BindView(R.id.banner_feed_viewpager)
    ViewPager mBannerViewPager;
    @BindView(R.id.banner_feed_header_view)
    LinearLayout mBannerHeaderLayout;
    @BindView(R.id.banner_feed_camera_btn)
    FloatingActionButton mBannerFeedCameraBtn;
    /**
     * Set once in onCreate from the intent, and read later by setupViewPager and onClick. It is
     * null when the extra is missing.
     */
    private Event event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_banner_feed);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        event = (Event) getIntent().getSerializableExtra("event");
        if (event != null) {
            setToolbarTitle(event.getTitle());
            Glide.with(this)
                    .load(CommonUtils.getImageUrlWithDefaultWidth(event.getBanner().getName()))
                    .placeholder(new ColorDrawable(event.getBanner().getColorInt()))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mBannerImage);
            mBannerText.setText(event.getDescription());
            // The pager needs its adapter before setupWithViewPager, which builds the tabs from
            // that adapter.
            setupViewPager();
            mBannerTabs.setupWithViewPager(mBannerViewPager);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    public static void start(Context context, Event event) {
        Intent intent = new Intent(context, SearchBannerFeedActivity.class);
        intent.putExtra("event", event);
        context.startActivity(intent);
    }

    private void setupViewPager() {
        // The first label is the key for both pages, and the title is the fallback. Labels ["a",
        // "b"] give "a", and an empty list gives the title.
        String labelUrl = event.getTitle();
        if (event.getLabels().size() > 0) {
            labelUrl = event.getLabels().get(0);
        }
        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager());
        // Both pages get the same key; the numbers 1 and 2 are passed unchanged to
        // SearchBannerFeedFragment.
        adapter.addFragment("最新", SearchBannerFeedFragment.newInstance(labelUrl, 1));
        adapter.addFragment("榜单", SearchBannerFeedFragment.newInstance(labelUrl, 2));
        mBannerViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between them.
        mBannerViewPager.setOffscreenPageLimit(2);
    }

    @OnClick({R.id.banner_feed_camera_btn, R.id.banner_feed_text_detail_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_feed_camera_btn:
                // The labels reach MosaicCameraActivity through the static AppConstants.urlList.
                // With no labels, the old value stays as it was.
                if (event != null && event.getLabels() != null && event.getLabels().size() > 0) {
                    AppConstants.urlList = event.getLabels();
                }
                startActivity(new Intent(this, MosaicCameraActivity.class));
                break;
            case R.id.banner_feed_text_detail_view:
                // event may be null here, and the detail activity then shows nothing.
                SearchBannerEventDetailActivity.start(this, event);
                break;
        }
    }

    /**
     * MAIN delivery runs this on the UI thread whatever thread posted, as the ViewPager call
     * needs. Each posted feed scrolls back to the first tab with animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedPostedEvent(FeedPostedEvent event) {
        Logger.d((Object) ("onFeedPostedEvent " + event));
        mBannerViewPager.setCurrentItem(0, true);
    }

}
