package com.brivivel.android.app.fragments.schedule.stream

/**
 * A session player's controls: they show what [toState] is given.
 */
interface PlayerControlsManager : ControlsAppearanceManager {
    fun toState(newState: PlayerControlsState)
}
