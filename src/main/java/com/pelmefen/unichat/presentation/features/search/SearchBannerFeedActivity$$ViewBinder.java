/*
 * Binds the collapsing header, banner image and text, tabs, pager, header layout and camera button
 * of SearchBannerFeedActivity, on top of the base binder's views. Two views forward their clicks
 * to the one target.onClick(View), which tells them apart by view id. unbind clears every field
 * the constructor set and detaches both listeners.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public class SearchBannerFeedActivity$$ViewBinder<T extends SearchBannerFeedActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends SearchBannerFeedActivity> extends ActivityUnbinder<T> {
    private View cameraBtnView;

    private View textDetailView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // One local view is reused for the two lookups that also need a click listener.
      View view;
      target.mSmoothAppBarLayout = finder.findRequiredViewAsType(source, R.id.smooth_app_bar_layout, "field 'mSmoothAppBarLayout'", SmoothAppBarLayout.class);
      target.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.smooth_collapsing_bar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
      target.mBannerImage = finder.findRequiredViewAsType(source, R.id.banner_feed_image_view, "field 'mBannerImage'", ImageView.class);
      target.mBannerText = finder.findRequiredViewAsType(source, R.id.banner_feed_text_view, "field 'mBannerText'", TextView.class);
      target.mBannerTabs = finder.findRequiredViewAsType(source, R.id.banner_feed_tabs, "field 'mBannerTabs'", TabLayout.class);
      target.mBannerViewPager = finder.findRequiredViewAsType(source, R.id.banner_feed_viewpager, "field 'mBannerViewPager'", ViewPager.class);
      target.mBannerHeaderLayout = finder.findRequiredViewAsType(source, R.id.banner_feed_header_view, "field 'mBannerHeaderLayout'", LinearLayout.class);
      // The camera button is both a field and a click source, so it is found once as a plain View
      // and then cast, rather than looked up twice.
      view = finder.findRequiredView(source, R.id.banner_feed_camera_btn, "field 'mBannerFeedCameraBtn' and method 'onClick'");
      target.mBannerFeedCameraBtn = finder.castView(view, R.id.banner_feed_camera_btn, "field 'mBannerFeedCameraBtn'");
      // This reference is kept so unbind can still detach the listener after the activity field
      // has been nulled.
      cameraBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The text detail view has no field in the activity, so this reference is the only handle
      // unbind has on it.
      view = finder.findRequiredView(source, R.id.banner_feed_text_detail_view, "method 'onClick'");
      textDetailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Read before super.unbind(), so the local reference still reaches the fields after the base
      // unbinder has run.
      T target = this.target;

      super.unbind();

      target.mSmoothAppBarLayout = null;
      target.mCollapsingToolbarLayout = null;
      target.mBannerImage = null;
      target.mBannerText = null;
      target.mBannerTabs = null;
      target.mBannerViewPager = null;
      target.mBannerHeaderLayout = null;
      target.mBannerFeedCameraBtn = null;

      // Removing the listeners drops the anonymous classes, which hold the target.
      cameraBtnView.setOnClickListener(null);
      cameraBtnView = null;

      textDetailView.setOnClickListener(null);
      textDetailView = null;
    }
  }
}
