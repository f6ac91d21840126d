package com.brivivel.android.app.widget.controller

import com.brivivel.android.app.utils.Reminder
import java.util.concurrent.ConcurrentHashMap

/**
 * The reminders the user set on sessions; [update] is called when the screen showing them comes
 * back (the reminders are read where they are shown, so there is nothing to redraw).
 */
class SessionReminderController {

    private val reminders = ConcurrentHashMap<String, Reminder>()

    /** The reminder set on the session; null when none is. */
    fun reminderFor(sessionId: String): Reminder? = reminders[sessionId]

    fun setReminder(sessionId: String, reminder: Reminder) {
        reminders[sessionId] = reminder
    }

    fun update() {
    }
}
