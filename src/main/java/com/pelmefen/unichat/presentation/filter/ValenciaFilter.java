/*
 * A named GPUImage filter that adds nothing to BaseMagicFilter beyond its constructor.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

/**
 * The Valencia filter.
 */
public class ValenciaFilter extends BaseMagicFilter {

    public ValenciaFilter(Context context) {
        super(context);
    }
}
