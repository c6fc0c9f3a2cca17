/*
 * Gives a player notification's content text, which is always null whatever adapter and player are
 * passed.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class PlayerNotifications {
    public static CharSequence getContentText(
            PlayerNotificationManager.MediaDescriptionAdapter notificationAdapter, Player player) {
        return null;
    }
}
