package com.brivivel.android.app.model.attendee

/**
 * The filters the attendee list offers: for each filter name, the values one can pick.
 */
data class AttendeeAvailableFilters(val filters: Map<String, List<String>> = emptyMap()) {
    fun values(name: String): List<String> = filters[name].orEmpty()
}
