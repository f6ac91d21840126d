package com.brivivel.android.app.model.attendee

/**
 * One page of an attendee search: the [attendees] from the asked offset, how many match in all
 * ([totalCount]), and the filters the event offers for its attendees.
 */
data class AttendeeSearchResult(
        val attendees: List<Attendee>,
        val totalCount: Int,
        val availableFilters: AttendeeAvailableFilters
)
