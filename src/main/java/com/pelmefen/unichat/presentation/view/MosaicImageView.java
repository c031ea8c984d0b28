/*
 * Shows one of 60 frames, numbered 0 to 59, each loaded by Glide from its own path, circle-cropped
 * and optionally passed through a GPU filter. The frame index baseFrame is set either by the
 * device's roll through onOrientationChanged or by horizontal dragging in onTouchEvent. Both paths
 * end in renderFrame, which loads a frame only if it differs from renderedFrame. setSource must
 * supply a non-empty path before anything is drawn, and setFilterType swaps the filter and forces
 * the current frame to reload.
 */
package com.pelmefen.unichat.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.common.utils.CircleCropTransformation;
import com.pelmefen.unichat.domain.OrientationSensorManager;
import com.pelmefen.unichat.presentation.mosaic.MagicFilterFactory;
import com.pelmefen.unichat.presentation.mosaic.MagicFilterType;
import com.orhanobut.logger.Logger;
import com.sensor.orientation.OrientationObserver;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

public class MosaicImageView extends ImageView implements OrientationObserver {

    /**
     * Drag accumulator in pixels, separate from baseFrame; every 7 pixels of it is one frame step.
     */
    private int currentFrame = 0;
    private volatile int baseFrame = 0;
    private int framesPerRow = 7;
    /**
     * Upper bound of the drag accumulator: 7 * 60 = 420, and in use it is clamped to 420 - 7 =
     * 413, which divided by 7 gives frame 59.
     */
    private int maxScroll = framesPerRow * 60;

    private Drawable currentDrawable;
    private String sourcePath;
    private OnFrameChangeListener frameListener;
    private GPUFilterTransformation filterTransformation;
    private MagicFilterType filterType = MagicFilterType.NONE;

    public MosaicImageView(Context context) {
        super(context);
    }

    public MosaicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MosaicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public MosaicImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setFilterType(MagicFilterType filterType) {
        app.logging.Logger.debug("start setFilterType...");
        long start = System.currentTimeMillis();
        this.filterType = filterType;
        // A null filter means no filter, and renderFrame then takes the unfiltered load branch.
        GPUImageFilter filter = MagicFilterFactory.createFilter(getContext(), this.filterType);
        if (filter != null) {
            filterTransformation = new GPUFilterTransformation(getContext(), filter);
        } else {
            filterTransformation = null;
        }
        // Dropped so the previous image is not used as the placeholder for the newly filtered
        // load.
        currentDrawable = null;
        Glide.get(getContext()).clearMemory();
        app.logging.Logger.debug("end setFilterType... cost time: " + (System.currentTimeMillis() - start));
        // Forgets the frame shown, so that renderFrame reloads it with the new filter.
        renderedFrame = -1;
        renderFrame();
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    public void setSource(String sourcePath, int baseFrame) {
        this.sourcePath = sourcePath;
        this.baseFrame = baseFrame;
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
                // Stops sensor updates while a finger is down so roll cannot move the frame during
                // a drag; they come back on ACTION_UP or ACTION_CANCEL.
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

                // Mostly vertical moves change nothing; a tie goes to the horizontal branch.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {

                } else {
                    int floorDeltaX = (int) Math.floor(deltaX);
                    Logger.i("ACTION_MOVE floorDeltaX: " + floorDeltaX);
                    currentFrame += floorDeltaX;
                    // Keeps currentFrame within 0 to 413, so the target frame currentFrame / 7
                    // stays within 0 to 59.
                    if (currentFrame > maxScroll - framesPerRow) {
                        currentFrame = maxScroll - framesPerRow;
                    } else if (currentFrame < 0){
                        currentFrame = 0;
                    }

                    Logger.i("ACTION_MOVE currentFrame: " + currentFrame);
                    // Integer division picks the target frame; for example, currentFrame 70 gives
                    // 10, and with baseFrame 8 deltaFrame is 2.
                    int deltaFrame = (int) Math.floor(currentFrame / framesPerRow) - baseFrame;
                    boolean degree2Left = floorDeltaX > 0 && deltaFrame < 0;
                    boolean degree2Right = floorDeltaX < 0 && deltaFrame > 0;

                    // No step is taken when the target equals baseFrame or lies opposite to the
                    // drag direction, as when a tilt has moved baseFrame ahead of the accumulator.
                    if (degree2Left || degree2Right || deltaFrame == 0) {

                    } else {
                        Logger.i("ACTION_MOVE deltaFrame: " + deltaFrame);
                        if (deltaFrame > 0) {
                            // Steps and renders one frame at a time until baseFrame passes the
                            // target, so baseFrame 8 with target 10 renders 9, 10 and then 11.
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

        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void onOrientationChanged(Double azimuth, Double pitch, Double roll) {
        Logger.d("orientation: AZIMUTH: " + azimuth + " , PITCH: " + pitch + " , ROLL: " + roll);
        Logger.d(" Math.floor(roll) " + Math.floor(roll));

        // Clamps floor(roll) to -30..29 and maps it to 29 - degree: roll 10.7 gives frame 19, roll
        // 45 gives frame 0 and roll -40 gives frame 59.
        int degree = (int) Math.floor(roll) < 29 ? (int) Math.floor(roll) : 29;
        degree = degree > -30 ? degree : -30;
        baseFrame = 29 - degree;

        renderFrame();
    }

    private String getPath() {
        return AppContextHolder.getFramePath(sourcePath, baseFrame);
    }

    private void renderFrame() {
        // Without a source path, or with baseFrame outside 0..59, nothing is loaded and the
        // listener is not told.
        if (!TextUtils.isEmpty(sourcePath)
                && baseFrame <= 59 && baseFrame >= 0) {

            if (renderedFrame == baseFrame) return;

            // The listener hears of the frame as soon as the load starts, before the image
            // arrives.
            if (frameListener != null) {
                frameListener.onFrameChanged(baseFrame);
            }

            long start = System.currentTimeMillis();
            app.logging.Logger.debug("start renderMosaicFrame...");

            if (this.filterTransformation == null) {
                // The last shown drawable is the placeholder, so the view keeps the old frame
                // instead of going blank while the new one loads; a failed load shows grey.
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
                                // Kept as the next placeholder. renderedFrame takes baseFrame's
                                // value at delivery, not at request, and until delivery a repeat
                                // call for the same frame starts another load.
                                currentDrawable = bitmap;
                                renderedFrame = baseFrame;
                            }
                        });
            } else {
                // Same request as above with the GPU filter transformation added.
                Glide.with(getContext())
                        .load(getPath())
                        .placeholder(currentDrawable)
                        .error(new ColorDrawable(Color.GRAY))
                        .dontAnimate()
                        .bitmapTransform(new Transformation[]{this.filterTransformation})
                        .transform(new CircleCropTransformation())
                        .into(new GlideDrawableImageViewTarget(this) {
                            @Override
                            protected void setResource(GlideDrawable bitmap) {
                                super.setResource(bitmap);
                                currentDrawable = bitmap;
                                renderedFrame = baseFrame;
                            }
                        });
            }
        }
    }

    public void setOnFrameChangeListener(OnFrameChangeListener listener) {
        frameListener = listener;
    }

    public interface OnFrameChangeListener {
        void onFrameChanged(int currentFrame);
    }

    /**
     * Defaults to 0; setSource and setFilterType set it to -1 so that their first render always
     * loads.
     */
    int renderedFrame;

}
