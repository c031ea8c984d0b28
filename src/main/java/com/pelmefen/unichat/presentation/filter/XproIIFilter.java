/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The XproII filter.
 */
public class XproIIFilter extends BaseMagicFilter {

    public XproIIFilter(Context context) {
        super(context);
    }
}
