/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Hefe filter.
 */
public class HefeFilter extends BaseMagicFilter {

    public HefeFilter(Context context) {
        super(context);
    }
}
