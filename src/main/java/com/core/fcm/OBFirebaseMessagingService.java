/*
 * Turns Firebase Cloud Messaging pushes into system notifications. Each incoming message first
 * decodes the app logo into a shared field. Then, only when the message carries a notification
 * payload with a body, it builds a high-priority, auto-cancelling notification whose tap opens the
 * main business-card activity. On Android 8.0 and later a channel is registered first, but only
 * when the activity-alive check passes. Every notification is posted under the same ID, so a newer
 * push replaces the previous one rather than stacking.
 */
package com.core.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.gifmaker.videobanner.animated.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ui.activity.NEWBusinessCardMainActivity;

import unnamed.ActivityUtils;
import androidx.core.content.ContextCompat;
import unnamed.StringUtils;

public class OBFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Overwritten on every received message; it is null when the resource cannot be decoded, and
     * then no large icon is set.
     */
    public Bitmap notificationLogo;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        notificationLogo = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo_notification);

        StringUtils.newStringBuilder("MessageData -> ").append(remoteMessage.getData()).toString();


        // Data-only messages, and notification payloads without a body, post nothing; a missing
        // title is passed through as null.
        if (remoteMessage.getNotification() != null
                && remoteMessage.getNotification().getBody() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            Intent i = new Intent(this, NEWBusinessCardMainActivity.class);
            // With CLEAR_TOP, if the activity is already in the task, the activities above it are
            // finished and it is brought forward.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this intent be sent only once; FLAG_IMMUTABLE is mandatory for
            // PendingIntents when targeting Android 12 and later.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, i,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // Stays null below Android 8.0, and also on 8.0 and later when the alive check fails.
            String channelId = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityUtils.isActivityAlive(this)) {
                channelId = getString(R.string.default_notification_channel_id);
                String channelNamePrimary = "Application_name";
                NotificationChannel mChannel = new NotificationChannel(channelId, channelNamePrimary, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(channelNamePrimary + " Alert");
                mChannel.enableVibration(true);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this /*Context*/, channelId);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);

            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
            // 16 = auto-cancel flag
            notificationBuilder.setAutoCancel(true);
            // The pattern alternates off and on durations in milliseconds: wait one second, then
            // vibrate for one second.
            notificationBuilder.setVibrate(new long[]{1000, 1000});
            notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            // 1 equals NotificationCompat.PRIORITY_HIGH; this setting governs ranking below
            // Android 8.0, and from 8.0 on the channel importance takes over.
            notificationBuilder.setPriority(1);
            notificationBuilder.setContentIntent(pendingIntent);

            if (notificationLogo != null) {
                notificationBuilder.setLargeIcon(notificationLogo);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }
}
