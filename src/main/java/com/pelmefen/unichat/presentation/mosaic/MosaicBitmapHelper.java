/*
 * Caps a frame's width at MAX_WIDTH while keeping its aspect ratio, and returns either the same
 * bitmap or a new scaled one.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.graphics.Bitmap;

import app.logging.Logger;

/**
 * Prepares one captured frame for saving.
 */
public final class MosaicBitmapHelper {

    /** Frames wider than this are scaled down before they are saved. */
    private static final int MAX_WIDTH = 720;

    private MosaicBitmapHelper() {
    }

    /** Scales the frame to at most MAX_WIDTH pixels wide; {@code label} names it in the log. */
    public static Bitmap process(Bitmap frame, String label) {
        if (frame.getWidth() <= MAX_WIDTH) {
            return frame;
        }
        // Integer math that multiplies first: a 1080x1920 frame gives 1920 * 720 / 1080 = 1280
        // pixels high.
        int height = frame.getHeight() * MAX_WIDTH / frame.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(frame, MAX_WIDTH, height, true);
        Logger.d("frame " + label + " scaled to " + MAX_WIDTH + "x" + height);
        // The input frame is recycled once it has been scaled, so callers must use only the
        // returned bitmap.
        frame.recycle();
        return scaled;
    }
}
