/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Inkwell filter.
 */
public class InkwellFilter extends BaseMagicFilter {

    public InkwellFilter(Context context) {
        super(context);
    }
}
