package com.brivivel.android.app.widget.controller

/**
 * The reminders the user set on sessions; [update] is called when the screen showing them comes
 * back (nothing keeps reminders yet, so there is nothing to redraw).
 */
class SessionReminderController {

    fun update() {
    }
}
