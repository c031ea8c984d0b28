// Stand-in for PugNotification 1.8.1 (br.com.goncalves:pugnotification), which Maven Central does not serve.
package br.com.goncalves.pugnotification.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Collects the notification's fields on a NotificationCompat.Builder.
 */
public class Load {

    private final Context context;
    private final NotificationCompat.Builder builder;
    private int notificationId;
    private int smallIcon;

    Load(Context context) {
        this.context = context;
        this.builder = new NotificationCompat.Builder(context, Simple.CHANNEL_ID);
    }

    public Load identifier(int identifier) {
        if (identifier <= 0) {
            throw new IllegalStateException("Identifier Should Not Be Less Than Or Equal To Zero!");
        }
        this.notificationId = identifier;
        return this;
    }

    public Load title(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public Load message(String message) {
        builder.setContentText(message);
        return this;
    }

    public Load ticker(String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public Load smallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        builder.setSmallIcon(smallIcon);
        return this;
    }

    public Load largeIcon(int largeIcon) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        return this;
    }

    /** Sets the notification defaults (sound, vibration, lights). */
    public Load flags(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    /** A tap opens the given activity. */
    public Load click(Class<?> activity) {
        Intent intent = new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent, flags));
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Simple simple() {
        if (smallIcon <= 0) {
            throw new IllegalArgumentException("This is required. Notifications with an invalid icon resource will not be shown.");
        }
        return new Simple(context, builder, notificationId);
    }
}
