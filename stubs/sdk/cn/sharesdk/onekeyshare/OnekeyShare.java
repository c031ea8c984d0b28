// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare): the one-tap share panel.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shares to WeChat (the panel's first platform) at once: the content hook fills the share
 * parameters, the share is recorded and the callback hears success.
 */
public class OnekeyShare {

    private static final List<Platform.ShareParams> SHARED = new ArrayList<>();

    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;
    private boolean ssoDisabled;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.SSOSetting(ssoDisabled);
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        synchronized (SHARED) {
            SHARED.add(params);
        }
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** Stand-in only: the shares made so far, oldest first. */
    public static List<Platform.ShareParams> getSharedParams() {
        synchronized (SHARED) {
            return new ArrayList<>(SHARED);
        }
    }
}
