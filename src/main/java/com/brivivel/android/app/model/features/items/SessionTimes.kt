package com.brivivel.android.app.model.features.items

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * The session's start, given in its schedule's zone, as the wall time of [zoneId].
 */
fun Session.startTimeRelativeTo(zoneId: ZoneId): LocalDateTime =
        startTime().atZone(settings()?.zoneId() ?: zoneId).withZoneSameInstant(zoneId).toLocalDateTime()
