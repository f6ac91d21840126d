/*
 * Reads and updates the per-schedule config and view-position maps held in SchedulesState, falling
 * back to the default display time zone when a schedule has no stored config. Updates build a new
 * map and return a copied state instead of changing the existing one.
 */
package com.brivivel.android.app.data.reductor

/**
 * An unknown id yields a fresh config carrying only the default zone; it is not added to configs.
 */
fun SchedulesState.findConfig(scheduleId: String) = configs[scheduleId] ?: ScheduleConfig(
        displayTimeZone = defaultDisplayTimeZone
)

fun SchedulesState.findViewPosition(scheduleId: String) = viewPositions[scheduleId]

fun SchedulesState.schedulesTimeZoneSettings(): TimeZoneSettings {
    val defaultTz = defaultDisplayTimeZone
    // Keeps only schedules whose zone differs from the default, so a schedule already on the
    // default is left out of the overrides.
    val diffTzs = configs
            .mapValues {
                it.value.displayTimeZone
            }
            .filter {
                it.value != defaultTz
            }
    return TimeZoneSettings(defaultTz, diffTzs)
}

fun SchedulesState.updateConfig(scheduleId: String, config: ScheduleConfig) = copy(
        configs = configs.toMutableMap().also {
            it[scheduleId] = config
        }
)

fun  SchedulesState.updateViewPosition(scheduleId: String, viewPosition: SchedulesState.ViewPosition) = copy(
        viewPositions = viewPositions.toMutableMap().also {
            it[scheduleId] = viewPosition
        }
)
