/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Kevin filter.
 */
public class KevinFilter extends BaseMagicFilter {

    public KevinFilter(Context context) {
        super(context);
    }
}
