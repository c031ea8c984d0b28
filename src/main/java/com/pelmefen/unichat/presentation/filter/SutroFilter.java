/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Sutro filter.
 */
public class SutroFilter extends BaseMagicFilter {

    public SutroFilter(Context context) {
        super(context);
    }
}
