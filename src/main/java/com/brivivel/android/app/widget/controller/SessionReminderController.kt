package com.brivivel.android.app.widget.controller

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.providers.extensions.getTimezone
import com.brivivel.android.app.ui.navigation.ContentSwitcherMap
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.SessionParams
import com.brivivel.android.app.utils.Reminder

/**
 * The reminders the user set on sessions, kept between runs; each is an alarm at its time before the
 * session, whose [Receiver] shows a notification that opens the session. [update] is called when the
 * screen showing them comes back (the reminders are read where they are shown, so there is nothing to redraw).
 */
class SessionReminderController(private val context: Context, private val persister: Persister,
                                private val appId: String, private val eventId: String) {

    @Suppress("UNCHECKED_CAST")
    private val reminders = persister.load(StorageKeys.SESSION_REMINDERS) as? HashMap<String, Reminder> ?: HashMap()

    /** The reminder set on the session; null when none is. */
    fun reminderFor(sessionId: String): Reminder? = reminders[sessionId]

    /** Sets the session's reminder; its alarm replaces the one of the reminder set before. */
    fun setReminder(session: Session, reminder: Reminder) {
        reminders[session.id()] = reminder
        persister.save(StorageKeys.SESSION_REMINDERS, reminders)
        val open = FullScreenActivity.intent(context, appId, eventId,
                ContentSwitcherMap.createFragment(SwitcherParams.create(ContentTypes.SESSION, SessionParams.create(session))))
        val alarm = Intent(context, Receiver::class.java).putExtra(Intent.EXTRA_TITLE, session.title())
                .putExtra(MINUTES_BEFORE, reminder.minutesBefore).putExtra(Intent.EXTRA_INTENT, open)
        val at = session.startTime().atZone(session.getTimezone()).toInstant().toEpochMilli() - reminder.minutesBefore * 60_000L
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, at,
                PendingIntent.getBroadcast(context, session.id().hashCode(), alarm, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    }

    fun update() {
    }

    /** At a reminder's time: the session's notification, whose tap opens the session. */
    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val manager = NotificationManagerCompat.from(context)
            manager.createNotificationChannel(NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                    .setName(context.getString(R.string.session_reminders)).build())
            val title = intent.getStringExtra(Intent.EXTRA_TITLE)
            val minutes = intent.getIntExtra(MINUTES_BEFORE, 0)
            manager.notify(title.hashCode(), NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.zoom_notification_icon)
                    .setContentTitle(title)
                    .setContentText(if (minutes == 0) context.getString(R.string.session_starts_now)
                            else context.resources.getQuantityString(R.plurals.session_starts_in, minutes, minutes))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, title.hashCode(), intent.getParcelableExtra(Intent.EXTRA_INTENT),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                    .build())
        }
    }

    private companion object {
        const val CHANNEL_ID = "session_reminders"
        const val MINUTES_BEFORE = "minutes_before"
    }
}
