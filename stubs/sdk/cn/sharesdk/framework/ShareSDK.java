// Stand-in for ShareSDK (MobTech cn.sharesdk.framework): SDK entry point and platform registry.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance of each platform, by name.
 */
public final class ShareSDK {

    private static Context context;
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    public static synchronized void initSDK(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The platform of that name, or null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat(context);
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments(context);
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ(context);
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone(context);
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo(context);
            } else {
                // Only these five names resolve in this stub, and any other name gives null,
                // whereas the real ShareSDK also provides many more platforms.
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
