/*
 * Reads per-schedule display settings from the schedules state through a cursor. It changes them
 * only by dispatching schedule actions and never writes the state itself. A read shows the state
 * at the moment of the call, so a change appears only after its action has been reduced.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType
import com.brivivel.android.app.data.reductor.SchedulesActions
import com.brivivel.android.app.data.reductor.SchedulesState
import com.brivivel.android.app.data.reductor.TimeZoneSettings
import com.brivivel.android.app.data.reductor.findConfig
import com.brivivel.android.app.data.reductor.schedulesTimeZoneSettings
import com.zensarix.reductor.Actions
import com.zensarix.reductor.Cursor
import com.zensarix.reductor.Dispatcher

/**
 * The attendee's per-schedule settings, read from and written to the schedules state.
 */
class ScheduleConfigsProvider(private val cursor: Cursor<SchedulesState>, private val dispatcher: Dispatcher) {

    /**
     * Action creators derived from SchedulesActions; they build the actions dispatched below.
     */
    private val actions = Actions.from(SchedulesActions::class.java)

    fun scheduleTimeZoneSettings(): TimeZoneSettings = cursor.state.schedulesTimeZoneSettings()

    fun scheduleTimeZoneType(scheduleId: String): ScheduleTimeZoneType = cursor.state.findConfig(scheduleId).displayTimeZone

    /**
     * Changes one schedule; the method below changes every schedule with a single action.
     */
    fun changeScheduleTimezone(scheduleId: String, type: ScheduleTimeZoneType) =
            dispatcher.dispatch(actions.selectTimeZone(scheduleId, type))

    fun changeAllSchedulesTimezone(type: ScheduleTimeZoneType) = dispatcher.dispatch(actions.selectAllTimeZones(type))
}
