package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.config.AppConfig

/**
 * The state of one open event ("app stage"): its config and its schedules.
 */
data class AppStageState(
        private val configsState: ConfigsState = ConfigsState(),
        private val schedulesState: SchedulesState = SchedulesState()
) {
    fun configs(): ConfigsState = configsState

    fun schedules(): SchedulesState = schedulesState

    /** The event's config as last loaded or restored (null before the first load). */
    data class ConfigsState(private val config: AppConfig? = null) {
        fun appConfig(): AppConfig? = config
    }
}
