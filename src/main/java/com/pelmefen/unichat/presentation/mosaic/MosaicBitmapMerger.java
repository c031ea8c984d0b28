/*
 * Builds one ARGB_8888 bitmap of cols x rows cells and draws the frames into it in reading order,
 * left to right and then top to bottom.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Tiles the frames of a mosaic into one bitmap.
 */
public final class MosaicBitmapMerger {

    private MosaicBitmapMerger() {
    }

    /**
     * Draws the frames row by row into a grid of {@code cols} x {@code rows} cells, each the size
     * of the first frame.
     */
    public static Bitmap merge(ArrayList<Bitmap> bitmaps, int cols, int rows) {
        // The cell size comes from the first frame only, so an empty list throws here; any other
        // frame is drawn at its own size from its cell's corner.
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();
        Bitmap result = Bitmap.createBitmap(width * cols, height * rows, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Frames beyond cols * rows are ignored, and cells with no frame stay transparent.
        for (int i = 0; i < bitmaps.size() && i < cols * rows; i++) {
            // With cols = 3, frame 4 lands in column 4 % 3 = 1 and row 4 / 3 = 1, so it is drawn
            // at (width, height).
            canvas.drawBitmap(bitmaps.get(i), (i % cols) * width, (i / cols) * height, null);
        }
        return result;
    }
}
