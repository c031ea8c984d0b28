package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicHeightImageView extends ImageView {

    /**
     * Height divided by width. A value of 0 leaves the measured height unchanged.
     */
    private float aspectRatio = 0;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;

        // We carried out a change in the dimensions, so, we need to ask for a layout
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If we had set the dimension ratio
        if (aspectRatio != 0) {
            // Width 300 with ratio 0.5 gives height 150. The product is truncated toward zero and
            // overrides any exact height the parent asked for.
            int width = getMeasuredWidth();
            // Set the height based on the aspect ratio
            setMeasuredDimension(width, (int) (width * aspectRatio));
        }
    }
}
