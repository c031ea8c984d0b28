/*
 * Full-screen photo viewer. start copies the photo list into an ArrayList and puts it in a
 * Serializable extra with the start index, and onCreate reads both back. A PagerAdapter builds one
 * ImageView per page, loads the photo's original-size URL with Glide, and finishes the screen on a
 * tap.
 */
package com.pelmefen.unichat.presentation.features.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.presentation.view.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a post's photos full screen, one page each, starting at the given index; a tap closes it.
 */
public class ImagePagerActivity extends AppCompatActivity {
    private static final String EXTRA_PHOTOS = "photos";
    private static final String EXTRA_POSITION = "position";

    /**
     * context should be an activity, since no FLAG_ACTIVITY_NEW_TASK is added here as
     * Navigator.start does; every Photo must be Serializable for the extra to be written.
     */
    public static void start(Context context, List<Photo> photos, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_PHOTOS, new ArrayList<>(photos));
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        final List<Photo> photos = (List<Photo>) getIntent().getSerializableExtra(EXTRA_PHOTOS);
        PhotoViewPager pager = (PhotoViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives null and an empty pager rather than a crash.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, which lets destroyItem remove the right
                // view directly.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Glide bound to the pager's activity context follows that activity's lifecycle,
                // so loads stop when the screen is destroyed.
                Glide.with(container.getContext())
                        .load(CommonUtils.getOriginalImageUrl(photos.get(position).getName()))
                        .into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the page range, so a position past the end opens the last
        // photo.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }
}
