// Stand-in for glide-transformations 2.x GPUFilterTransformation (jp.wasabeef, Glide 3 line, not on Maven Central).
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Runs the image through a GPUImage filter.
 */
public class GPUFilterTransformation extends BitmapTransformation {

    private final Context mContext;
    private final GPUImageFilter mFilter;

    public GPUFilterTransformation(Context context, GPUImageFilter filter) {
        super(context);
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mFilter = filter;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        GPUImage gpuImage = new GPUImage(mContext);
        gpuImage.setImage(toTransform);
        gpuImage.setFilter(mFilter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    @Override
    public String getId() {
        return getClass().getSimpleName() + "(filter=" + mFilter.getClass().getName() + ")";
    }
}
