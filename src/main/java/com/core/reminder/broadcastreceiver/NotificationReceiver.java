/*
 * Reads one id from the broadcast and cancels that notification; a broadcast without the id does
 * nothing.
 */
package com.core.reminder.broadcastreceiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The "DISMISS" action of the export notification: cancels the notification whose id the
 * broadcast carries under "notificationId".
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 stands for a missing extra, so a notification with id -1 could never be cancelled
        // here.
        int notificationId = intent.getIntExtra("notificationId", -1);
        if (notificationId == -1) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
