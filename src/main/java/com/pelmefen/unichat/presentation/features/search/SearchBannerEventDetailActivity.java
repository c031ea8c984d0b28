/*
 * Shows one Event passed in the intent: its title in the toolbar, its banner image and its content
 * text. Callers open it through start, which puts the event under the "event" extra that onCreate
 * reads back.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Event;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

public class SearchBannerEventDetailActivity extends BaseDialogActivity {

    @BindView(R.id.event_detail_image_view)
    ImageView mBannerImage;
    @BindView(R.id.event_detail_text_view)
    TextView mBannerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_banner_event_detail);

        Event event = (Event) getIntent().getSerializableExtra("event");
        // Without the extra nothing is filled in, and the views keep their layout defaults.
        if (event != null) {
            setToolbarTitle(event.getTitle());
            // Glide shows a drawable in the banner's own colour until the image at the
            // default-width URL arrives. dontAnimate swaps the image in without a fade, and SOURCE
            // caches the downloaded original on disk.
            Glide.with(this)
                    .load(CommonUtils.getImageUrlWithDefaultWidth(event.getBanner().getName()))
                    .placeholder(new ColorDrawable(event.getBanner().getColorInt()))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mBannerImage);
            mBannerText.setText(event.getContent());
        }
    }

    public static void start(Context context, Event event) {
        Intent intent = new Intent(context, SearchBannerEventDetailActivity.class);
        intent.putExtra("event", event);
        context.startActivity(intent);
    }

}
