// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage): the on-screen filtered image view.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that shows a filtered image (only bound by the app, never fed).
 */
public class GPUImageView extends FrameLayout {

    /**
     * Only calls super, as does the other constructor, so the view stays an empty FrameLayout; the
     * library's GPUImageView also adds the GL surface view that draws the filtered image.
     */
    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
