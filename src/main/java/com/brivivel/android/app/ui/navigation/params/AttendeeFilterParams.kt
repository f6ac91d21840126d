package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.attendee.AttendeeFilter
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The attendee filter screen: the filters the event offers (name to values, name to label) and those applied.
 * Its result carries the new [AttendeeFilter] as "filter".
 */
@Parcelize
data class AttendeeFilterParams(
        val available: HashMap<String, ArrayList<String>>,
        val applied: AttendeeFilter,
        val labels: HashMap<String, String> = HashMap()
) : ContentParams {
    companion object {
        @JvmStatic
        fun create(appliedFilter: AttendeeFilter?, availableFilters: com.brivivel.android.app.model.attendee.AttendeeAvailableFilters?) =
                AttendeeFilterParams(
                        availableFilters?.filters.orEmpty().mapValuesTo(HashMap()) { ArrayList(it.value) },
                        appliedFilter ?: AttendeeFilter(),
                        HashMap(availableFilters?.labels.orEmpty()))
    }
}
