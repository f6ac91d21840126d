package com.brivivel.zoom

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import us.zoom.sdk.CustomizedNotificationData
import us.zoom.sdk.MeetingSettingsHelper

/**
 * Shows the app's own meeting notification (id [ZoomHelper.NOTIFICATION_ID]) with what [provider]
 * builds, and hands the provider's texts and icons to the SDK for its notification.
 */
class ZoomNotificationHelper(
    private val context: Context,
    private val provider: Provider
) {
    interface Provider {
        /** Texts and icons for the SDK's meeting notification. */
        fun notificationData(): CustomizedNotificationData

        /** The notification for [state], or null when none should show. */
        fun notification(state: ZoomState): Notification?
    }

    fun updateNotification(settingsHelper: MeetingSettingsHelper) {
        settingsHelper.setCustomizedNotificationData(provider.notificationData())
    }

    /** State updates call this from several background threads; one at a time keeps the last state shown. */
    @Synchronized
    fun updateNotification(state: ZoomState) {
        val manager = NotificationManagerCompat.from(context)
        val notification = provider.notification(state)
        if (notification != null) {
            try {
                manager.notify(ZoomHelper.NOTIFICATION_ID, notification)
            } catch (e: SecurityException) {
                // Notifications not permitted: the meeting goes on without one.
            }
        } else {
            manager.cancel(ZoomHelper.NOTIFICATION_ID)
        }
    }
}
