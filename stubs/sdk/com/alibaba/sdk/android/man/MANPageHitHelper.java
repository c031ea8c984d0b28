// Stand-in for Alibaba Mobile Analytics (MAN) SDK: page appear/disappear tracking.
package com.alibaba.sdk.android.man;

import android.app.Activity;

/**
 * Page tracking; records nothing and sends nothing.
 */
public class MANPageHitHelper {

    public void pageAppear(Activity activity) {
    }

    public void pageDisAppear(Activity activity) {
    }
}
