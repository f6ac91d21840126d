/*
 * Builds and posts the ongoing meeting-in-progress notification. A static
 * CustomizedNotificationData, when set, overrides the default title, text, icons and color one
 * resource at a time. Each icon is checked before use, and each string or color falls back to the
 * default if it fails to resolve. On API 26 and later it creates or updates a notification channel
 * whose importance follows the stored priority preference. The finished notification either
 * promotes a calling Service to the foreground or is posted through NotificationManager, both
 * under the same id, so a later call replaces it.
 */
package meeting.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.brivivel.zoom.R;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import us.zoom.sdk.CustomizedNotificationData;

public class ConfNotificationHelper {

    /**
     * Shared, mutable customization read on every call; null means all defaults apply, and any
     * field left at 0 keeps its default.
     */
    public static CustomizedNotificationData customNotificationData = null;

    public static void showConfNotification(Context context, boolean stickyByServiceCall) {
        // The preference can turn the notification off only for plain posts; a service call asking
        // for a foreground notification always proceeds, since startForeground needs a
        // notification.
        if (!stickyByServiceCall && !PreferenceUtil.readBooleanValue("sdk_enable_conf_notification", true)) {
            return;
        }
        // The stored priority defaults to PRIORITY_DEFAULT. It sets the builder priority and, on
        // newer platforms, the channel importance.
        int notificationPriority = PreferenceUtil.readIntValue("sdk_meeting_notification_priority", Notification.PRIORITY_DEFAULT);


        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.setAction(com.belrozo.videobox.IntegrationActivity.a_4);

        // With request code 0, FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent before
        // a fresh one is created, and FLAG_IMMUTABLE keeps receivers from altering it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // These defaults apply when no customization is set or a custom value is 0 or cannot be
        // used.
        int notificationTitleResId = R.string.zm_app_name;
        int notificationMsgResId = R.string.zm_msg_conf_in_progress;
        int notificationSmallIconResId = R.drawable.zm_conf_notification_5_0;
        int notificationLargeIconResId = R.drawable.zm_launcher;
        int notificationColor = R.color.zm_notification_icon_bg;

        if (customNotificationData != null) {
            if (customNotificationData.a != 0) {
                notificationTitleResId = customNotificationData.a;
            }
            if (customNotificationData.b != 0) {
                notificationMsgResId = customNotificationData.b;
            }

            if (customNotificationData.c != 0) {
                int sLargeIcon = customNotificationData.c;
                // getDrawable throws for an unknown resource id, so a bad custom icon is skipped
                // and the default stays.
                try {
                    context.getDrawable(sLargeIcon);
                    notificationLargeIconResId = sLargeIcon;
                } catch (Exception e) {

                }
            }
            if (customNotificationData.d != 0) {
                int sSmallIcon = customNotificationData.d;
                try {
                    context.getDrawable(sSmallIcon);
                    notificationSmallIconResId = sSmallIcon;
                } catch (Exception e) {

                }
            }

            if (customNotificationData.e != 0) {
                notificationColor = customNotificationData.e;
            }

            // This field also replaces the large icon, and because it is checked after field c, it
            // wins when both are valid: c set to X and f set to Y leaves Y as the large icon.
            if (customNotificationData.f != 0) {
                int sSmallIcon = customNotificationData.f;
                try {
                    context.getDrawable(sSmallIcon);
                    notificationLargeIconResId = sSmallIcon;
                } catch (Exception e) {

                }
            }
        }

        String notificationTitle;
        // Each lookup falls back to the built-in default when a custom string id cannot be
        // resolved.
        try {
            notificationTitle = context.getString(notificationTitleResId);
        } catch (Exception e) {
            notificationTitle = context.getString(R.string.zm_app_name);
        }
        String notificationMsg;
        try {
            notificationMsg = context.getString(notificationMsgResId);
        } catch (Exception e) {
            notificationMsg = context.getString(R.string.zm_msg_conf_in_progress);
        }
        int color;
        // A custom color id that does not resolve throws here and falls back to the default color.
        try {
            color = context.getResources().getColor(notificationColor);
        } catch (Exception e) {
            color = context.getResources().getColor(R.color.zm_notification_icon_bg);
        }
        Bitmap iconBit = BitmapFactory.decodeResource(context.getResources(), notificationLargeIconResId);
        // This builder has no channel; on API 26 and later it is replaced below by one bound to
        // the chosen channel.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), (String) null);


        if (AndroidUtils.isApiAtLeast26()) {
            // An empty stored channel id falls back to NotificationMgr's channel id.
            String sPrefNotificationChannel = PreferenceUtil.readStringValue("sdk_conf_notification_channel_id", "");
            Context appContext = context.getApplicationContext();
            // map the notification priority to a channel importance
            int importance;
            // For example, PRIORITY_MAX and PRIORITY_HIGH both give IMPORTANCE_HIGH, while
            // PRIORITY_DEFAULT or any unlisted value gives IMPORTANCE_DEFAULT.
            switch (notificationPriority) {
                case Notification.PRIORITY_MIN:
                    importance = NotificationManager.IMPORTANCE_MIN;
                    break;
                case Notification.PRIORITY_LOW:
                    importance = NotificationManager.IMPORTANCE_LOW;
                    break;
                case Notification.PRIORITY_HIGH:
                case Notification.PRIORITY_MAX:
                    importance = NotificationManager.IMPORTANCE_HIGH;
                    break;
                default:
                    importance = NotificationManager.IMPORTANCE_DEFAULT;
                    break;
            }
            if (AppUtils.isEmpty(sPrefNotificationChannel)) {
                sPrefNotificationChannel = NotificationMgr.getChannelId();
            }
            if (AndroidUtils.isApiAtLeast26()) {
                NotificationManager channelManager = (NotificationManager) appContext.getSystemService("notification");
                NotificationChannel channel = channelManager.getNotificationChannel(sPrefNotificationChannel);
                // A new channel gets the localized name, importance from the priority, vibration
                // from the alert setting, and no badge.
                if (channel == null) {
                    channel = new NotificationChannel(sPrefNotificationChannel,
                            appContext.getResources().getString(R.string.zm_notification_channel_name_43235),
                            importance);
                    channel.enableVibration(PTSettingHelper.getPlayAlertVibrate());
                    if (channel.canShowBadge()) {
                        channel.setShowBadge(false);
                    }
                } else {
                    // For an existing channel, only the importance is set before it is passed back
                    // to createNotificationChannel.
                    channel.setImportance(importance);
                }
                // createNotificationChannel is called for both new and existing channels.
                channelManager.createNotificationChannel(channel);
                notificationBuilder = new NotificationCompat.Builder(appContext, sPrefNotificationChannel);
            } else {
                notificationBuilder = new NotificationCompat.Builder(appContext, (String) null);
            }
        }
        notificationBuilder.setWhen(0L);
        // Not auto-cancelled and marked ongoing, so a tap does not remove it and the user cannot
        // swipe it away.
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(notificationSmallIconResId);
        notificationBuilder.setColor(color);
        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setContentText(notificationMsg);
        // Repeated posts under the same id update the notification without alerting again.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setPriority(notificationPriority);
        // The large icon is attached only when the resource flag enables it, though the bitmap was
        // decoded earlier either way.
        if (context.getResources().getBoolean(R.bool.zm_config_show_large_icon_in_notification_on_api21_above)) {
            notificationBuilder.setLargeIcon(iconBit);
        }
        Notification notification = notificationBuilder.build();
        // Foreground promotion needs both the flag and a Service context; with the flag but a
        // non-Service context, it falls through to a normal post.
        if (stickyByServiceCall && context instanceof Service) {
            Service service = (Service) context;
            // Uses the same id as the notify call below, so either path replaces the same
            // notification.
            service.startForeground(4, notification);

        } else {
            NotificationManager manager = (NotificationManager) context.getSystemService("notification");
            // A null manager means nothing is posted and no error is raised.
            if (manager != null) {
                manager.notify(4, notification);
            }
        }
    }
}
