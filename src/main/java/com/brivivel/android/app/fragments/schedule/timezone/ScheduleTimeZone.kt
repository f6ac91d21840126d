/*
 * Pairs a schedule time zone option with its display string resource and the ZoneId it resolves
 * to.
 */
package com.brivivel.android.app.fragments.schedule.timezone

import androidx.annotation.StringRes

import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType

import org.threeten.bp.ZoneId

class ScheduleTimeZone(val type: ScheduleTimeZoneType, @StringRes val name: Int, val timezone: ZoneId)
