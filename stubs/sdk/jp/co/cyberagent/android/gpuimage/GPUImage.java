// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage): the off-screen renderer.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Applies a filter to a bitmap. The stand-in has no GL: the filtered bitmap is a copy of the
 * source.
 */
public class GPUImage {

    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;

    public GPUImage(Context context) {
    }

    /**
     * The filter is stored but never read, while the library renders the image through it in
     * getBitmapWithFilterApplied.
     */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    /** A mutable ARGB copy of the image. */
    public Bitmap getBitmapWithFilterApplied() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
