/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Hudson filter.
 */
public class HudsonFilter extends BaseMagicFilter {

    public HudsonFilter(Context context) {
        super(context);
    }
}
