/*
 * Supplies the Zoom SDK helper with the notification shown during a meeting. notification maps the
 * meeting state to a status text, or to no notification at all. It takes the title and tap target
 * from the live stream the cursor holds at that moment, and ensures the channel exists before
 * building. notificationData fills the SDK's data object with the app's title, in-meeting text and
 * icon resources.
 */
package com.brivivel.android.app.utils.stream.zoom

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.LiveStreamState
import com.brivivel.android.app.ui.navigation.ContentSwitcherMap
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.SessionParams
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomNotificationHelper
import com.brivivel.zoom.ZoomState
import com.zensarix.reductor.Cursor
import us.zoom.sdk.CustomizedNotificationData

/**
 * The meeting notification of the events app: titled with the live session, telling the meeting's
 * state, opening the session's screen (of the event [eventId] of [appId]) on tap. None while no meeting is joined.
 */
class ZoomNotificationProvider(
    private val context: Context,
    private val liveStreamCursor: Cursor<LiveStreamState>,
    private val appId: String,
    private val eventId: String
) : ZoomNotificationHelper.Provider {

    override fun notificationData(): CustomizedNotificationData = CustomizedNotificationData().apply {
        a = R.string.zoom_notification_title
        b = R.string.zoom_notification_in_meeting
        c = R.drawable.zoom_notification_icon
        d = R.drawable.zoom_notification_icon
        f = R.drawable.zoom_notification_icon
    }

    override fun notification(state: ZoomState): Notification? {
        // Idle and Failed return null straight out of the when, so nothing is built; any state not
        // listed gets the connecting text.
        val text = when (state.meetingState) {
            is ZoomMeetingState.Idle, is ZoomMeetingState.Failed -> return null
            is ZoomMeetingState.InMeeting -> R.string.zoom_notification_in_meeting
            is ZoomMeetingState.WaitingForHost, is ZoomMeetingState.InWaitingRoom -> R.string.zoom_notification_waiting
            else -> R.string.zoom_notification_connecting
        }
        // The cursor is read on each call, so every rebuilt notification follows the current
        // session; any other kind of live stream gives null and the generic title.
        val session = liveStreamCursor.state.liveStream as? LiveStreamInfo.VirtualSession
        val title = session?.session?.title() ?: context.getString(R.string.zoom_notification_title)

        // From Android O on, a notification needs an existing channel, so the channel is ensured
        // before the builder uses CHANNEL_ID.
        createChannel()
        // Ongoing keeps it from being swiped away, and only-alert-once stops re-posts of the same
        // notification from alerting again.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.zoom_notification_icon)
            .setContentTitle(title)
            .setContentText(context.getString(text))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
        // With no session the notification has no tap action. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one pending intent and replaces its extras, so a tap opens
        // the latest session. FLAG_IMMUTABLE is required for pending intents from Android 12 on.
        session?.let {
            val open = ContentSwitcherMap.createFragment(SwitcherParams.create(ContentTypes.SESSION, SessionParams(it.scheduleId, it.session.id())))
            builder.setContentIntent(PendingIntent.getActivity(context, 0, FullScreenActivity.intent(context, appId, eventId, open),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        return builder.build()
    }

    private fun createChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // The lookup means repeated calls create the channel only once; low importance shows it
        // without sound.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.zoom_notification_channel),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
    }

    private companion object {
        const val CHANNEL_ID = "zoom_meeting"
    }
}
