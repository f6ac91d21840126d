package com.brivivel.android.app.model.attendee

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The filters applied to the attendee list: for each filter name (as in [AttendeeAvailableFilters]),
 * the values picked. An empty filter applies nothing.
 */
@Parcelize
data class AttendeeFilter(val applied: Map<String, List<String>> = emptyMap()) : Parcelable

/** How many values are picked over all filters; zero for an empty filter. */
fun AttendeeFilter.getAppliedFiltersCount(): Int = applied.values.sumOf { it.size }
