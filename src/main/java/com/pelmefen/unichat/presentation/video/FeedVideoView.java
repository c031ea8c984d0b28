package com.pelmefen.unichat.presentation.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Photo;

/**
 * A feed row's video: shows the video's frame image and reports taps on it as play clicks.
 */
public class FeedVideoView extends FrameLayout {
    private final ImageView frameView;
    private String videoUrl;
    private int position;
    private OnPlayClickListener onPlayClickListener;

    public interface OnPlayClickListener {
        void onPlayClick(int position);
    }

    public FeedVideoView(Context context) {
        this(context, null);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayClickListener != null) {
                    onPlayClickListener.onPlayClick(position);
                }
            }
        });
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideoFrame(Photo frame) {
        Glide.with(getContext()).load(CommonUtils.getOriginalImageUrl(frame.getName())).into(frameView);
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }
}
