/*
 * Holds one int constant named for the status bar notification overflow resource.
 */
package unnamed;

public final class NotificationIds {
    public static final int status_bar_notification_info_overflow = 2131821346;
}
