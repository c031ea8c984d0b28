// Stand-in for ShareSDK (MobTech cn.sharesdk.framework): one sign-in and share platform.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A social platform. Asking for the user signs in at once: the account stored in the
 * {@link PlatformDb} (a default one per platform unless put there first) is reported to the
 * listener's onComplete.
 */
public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** True turns single sign-on through the platform's own app off. */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    /** Signs in and reports the account; a null account means the signed-in user. */
    public void showUser(String account) {
        if (!db.isValid()) {
            String key = getName().toLowerCase(Locale.US);
            db.putUserId(key + "_user_1");
            db.put("nickname", getName() + " User");
            db.put("icon", "avatar/" + key + "_user_1.jpg");
            db.put("gender", "m");
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        res.put("gender", db.getUserGender());
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    /**
     * The content of one share.
     */
    public static class ShareParams {

        private final Map<String, Object> params = new LinkedHashMap<>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        @Override
        public String toString() {
            return params.toString();
        }
    }
}
