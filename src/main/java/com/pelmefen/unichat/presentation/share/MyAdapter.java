/*
 * ShareSDK authorization adapter whose onCreate override changes only the page branding.
 */
package com.pelmefen.unichat.presentation.share;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyAdapter extends AuthorizeAdapter {

    @Override
    public void onCreate() {
        //隐藏ShareSDK的logo
        hideShareSDKLogo();
    }

}
