// Stand-in for the TalkingData App CPA (ad tracking) SDK: register and login events.
package com.tendcloud.appcpa;

/**
 * Ad-tracking events; records nothing and sends nothing.
 */
public final class TalkingDataAppCpa {

    private TalkingDataAppCpa() {
    }

    /**
     * Does nothing here, while the TalkingData SDK reports this account's registration as an
     * ad-tracking event.
     */
    public static void onRegister(String accountId) {
    }

    public static void onLogin(String accountId) {
    }
}
