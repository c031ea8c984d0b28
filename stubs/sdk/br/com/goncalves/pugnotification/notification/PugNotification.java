// Stand-in for PugNotification 1.8.1 (br.com.goncalves:pugnotification), which Maven Central does not serve.
package br.com.goncalves.pugnotification.notification;

import android.content.Context;

/**
 * Entry point: {@code PugNotification.with(context).load()...simple().build()} posts one notification.
 */
public class PugNotification {

    final Context mContext;

    private PugNotification(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PugNotification with(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context Must Not Be Null.");
        }
        return new PugNotification(context);
    }

    public Load load() {
        return new Load(mContext);
    }
}
