// Stand-in for PugNotification 1.8.1 (br.com.goncalves:pugnotification), which Maven Central does not serve.
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Builds the notification and posts it through the system NotificationManager.
 */
public class Simple {

    static final String CHANNEL_ID = "pugnotification";

    private final Context context;
    private final NotificationCompat.Builder builder;
    private final int notificationId;

    Simple(Context context, NotificationCompat.Builder builder, int notificationId) {
        this.context = context;
        this.builder = builder;
        this.notificationId = notificationId;
    }

    public void build() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notices", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(notificationId, builder.build());
    }
}
