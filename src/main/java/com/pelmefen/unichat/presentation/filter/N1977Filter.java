/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The N1977 filter.
 */
public class N1977Filter extends BaseMagicFilter {

    public N1977Filter(Context context) {
        super(context);
    }
}
