/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Lomo filter.
 */
public class LomoFilter extends BaseMagicFilter {

    public LomoFilter(Context context) {
        super(context);
    }
}
