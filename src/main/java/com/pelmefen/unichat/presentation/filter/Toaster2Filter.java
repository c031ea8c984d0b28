/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Toaster2 filter.
 */
public class Toaster2Filter extends BaseMagicFilter {

    public Toaster2Filter(Context context) {
        super(context);
    }
}
