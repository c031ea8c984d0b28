/*
 * Stores the constructing context for subclasses to use; all the filtering itself is inherited
 * unchanged from GPUImageFilter.
 */
package com.pelmefen.unichat.presentation.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Base of the Instagram-style filters: a GPUImage filter made for a context.
 */
public abstract class BaseMagicFilter extends GPUImageFilter {

    protected final Context context;

    protected BaseMagicFilter(Context context) {
        this.context = context;
    }
}
