/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Nashville filter.
 */
public class NashvilleFilter extends BaseMagicFilter {

    public NashvilleFilter(Context context) {
        super(context);
    }
}
