/*
 * Stacks a VideoView over a frame ImageView, both filling the view. The player stays hidden until
 * the whole view is tapped; the tap then plays videoUrl and reports the row position to the
 * listener. setVideoUrl resets the player, so a reused row shows its new frame instead of the
 * previous video.
 */
package com.pelmefen.unichat.presentation.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Photo;

/**
 * A feed row's video: shows the video's frame image; a tap plays the video over it and is reported
 * as a play click.
 */
public class FeedVideoView extends FrameLayout {
    private final ImageView frameView;
    private final VideoView playerView;
    private String videoUrl;
    /**
     * The index handed to the play listener on each tap.
     */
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
        playerView = new VideoView(context);
        // Kept hidden so that only the frame shows until a tap.
        playerView.setVisibility(GONE);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.setVisibility(VISIBLE);
                // videoUrl is parsed at tap time, so setVideoUrl must have been called before the
                // first tap.
                playerView.setVideoURI(Uri.parse(videoUrl));
                playerView.start();
                if (onPlayClickListener != null) {
                    onPlayClickListener.onPlayClick(position);
                }
            }
        });
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        // Stops any playing video and hides the player, so a reused view goes back to showing its
        // frame.
        playerView.stopPlayback();
        playerView.setVisibility(GONE);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideoFrame(Photo frame) {
        // Loads the original-size image for the frame, not the default-width one.
        Glide.with(getContext()).load(CommonUtils.getOriginalImageUrl(frame.getName())).into(frameView);
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }
}
