// Stand-in for Alibaba Mobile Analytics (MAN) SDK: entry point to the analytics service.
package com.alibaba.sdk.android.man;

/**
 * Hands out the one analytics service.
 */
public final class MANServiceProvider {

    private static final MANService SERVICE = new MANService();

    private MANServiceProvider() {
    }

    public static MANService getService() {
        return SERVICE;
    }
}
