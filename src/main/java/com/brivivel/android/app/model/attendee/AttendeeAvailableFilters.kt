package com.brivivel.android.app.model.attendee

/**
 * The filters the attendee list offers: for each filter name, the values one can pick, and the
 * label of the attendee attribute it filters.
 */
data class AttendeeAvailableFilters(val filters: Map<String, List<String>> = emptyMap(), val labels: Map<String, String> = emptyMap()) {
    fun values(name: String): List<String> = filters[name].orEmpty()
}
