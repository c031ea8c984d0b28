// Stand-in for ShareSDK (MobTech cn.sharesdk.framework): the signed-in platform user's data.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value store of the platform account (user id, name, icon, gender).
 */
public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public void putUserId(String userId) {
        put("userID", userId);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    /** "m", "f" or null. */
    public String getUserGender() {
        return get("gender");
    }

    /** True once the account has a user id. */
    public boolean isValid() {
        String userId = getUserId();
        return userId != null && !userId.isEmpty();
    }
}
