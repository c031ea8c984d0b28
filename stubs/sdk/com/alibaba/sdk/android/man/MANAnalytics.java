// Stand-in for Alibaba Mobile Analytics (MAN) SDK: user registration and account analytics.
package com.alibaba.sdk.android.man;

/**
 * User analytics; records nothing and sends nothing.
 */
public class MANAnalytics {

    public void userRegister(String userNick) {
    }

    /** An empty nick and id mean signed out. */
    public void updateUserAccount(String userNick, String userId) {
    }
}
