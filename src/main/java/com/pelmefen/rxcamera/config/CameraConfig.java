/*
 * Holds immutable camera settings built through a nested Builder; RxCamera reads the public fields
 * when opening, and switchCamera copies every setting into a new Builder with only the facing
 * flipped. Builder defaults are the back camera, no auto-focus, frame rates of -1 (which
 * openCamera skips), no preferred size, square sizes accepted and no surface handling.
 */
package com.pelmefen.rxcamera.config;

import android.graphics.Point;

/**
 * How RxCamera opens the camera: which one, preview size and frame rate, focus.
 */
public class CameraConfig {

    public final boolean isFrontCamera;
    public final boolean autoFocus;
    /**
     * Whole frames per second; openCamera multiplies by 1000 to match the camera's ranges.
     */
    public final int minPreviewFrameRate;
    public final int maxPreviewFrameRate;
    /**
     * Target preview size, width in x and height in y; openCamera picks the supported size nearest
     * in pixel count.
     */
    public final Point preferPreviewSize;
    /**
     * When false, square preview sizes are skipped in that search.
     */
    public final boolean acceptSquarePreview;
    /**
     * When true, RxCamera waits for the view's surface to start the preview and closes the camera
     * when that surface is destroyed.
     */
    public final boolean handleSurfaceEvent;

    private CameraConfig(Builder builder) {
        isFrontCamera = builder.isFrontCamera;
        autoFocus = builder.autoFocus;
        minPreviewFrameRate = builder.minPreviewFrameRate;
        maxPreviewFrameRate = builder.maxPreviewFrameRate;
        preferPreviewSize = builder.preferPreviewSize;
        acceptSquarePreview = builder.acceptSquarePreview;
        handleSurfaceEvent = builder.handleSurfaceEvent;
    }

    /** The same settings with the other camera. */
    public CameraConfig switchCamera() {
        // Passes on the same Point instance for the preferred size.
        Builder builder = new Builder().setAutoFocus(autoFocus)
                .setPreferPreviewFrameRate(minPreviewFrameRate, maxPreviewFrameRate)
                .setPreferPreviewSize(preferPreviewSize, acceptSquarePreview)
                .setHandleSurfaceEvent(handleSurfaceEvent);
        return (isFrontCamera ? builder.useBackCamera() : builder.useFrontCamera()).build();
    }

    @Override
    public String toString() {
        // Leaves out the square and surface flags.
        return "CameraConfig{front=" + isFrontCamera + ", autoFocus=" + autoFocus + ", fps="
                + minPreviewFrameRate + "-" + maxPreviewFrameRate + ", size=" + preferPreviewSize + "}";
    }

    public static class Builder {
        private boolean isFrontCamera;
        private boolean autoFocus;
        private int minPreviewFrameRate = -1;
        private int maxPreviewFrameRate = -1;
        private Point preferPreviewSize;
        private boolean acceptSquarePreview = true;
        private boolean handleSurfaceEvent;

        public Builder useFrontCamera() {
            isFrontCamera = true;
            return this;
        }

        public Builder useBackCamera() {
            isFrontCamera = false;
            return this;
        }

        public Builder setAutoFocus(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        /**
         * Same as setAutoFocus; setPreviewFrameRate, setPreviewSize and setExtraOption likewise
         * just forward to their counterparts.
         */
        public Builder setOption(boolean autoFocus) {
            return setAutoFocus(autoFocus);
        }

        /** Frame rates per second; the camera takes the supported range nearest to them. */
        public Builder setPreferPreviewFrameRate(int min, int max) {
            // openCamera takes the first listed range whose bounds include both values, and only
            // when max is above 0.
            minPreviewFrameRate = min;
            maxPreviewFrameRate = max;
            return this;
        }

        public Builder setPreviewFrameRate(int min, int max) {
            return setPreferPreviewFrameRate(min, max);
        }

        public Builder setPreferPreviewSize(Point size, boolean acceptSquarePreview) {
            preferPreviewSize = size;
            this.acceptSquarePreview = acceptSquarePreview;
            return this;
        }

        public Builder setPreviewSize(Point size, boolean acceptSquarePreview) {
            return setPreferPreviewSize(size, acceptSquarePreview);
        }

        /** Whether the camera follows the TextureView's surface (starts the preview on it, closes with it). */
        public Builder setHandleSurfaceEvent(boolean handleSurfaceEvent) {
            this.handleSurfaceEvent = handleSurfaceEvent;
            return this;
        }

        public Builder setExtraOption(boolean handleSurfaceEvent) {
            return setHandleSurfaceEvent(handleSurfaceEvent);
        }

        public CameraConfig build() {
            return new CameraConfig(this);
        }
    }
}
