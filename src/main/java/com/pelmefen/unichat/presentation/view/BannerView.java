/*
 * A ViewPager fills the frame, and a white title TextView sits over its bottom edge; both read the
 * same items list, which setBannerItems replaces. The inner adapter reports POSITION_NONE for
 * every page, so each change to the data or the loader rebuilds all pages and reloads their
 * images. Auto-scroll is a Runnable posted on this view every SCROLL_INTERVAL milliseconds; it
 * advances one page and wraps back to the first. The scrolling flag and removeCallbacks keep at
 * most one copy of that task queued. The title is recomputed on every page change and whenever the
 * items or titleEnabled change.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-scrolling banner: one page per {@link BannerItem}, an optional title line at the bottom,
 * images loaded through a {@link BannerImageLoader}.
 */
public class BannerView extends FrameLayout {

    /** Time each page stays before the next one slides in. */
    private static final long SCROLL_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final TextView titleView;
    private final List<BannerItem> items = new ArrayList<>();
    private BannerImageLoader imageLoader;
    private OnBannerItemClickListener itemClickListener;
    private boolean titleEnabled;
    /**
     * True between startAutoScroll and stopAutoScroll; the task checks it before moving a page and
     * again before re-posting itself.
     */
    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With one page or none, the pager is left alone but the task keeps running, so pages
            // added later still start sliding.
            if (scrolling && items.size() > 1) {
                // Wraps around at the end: with 4 items, page 3 moves to (3 + 1) % 4 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size(), true);
            }
            // The task re-posts itself only while scrolling, so once stopped it is not queued
            // again.
            if (scrolling) {
                postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The adapter is set before any items exist and reads the items list directly, so the
        // pager starts with zero pages.
        viewPager.setAdapter(new BannerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        // Keeps the title in step with whichever page the user or the timer moves to.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public void setTitleEnabled(boolean enabled) {
        titleEnabled = enabled;
        showTitle(viewPager.getCurrentItem());
    }

    public void setBannerItems(List<BannerItem> bannerItems) {
        items.clear();
        // bannerItems must not be null, or addAll throws here.
        items.addAll(bannerItems);
        // Because the adapter answers POSITION_NONE, every page is rebuilt, so new items appear
        // even at positions already on screen.
        viewPager.getAdapter().notifyDataSetChanged();
        showTitle(viewPager.getCurrentItem());
    }

    /** Item count shown by the banner. */
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setImageLoadder(BannerImageLoader loader) {
        imageLoader = loader;
        // Rebuilds the pages so their images are loaded with the new loader.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /** Starts sliding to the next page every few seconds; a second call only restarts the timer. */
    public void startAutoScroll() {
        // Removing the task first keeps a second call from queuing a second copy of it.
        removeCallbacks(scrollTask);
        scrolling = true;
        postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued task when the view leaves the window, so it does not run while the view
        // is detached.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private void showTitle(int position) {
        // A position past the end of the list, such as page 0 of an empty banner, gives no title.
        String title = position < items.size() ? items.get(position).getTitle() : null;
        // A null or empty title hides the line; this covers event banners, which pass an empty
        // title.
        boolean visible = titleEnabled && title != null && title.length() > 0;
        titleView.setText(visible ? title : "");
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** One page per item; the image view is handed to the loader on creation. */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as stale, so notifyDataSetChanged always recreates them
            // all.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is fixed when the page is created; since pages are rebuilt
                        // on every change, it matches the items list.
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            // Without a loader the page stays blank until setImageLoadder rebuilds it.
            if (imageLoader != null) {
                imageLoader.loadImage(imageView, items.get(position).getImageUrl());
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * One banner page. Callers pass the title first (an empty one for event banners), then the
     * image URL.
     */
    public static class BannerItem {
        private final String title;
        private final String imageUrl;

        public BannerItem(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public interface BannerImageLoader {
        void loadImage(ImageView imageView, String url);
    }
}
