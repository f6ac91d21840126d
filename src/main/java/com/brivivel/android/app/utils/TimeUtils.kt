package com.brivivel.android.app.utils

import android.content.Context
import android.text.format.DateFormat
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Times shown to the user, in the device's 12- or 24-hour style.
 */
object TimeUtils {

    @JvmStatic
    fun formatLocalTime(context: Context?, time: LocalDateTime): String {
        val pattern = if (context != null && DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
        return time.format(DateTimeFormatter.ofPattern(pattern))
    }
}
