/*
 * Turns the reminder alarm into a notification. Codes other than 333 are ignored, and the
 * three-day flag can silence the alarm. The channel is created on API 26 and later. A tap opens
 * the main screen with the code as "notificationId", and the notification then removes itself.
 */
package com.core.reminder.broadcastreceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.NEWBusinessCardMainActivity;

import unnamed.PremiumManager;

/**
 * Receives the reminder alarms that AlarmScheduler sets (extra "code", 333 = the three-day
 * reminder) and posts the reminder notification, id = code, which opens the main screen. The
 * splash cancels notification 333 when the app is opened.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "reminder_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1 and is dropped by the check below.
        int code = intent.getIntExtra("code", -1);
        if (code != 333) {
            return;
        }
        // Notifications switched off in the settings: the alarm passes silently.
        if (!PremiumManager.getInstance().getThreeDayFlag()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Created again on each alarm under the same id, so all reminders share one channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.browse_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        Intent openIntent = new Intent(context, NEWBusinessCardMainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openIntent.putExtra("notificationId", code);
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with the same
        // request code. FLAG_IMMUTABLE exists from API 23 and is required for pending intents on
        // API 31 and later.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The code doubles as the request code, so each alarm code has its own pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, code, openIntent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.browse_reminder_title))
                .setContentText(context.getString(R.string.browse_reminder_text))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.browse_reminder_text)))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Posting under the code replaces an earlier reminder that is still shown instead of
        // adding a second one.
        manager.notify(code, builder.build());
    }
}
