package com.brivivel.android.app.adapters.guide.schedule

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * The dates of a schedule as tab titles.
 */
class ScheduleDateTitleAdapter {

    var data: List<LocalDate> = emptyList()

    val itemCount: Int
        get() = data.size

    fun getPageDate(index: Int): LocalDate = data[index]

    /** The tab of [date]; null when the schedule has no such date. */
    fun getItemPosition(date: LocalDate): Int? = data.indexOf(date).takeIf { it >= 0 }

    fun getTitle(index: Int): String = FORMAT.format(data[index])

    companion object {
        private val FORMAT = DateTimeFormatter.ofPattern("EEE d MMM")
    }
}
