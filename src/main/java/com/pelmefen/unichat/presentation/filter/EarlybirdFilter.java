/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Earlybird filter.
 */
public class EarlybirdFilter extends BaseMagicFilter {

    public EarlybirdFilter(Context context) {
        super(context);
    }
}
