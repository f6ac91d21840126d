package com.brivivel.android.app.fragments.schedule

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/** The schedule (feature) a session belongs to; null without settings. */
val Session.featureId: String?
    get() = settings()?.featureId()

/**
 * Asks before a ticket's session is changed: a registered session is given up; another one is
 * taken, giving up the [overlappedSessions] of the same time (listed with their times in [timezone]).
 */
fun showModifyConfirmation(context: Context, fragmentManager: FragmentManager, session: RegistrationSession,
                           overlappedSessions: List<Session>, timezone: ZoneId?, onConfirmed: () -> Unit) {
    val format = DateTimeFormatter.ofPattern("HH:mm")
    val zone = timezone ?: ZoneId.systemDefault()
    val content = when {
        session.status == RegistrationStatus.REGISTERED ->
            context.getString(R.string.ticket_session_unregister_message, session.title)
        overlappedSessions.isEmpty() -> context.getString(R.string.ticket_session_register_message, session.title)
        else -> context.getString(R.string.ticket_session_overlap_message, session.title,
                overlappedSessions.joinToString("\n") {
                    val start = it.startTime().atZone(it.settings()?.zoneId() ?: zone).withZoneSameInstant(zone)
                    "${format.format(start)} ${it.title()}"
                })
    }
    MaterialDialog.Builder(context)
            .title(session.title)
            .content(content)
            .negativeText(android.R.string.cancel)
            .positiveText(android.R.string.ok)
            .apply { onPositive { _, _ -> onConfirmed() } }
            .show()
}
