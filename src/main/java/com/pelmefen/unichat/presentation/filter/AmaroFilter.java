/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Amaro filter.
 */
public class AmaroFilter extends BaseMagicFilter {

    public AmaroFilter(Context context) {
        super(context);
    }
}
