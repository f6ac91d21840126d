package com.belrozo.videobox.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The app's system notifications: new chat messages (one per session, tagged with the session id),
 * contact requests, and screens that could not be opened while the app was in the background.
 */
public final class NotificationMgr {
   public static final String CHANNEL_ID = "zm_default_notification_channel";
   /** Id of the chat message notifications; the tag is the session id. */
   public static final int NOTIFICATION_ID_MM_MESSAGE = 2;
   /** Id of the notification that stands for a screen opened from the background. */
   public static final int NOTIFICATION_ID_INTENT = 20;

   /** Removes every chat message notification. */
   public static void a(Context context) {
      NotificationManager manager = getManager(context);
      if (manager == null) {
         return;
      }
      for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications()) {
         if (n.getId() == NOTIFICATION_ID_MM_MESSAGE) {
            manager.cancel(n.getTag(), n.getId());
         }
      }
   }

   /** Removes the message notification of one session. */
   public static void b(Context context, String sessionId) {
      NotificationManager manager = getManager(context);
      if (manager != null && sessionId != null) {
         manager.cancel(sessionId, NOTIFICATION_ID_MM_MESSAGE);
      }
   }

   /** Posts a notification whose tap starts the intent (used when a screen cannot be started now). */
   public static void showNotificationForIntent(Context context, Intent intent, String notificationType, Object extra) {
      NotificationManager manager = getManager(context);
      if (manager == null || intent == null) {
         return;
      }
      ensureChannel(manager);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(notificationType)
            .setContentText(extra == null ? null : String.valueOf(extra))
            .setContentIntent(pending)
            .setAutoCancel(true);
      manager.notify(notificationType, NOTIFICATION_ID_INTENT, builder.build());
   }

   private static NotificationManager getManager(Context context) {
      return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
   }

   private static void ensureChannel(NotificationManager manager) {
      if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
         manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
      }
   }
}
