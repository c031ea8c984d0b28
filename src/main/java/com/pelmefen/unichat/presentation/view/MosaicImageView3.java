/*
 * Shows one of 60 frames, 0 to 59, each loaded by Glide from its own path and circle-cropped, with
 * no filter. onOrientationChanged maps roll to a frame and onTouchEvent steps the frame with
 * horizontal drags. Both end in renderFrame, which skips a frame equal to renderedFrame. setSource
 * must give a non-empty path first, and it forces the given frame to load.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.common.utils.CircleCropTransformation;
import com.pelmefen.unichat.domain.OrientationSensorManager;
import com.orhanobut.logger.Logger;
import com.sensor.orientation.OrientationObserver;

public class MosaicImageView3 extends ImageView implements OrientationObserver {

    private int currentFrame = 0;
    private volatile int baseFrame = 0;
    private int framesPerRow = 7;
    /**
     * Pixel range of the drag accumulator is 420, with currentFrame clamped to 0..413 so that
     * currentFrame / 7 stays within 0..59.
     */
    private int maxScroll = framesPerRow * 60;

    private Drawable currentDrawable;
    private String sourcePath;
    private OnFrameChangeListener frameListener;

    public MosaicImageView3(Context context) {
        super(context);
    }

    public MosaicImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String sourcePath, int baseFrame) {
        this.sourcePath = sourcePath;
        this.baseFrame = baseFrame;
        // Reset so the frame loads even if renderedFrame already equals baseFrame from an earlier
        // source.
        renderedFrame = -1;
        renderFrame();
    }

    private float lastX;
    private float lastY;
    private float deltaX;
    private float deltaY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sensor input is paused during a drag so that drag and tilt do not fight; it
                // resumes on ACTION_UP or ACTION_CANCEL.
                OrientationSensorManager.INSTANCE.removeObserver(this);
                lastX = event.getX();
                lastY = event.getY();
                deltaX = 0;
                deltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = event.getY() - lastY;
                lastY = event.getY();
                deltaX = event.getX() - lastX;
                lastX = event.getX();

                Logger.i("ACTION_MOVE deltaY: " + deltaY + " , deltaX " + deltaX);

                // Moves that are more vertical than horizontal are ignored; a tie is handled as
                // horizontal.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {

                } else {
                    int floorDeltaX = (int) Math.floor(deltaX);
                    Logger.i("ACTION_MOVE floorDeltaX: " + floorDeltaX);
                    currentFrame += floorDeltaX;
                    if (currentFrame > maxScroll - framesPerRow) {
                        currentFrame = maxScroll - framesPerRow;
                    } else if (currentFrame < 0){
                        currentFrame = 0;
                    }

                    Logger.i("ACTION_MOVE currentFrame: " + currentFrame);
                    // Target frame minus shown frame: currentFrame 140 gives target 20, and with
                    // baseFrame 17 deltaFrame is 3.
                    int deltaFrame = (int) Math.floor(currentFrame / framesPerRow) - baseFrame;
                    boolean degree2Left = floorDeltaX > 0 && deltaFrame < 0;
                    boolean degree2Right = floorDeltaX < 0 && deltaFrame > 0;

                    // Nothing moves when the target is reached or sits against the drag direction,
                    // which happens after a tilt has moved baseFrame away from the accumulator.
                    if (degree2Left || degree2Right || deltaFrame == 0) {

                    } else {
                        Logger.i("ACTION_MOVE deltaFrame: " + deltaFrame);
                        if (deltaFrame > 0) {
                            // One render per frame step; the loop ends one beyond the target, so
                            // going from 17 toward 20 renders 18 through 21.
                            while (baseFrame <= (int) Math.floor(currentFrame / framesPerRow)) {
                                baseFrame ++;
                                renderFrame();
                            }
                        } else if (deltaFrame < 0) {
                            while (baseFrame >= (int) Math.floor(currentFrame / framesPerRow)) {
                                baseFrame --;
                                renderFrame();
                            }
                        }
                        Logger.i("ACTION_MOVE baseFrame: " + baseFrame);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                OrientationSensorManager.INSTANCE.addObserver(this);
                break;
            default:
                break;
        }

        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    public void onOrientationChanged(Double azimuth, Double pitch, Double roll) {
        Logger.d("orientation: AZIMUTH: " + azimuth + " , PITCH: " + pitch + " , ROLL: " + roll);
        Logger.d(" Math.floor(roll) " + Math.floor(roll));

        // floor(roll) is kept within -30..29 and baseFrame becomes 29 - degree: roll 0.4 gives
        // frame 29, and roll 29.9 gives frame 0.
        int degree = (int) Math.floor(roll) < 29 ? (int) Math.floor(roll) : 29;
        degree = degree > -30 ? degree : -30;
        baseFrame = 29 - degree;

        renderFrame();
    }

    private String getPath() {
        return AppContextHolder.getFramePath(sourcePath, baseFrame);
    }

    private void renderFrame() {
        // Nothing loads without a source path or with baseFrame outside 0..59.
        if (!TextUtils.isEmpty(sourcePath)
                && baseFrame <= 59 && baseFrame >= 0) {

            if (renderedFrame == baseFrame) return;

            if (frameListener != null) {
                frameListener.onFrameChanged(baseFrame);
            }

            app.logging.Logger.debug("path: " + getPath());
            // The previous drawable stays up as placeholder until the new frame arrives; a failed
            // load shows grey and leaves renderedFrame as it was, so a later call retries.
            Glide.with(getContext())
                    .load(getPath())
                    .placeholder(currentDrawable)
                    .error(new ColorDrawable(Color.GRAY))
                    .dontAnimate()
                    .transform(new CircleCropTransformation())
                    .into(new GlideDrawableImageViewTarget(this) {
                        @Override
                        protected void setResource(GlideDrawable bitmap) {
                            super.setResource(bitmap);
                            // renderedFrame reads baseFrame at delivery time, not at request time.
                            currentDrawable = bitmap;
                            renderedFrame = baseFrame;
                        }
            });
        }
    }

    public void setOnFrameChangeListener(OnFrameChangeListener listener) {
        frameListener = listener;
    }

    public interface OnFrameChangeListener {
        void onFrameChanged(int currentFrame);
    }

    /**
     * Package-private and 0 until setSource sets it to -1.
     */
    int renderedFrame;

}
