/*
 * Shows one of 60 frames cut from a single sprite sheet laid out as 10 columns by 6 rows, decoding
 * each frame's rectangle with BitmapRegionDecoder and keeping decoded frames in
 * MemoryCacheManager. setSourceFile or setSourceResource opens the sheet and measures one frame.
 * After that, mBaseFrame is moved by device roll, by horizontal drags through advanceFrames, or by
 * setBaseFrame, and each change ends in renderFrame. A horizontal drag asks the parent not to
 * intercept and pauses sensor updates until the finger lifts.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bumptech.glide.util.Util;
import com.pelmefen.unichat.domain.MemoryCacheManager;
import com.pelmefen.unichat.domain.OrientationSensorManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.orhanobut.logger.Logger;
import com.sensor.orientation.OrientationObserver;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;

public class MosaicImageView2 extends RoundedImageView implements OrientationObserver {

    private OnFrameChangeListener frameListener;
    int mRenderedFrame = -1;

    public MosaicImageView2(Context context) {
        super(context);
    }

    public MosaicImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MosaicImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSourceFile(String path, int baseFrame) {
        // Set before the try, so it stays changed even if opening the sheet fails; any exception
        // is only printed and the view is not redrawn.
        this.mBaseFrame = baseFrame;

        try {
            app.logging.Logger.debug("MosaicImageView2 path: " + path);
            // The MD5 name of the path prefixes each frame's cache key, so frames of different
            // sheets get different keys.
            uuid = new Md5FileNameGenerator().generate(path);
            app.logging.Logger.debug("MosaicImageView2 uuid: " + uuid);
            FileInputStream fis = new FileInputStream(path);
            FileDescriptor fd = fis.getFD();
            mRegionDecoder = BitmapRegionDecoder.newInstance(fd, false);
            // Frame size is a tenth of the sheet width and a sixth of its height; a 7200x2400
            // sheet gives 720x400 frames.
            mImageWidth = mRegionDecoder.getWidth() / 10;
            mImageHeight = mRegionDecoder.getHeight() / 6;
            app.logging.Logger.debug("MosaicImageView2 width: " + mImageWidth + " , height: " + mImageHeight);
            mDecodeOptions = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel with no alpha channel.
            mDecodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

            // Frames 720 pixels wide or more are decoded at half size in each dimension, so
            // 720x400 becomes 360x200.
            if (mImageWidth >= 720) {
                mDecodeOptions.inSampleSize = 2;
            }

            mRenderedFrame = -1;
            renderFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSourceResource(int resId, int baseFrame) {
        this.mBaseFrame = baseFrame;

        try {
            app.logging.Logger.debug("MosaicImageView2 resId: " + resId);
            // The resource id, turned into text, is hashed for the cache key prefix.
            uuid = new Md5FileNameGenerator().generate(resId + "");
            app.logging.Logger.debug("MosaicImageView2 uuid: " + uuid);
            InputStream is = getResources().openRawResource(resId);
            mRegionDecoder = BitmapRegionDecoder.newInstance(is, false);
            mImageWidth = mRegionDecoder.getWidth() / 10;
            mImageHeight = mRegionDecoder.getHeight() / 6;
            app.logging.Logger.debug("MosaicImageView2 width: " + mImageWidth + " , height: " + mImageHeight);
            mDecodeOptions = new BitmapFactory.Options();
            mDecodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;


            // Resource sheets are halved from a frame width of 360, half the threshold used for
            // files.
            if (mImageWidth >= 360) {
                mDecodeOptions.inSampleSize = 2;
            }

            mRenderedFrame = -1;
            renderFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mRenderedFrame is not reset here, so asking for the frame already shown does nothing.
     */
    public void setBaseFrame(int baseFrame) {
        this.mBaseFrame = baseFrame;

        renderFrame();
    }

    public int getBaseFrame() {
        return mBaseFrame;
    }

    /**
     * Drag accumulator in pixels, separate from mBaseFrame; every 7 pixels moves the target by one
     * frame.
     */
    int mCurrentFrame = 0;
    volatile int mBaseFrame = 0;
    int mFramesPerRow = 7;
    /**
     * 7 * 60 = 420; mCurrentFrame is clamped to 413, which maps to frame 59 (413 / 7).
     */
    int mMaxScroll = mFramesPerRow * 60;

    Bitmap mBitmap;
    BitmapRegionDecoder mRegionDecoder;
    BitmapFactory.Options mDecodeOptions;
    Rect mRegionRect;
    int mImageWidth;
    int mImageHeight;
    float lastX;
    float lastY;
    float deltaX;
    float deltaY;

    /**
     * Adds a horizontal drag in pixels to the accumulator and steps mBaseFrame toward the target
     * frame mCurrentFrame / 7, rendering each step. Returns true when no step is taken: either the
     * target equals mBaseFrame or it lies opposite to the drag, for example when dragging right
     * with target 5 while a tilt left mBaseFrame at 20.
     */
    public boolean advanceFrames(int deltaX) {
        boolean shouldIntercept = false;
        mCurrentFrame += deltaX;
        if (mCurrentFrame > mMaxScroll - mFramesPerRow) {
            mCurrentFrame = mMaxScroll - mFramesPerRow;
        } else if (mCurrentFrame < 0){
            mCurrentFrame = 0;
        }

        Logger.i("ACTION_MOVE currentFrame: " + mCurrentFrame);
        int deltaFrame = (int) Math.floor(mCurrentFrame / mFramesPerRow) - mBaseFrame;
        boolean degree2Left = deltaX > 0 && deltaFrame < 0;
        boolean degree2Right = deltaX < 0 && deltaFrame > 0;

        if (degree2Left || degree2Right || deltaFrame == 0) {
            shouldIntercept = true;
        } else {
            Logger.i("ACTION_MOVE deltaFrame: " + deltaFrame);
            if (deltaFrame > 0) {
                // Stops once mBaseFrame passes the target, so going from 8 toward target 10
                // renders 9, 10 and 11.
                while (mBaseFrame <= (int) Math.floor(mCurrentFrame / mFramesPerRow)) {
                    mBaseFrame ++;
                    renderFrame();
                }
            } else if (deltaFrame < 0) {
                while (mBaseFrame >= (int) Math.floor(mCurrentFrame / mFramesPerRow)) {
                    mBaseFrame --;
                    renderFrame();
                }
            }
            Logger.i("ACTION_MOVE baseFrame: " + mBaseFrame);
        }
        return shouldIntercept;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    /**
     * Key of the frame last rendered, rebuilt on each render.
     */
    String cacheKey;
    private String uuid;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.i("onTouchEvent getX: " + event.getX() + " , getY " + event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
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

                // Ties count as vertical and are ignored here.
                if (Math.abs(deltaY) >= Math.abs(deltaX)) {
                    // ignore y deltaX
                } else {
                    // avoid parent intercept this event
                    getParent().requestDisallowInterceptTouchEvent(true);
                    boolean shouldIntercept = advanceFrames((int) Math.floor(deltaX));
                    if (shouldIntercept) {
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept again for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                OrientationSensorManager.INSTANCE.addObserver(this);
                break;
        }
        // Always true, so the view gets every later event of the gesture.
        return true;
    }

    private void renderFrame() {
        app.logging.Logger.debug("renderMosaicFrame baseFrame " + mBaseFrame);
        if (
                mBaseFrame <= 59
                        && mBaseFrame >= 0) {

            // mRenderedFrame starts at -1 and is reset when a new sheet is set, so the first
            // frame of each sheet is always drawn.
            if (mRenderedFrame == mBaseFrame) return;

            if (frameListener != null) {
                frameListener.onFrameChanged(mBaseFrame);
            }
            long start = System.currentTimeMillis();
            // uuid is null until a source has been set, so nothing is decoded before then.
            if (uuid != null) {
                cacheKey = uuid + "." + mBaseFrame;
                Logger.d("cacheKey : " + cacheKey);
                try {
                    Bitmap bitmap = MemoryCacheManager.INSTANCE.get(cacheKey);
                    if (bitmap == null) {
                        // Column is frame % 10 and row is frame / 10; for example, frame 23 with
                        // 360x400 frames covers left 1080, top 800 to right 1440, bottom 1200.
                        int left = mBaseFrame % 10 * mImageWidth;
                        int top = mBaseFrame / 10 * mImageHeight;
                        mRegionRect = new Rect(left, top, left + mImageWidth, top + mImageHeight);
                        app.logging.Logger.debug("create new mRect : " + mRegionRect);

                        long start2 = System.currentTimeMillis();
                        bitmap = mRegionDecoder.decodeRegion(mRegionRect, this.mDecodeOptions);
                        // A failed decode leaves mRenderedFrame unchanged, so the next call for
                        // this frame tries again; the listener has already been told.
                        if (bitmap == null) {
                            return;
                        }

                        Logger.d("decodeRegion cost time : " + (System.currentTimeMillis() - start2) + " ms");
                        MemoryCacheManager.INSTANCE.put(cacheKey, bitmap);
                    }
                    app.logging.Logger.debug("mBitmap size: " + Util.getBitmapByteSize(bitmap) / 1024 + "kb");

                    this.setImageBitmap(bitmap);
                    // Recorded only after the bitmap is handed to the view.
                    mRenderedFrame = this.mBaseFrame;
                    app.logging.Logger.debug("renderFrame cost time : " + (System.currentTimeMillis() - start) + " ms");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setOnFrameChangeListener(OnFrameChangeListener listener) {
        frameListener = listener;
    }

    public interface OnFrameChangeListener {
        void onFrameChanged(int currentFrame);
    }

    @Override
    public void onOrientationChanged(Double azimuth, Double pitch, Double roll) {
        app.logging.Logger.debug("orientation roll " + roll);
        // Clamps floor(roll) to -30..29 and uses 29 - degree, giving frames 0..59; for example,
        // roll -5.2 floors to -6 and gives frame 35.
        int degree = (int) Math.floor(roll) < 29 ? (int) Math.floor(roll) : 29;
        degree = degree > -30 ? degree : -30;
        mBaseFrame = 29 - degree;

        renderFrame();
    }
}
