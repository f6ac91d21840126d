package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * One session of the schedule [scheduleId], opened from the registration [ticketId] if any, its
 * times shown in [timezone] (a zone id; null: the zone chosen for the schedule).
 */
@Parcelize
data class SessionParams(
        val scheduleId: String,
        val sessionId: String,
        val ticketId: String? = null,
        val timezone: String? = null
) : ContentParams {

    constructor(session: Session, sessionId: String, ticketId: String?, timezone: org.threeten.bp.ZoneId?) :
            this(session.settings().featureId(), sessionId, ticketId, timezone?.id)

    companion object {
        @JvmStatic
        fun create(session: Session) = SessionParams(session, session.id(), null, null)
    }
}
