package com.brivivel.android.app.widget.controller

import com.brivivel.android.app.utils.Reminder

/**
 * The reminders the user set on sessions; [update] tells the screen showing them to redraw (a
 * reminder may have been set on another screen meanwhile).
 */
class SessionReminderController {

    private val reminders = mutableMapOf<String, Reminder>()

    var onRemindersChanged: (() -> Unit)? = null

    fun reminderFor(sessionId: String): Reminder? = reminders[sessionId]

    /** Sets the reminder of a session; null removes it. */
    fun setReminder(sessionId: String, reminder: Reminder?) {
        if (reminder == null) reminders.remove(sessionId) else reminders[sessionId] = reminder
        update()
    }

    fun update() {
        onRemindersChanged?.invoke()
    }
}
