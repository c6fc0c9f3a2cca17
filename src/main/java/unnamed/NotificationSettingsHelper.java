/*
 * Single check of the app-wide notification switch, read fresh on every call.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Reads whether the user allows this app's notifications in system settings.
 */
public class NotificationSettingsHelper {
    public final Context context;

    public NotificationSettingsHelper(Context context) {
        this.context = context;
    }

    public boolean isNotificationEnabled() {
        // A null context answers false rather than throwing; only the app-level switch is read,
        // not per-channel settings.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
