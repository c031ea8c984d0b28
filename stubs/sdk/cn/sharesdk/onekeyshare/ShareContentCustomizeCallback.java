// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare): per-platform share content hook.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets the caller change the share content for the chosen platform.
 */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
