/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Brannan filter.
 */
public class BrannanFilter extends BaseMagicFilter {

    public BrannanFilter(Context context) {
        super(context);
    }
}
