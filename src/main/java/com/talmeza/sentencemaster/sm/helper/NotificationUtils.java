/*
 * Builds ongoing notifications that use caller-supplied custom layouts and make no sound,
 * vibration or light. createCustomViewNotification first makes sure the given channel exists
 * through createNotificationChannel, then builds the notification against that channel ID.
 * getNotificationIcon returns the small icon and also sets the builder's accent colour. The two
 * helpers must run in that order, because the builder takes the channel ID before the notification
 * is built.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.talmeza.sentencemaster.sm.R;

public class NotificationUtils {
    /**
     * On API levels below 26 nothing is registered, and the builder's own settings are all that
     * apply. Calling this again with the same ID re-registers the channel, so each notification
     * can safely call it.
     */
    private static void createNotificationChannel(Context context,CharSequence name, String description, String CHANNEL_ID) {
        // Create the NotificationChannel, but only on API 26+ because
// the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The default importance lets the notification show without interrupting. Sound is
            // turned off separately below.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
// or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // The silent, no-vibration, no-lights settings have to go on the channel object before
            // createNotificationChannel, because the call below fixes them.
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The collapsed and expanded custom layouts, the tap action and the channel text all come from
     * the caller. The result is built but not posted; posting it or passing it to startForeground
     * is the caller's job.
     */
    public static Notification createCustomViewNotification(Context context, RemoteViews notificationLayout, RemoteViews notificationLayoutExpanded, PendingIntent intentAction, CharSequence name, String description, String channelID) {
        String CHANNEL_ID = channelID;
        createNotificationChannel(context, name, description, CHANNEL_ID);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setCustomContentView(notificationLayout);
        builder.setCustomBigContentView(notificationLayoutExpanded);
        // Set other notification properties...
        builder.setContentIntent(intentAction);
        // The icon is fetched through the builder so that the accent colour is set on the builder
        // as a side effect.
        builder.setSmallIcon(getNotificationIcon(builder));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // No default sound, vibration or lights
        builder.setDefaults(0);
        // A one-entry pattern of zero length, together with the null sound and the zeroed
        // defaults, keeps older platforms silent, where the channel settings do not apply.
        builder.setVibrate(new long[]{0L});
        builder.setSound(null);
        builder.setAutoCancel(false);
        Notification notification = builder.build();
        // Plain assignment replaces every flag that build() set, rather than adding to them, so
        // the notification ends up marked only as an ongoing event.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    /**
     * Returns the same drawable on every API level. The colour is set only on API 26 and above.
     */
    private static int getNotificationIcon(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int color = 0x008000;
            builder.setColor(color);
        }
        return R.drawable.small_notification_icon_logo;
    }

}
