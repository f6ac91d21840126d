package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.config.AppConfig
import com.brivivel.android.app.model.config.scheduleFeatures
import com.zensarix.reductor.Action
import com.zensarix.reductor.Reducer

/**
 * Reduces one event's state: its config as loaded and its schedules' settings. A time zone chosen
 * for all schedules is kept for each of the event's schedules.
 */
class AppStageReducer : Reducer<AppStageState> {

    private val schedulesReducer = SchedulesReducer()

    override fun reduce(state: AppStageState?, action: Action): AppStageState {
        val s = state ?: AppStageState()
        if (action.type == "APP_CONFIG_UPDATED") return s.copy(configsState = AppStageState.ConfigsState(action.values[0] as AppConfig))
        val schedules = schedulesReducer.reduce(s.schedules(), action)
        val all = s.configs().appConfig()?.data()?.scheduleFeatures().orEmpty().takeIf { action.type == "SELECT_ALL_SCHEDULES_TIMEZONE" }
        return s.copy(schedulesState = all?.let { features ->
            schedules.copy(configs = features.associate { it.id() to schedules.findConfig(it.id()) } + schedules.configs)
        } ?: schedules)
    }
}
