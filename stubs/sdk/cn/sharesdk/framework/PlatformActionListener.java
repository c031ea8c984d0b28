// Stand-in for ShareSDK (MobTech cn.sharesdk.framework): result callback of a platform action.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Hears how a platform action (user info, share) ended.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
