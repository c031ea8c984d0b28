/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Sierra filter.
 */
public class SierraFilter extends BaseMagicFilter {

    public SierraFilter(Context context) {
        super(context);
    }
}
