/*
 * Thin wrapper that looks up the notification manager once and cancels notifications by id.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Small wrapper around the system notification manager.
 */
public class NotificationHelper {
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        // getSystemService may return null, so this field can be null.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Removes the notification with this id (e.g. 333, the three-day reminder). */
    public void cancelNotification(int id) {
        // With a null manager the call does nothing; cancelling an id with no posted notification
        // is also harmless.
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }
}
