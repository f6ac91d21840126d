/*
 * Extension helpers for the schedule screens. They pick the zone used to show times, which is the
 * device zone for LOCAL and the feature's or session's own zone otherwise. They also check a
 * session against a registration ticket and decide whether a registration may still be changed.
 */
package com.brivivel.android.app.providers.extensions

import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * ZoneId.of throws if the configured time zone string is malformed or names an unknown region.
 */
fun ScheduleFeature.getTimezone(): ZoneId = ZoneId.of(settings().timeZone())

fun ScheduleFeature.isRegistrationEnabled() = forRegistration() && registration() != null

fun ScheduleFeature.displayTimeZone(timezoneType: ScheduleTimeZoneType) =
    when (timezoneType) {
        ScheduleTimeZoneType.LOCAL -> ZoneId.systemDefault()
        else -> getTimezone()
    }

fun Session.isRegistered(ticket: RegistrationTicket) = ScheduleProvider.isRegisteredSession(id(), ticket)

fun Session.getTimezone(): ZoneId = settings().zoneId()

fun Session.displayTimeZone(timezoneType: ScheduleTimeZoneType) =
    when (timezoneType) {
        ScheduleTimeZoneType.LOCAL -> ZoneId.systemDefault()
        else -> getTimezone()
    }

fun Session.isAllowed(ticket: RegistrationTicket) = ticket.allowedSessions.contains(id())

fun Registration.isModificationEnabled(ticket: RegistrationTicket, scheduleTimezone: ZoneId) =
    !isModificationDisabled(ticket, scheduleTimezone)

/**
 * Registration not launched, whether false or null, means disabled. Launched with the ticket
 * explicitly not registered for sessions means enabled. Otherwise it is disabled when modification
 * is switched off, there are no tickets, or the end time has passed in the schedule zone's current
 * local time; a null end time sets no deadline. For example, with launched true and
 * isRegisteredForSessions null, the last branch decides.
 */
fun Registration.isModificationDisabled(ticket: RegistrationTicket, scheduleTimezone: ZoneId) =
    when {
        ticket.sessionRegistrationLaunched != true -> true
        ticket.sessionRegistrationLaunched == true && ticket.isRegisteredForSessions == false -> false
        else -> !modificationEnabled ||
                tickets.isEmpty() ||
                modificationEndDatetime?.isBefore(LocalDateTime.now(scheduleTimezone)) == true

    }
