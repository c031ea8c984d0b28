// Stand-in for Alibaba Mobile Analytics (MAN) SDK: the analytics service.
package com.alibaba.sdk.android.man;

/**
 * Gives the page-hit helper and the user analytics; nothing is sent anywhere.
 */
public class MANService {

    private final MANPageHitHelper pageHitHelper = new MANPageHitHelper();
    private final MANAnalytics analytics = new MANAnalytics();

    public MANPageHitHelper getMANPageHitHelper() {
        return pageHitHelper;
    }

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
