/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Rise filter.
 */
public class RiseFilter extends BaseMagicFilter {

    public RiseFilter(Context context) {
        super(context);
    }
}
