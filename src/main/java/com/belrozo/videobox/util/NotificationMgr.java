package com.belrozo.videobox.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The client's system notifications: one channel, and one notification id for each kind (chat
 * messages by session, contact requests, incoming phone call, meeting call, started activities).
 */
public final class NotificationMgr {

   public static final String CHANNEL_ID = "zm_default_channel";
   public static final int ID_CONTACT_REQUESTS = 10;
   public static final int ID_SIP_INCOME = 11;
   public static final int ID_CALL = 12;
   public static final int ID_INTENT = 13;
   public static final int ID_SERVICE = 14;
   private static final String TAG_MESSAGE = "message:";

   private NotificationMgr() {
   }

   /** The id of the app's notification channel. */
   public static String getChannelId() {
      return CHANNEL_ID;
   }

   /** Makes the channel (API 26+) once. */
   public static void ensureChannel(Context context) {
      if (Build.VERSION.SDK_INT < 26) {
         return;
      }
      NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
         nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
      }
   }

   /** The user lets the app post notifications. */
   public static boolean areNotificationsEnabled(Context context) {
      return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
   }

   /** Opens the system's notification settings of the app. */
   public static void openNotificationSettings(Context context) {
      if (context == null) {
         return;
      }
      Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
      if (!(context instanceof android.app.Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      try {
         context.startActivity(intent);
      } catch (RuntimeException e) {
         // no settings screen on this device
      }
   }

   /** Removes the notification of the chat session's new messages. */
   public static void removeMessageNotification(Context context, String sessionId) {
      if (context != null && sessionId != null) {
         NotificationManagerCompat.from(context).cancel(TAG_MESSAGE + sessionId, 0);
      }
   }

   /** Removes the notification of new contact requests. */
   public static void removeContactRequestNotification(Context context) {
      if (context != null) {
         NotificationManagerCompat.from(context).cancel(ID_CONTACT_REQUESTS);
      }
   }

   /** Removes the incoming phone call notification. */
   public static void removeSipIncomeNotification(Context context) {
      if (context != null) {
         NotificationManagerCompat.from(context).cancel(ID_SIP_INCOME);
      }
   }

   /** Removes the incoming meeting call notification. */
   public static void cancelCallNotification(Context context) {
      if (context != null) {
         NotificationManagerCompat.from(context).cancel(ID_CALL);
      }
   }

   /** Removes the notification of a running client service that no longer has a service to run in. */
   public static void handleNotification(Context context) {
      if (context != null) {
         NotificationManagerCompat.from(context).cancel(ID_SERVICE);
      }
   }

   /**
    * Posts a notification that opens the intent when tapped: used where the system does not let a
    * background app start an activity. {@code type} and {@code extra} become its title and text.
    */
   public static void showNotificationForIntent(Context context, Intent intent, String type, Object extra) {
      if (context == null || intent == null) {
         return;
      }
      ensureChannel(context);
      int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
      PendingIntent pending = PendingIntent.getActivity(context, ID_INTENT, intent, flags);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon)
            .setContentTitle(type)
            .setContentText(extra == null ? null : String.valueOf(extra))
            .setContentIntent(pending)
            .setFullScreenIntent(pending, true)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH);
      try {
         NotificationManagerCompat.from(context).notify(ID_INTENT, builder.build());
      } catch (SecurityException e) {
         // the user has not allowed notifications
      }
   }
}
