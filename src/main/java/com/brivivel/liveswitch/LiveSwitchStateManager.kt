/*
 * Turns conference callbacks into emissions on three shared state flows: one for the combined
 * LiveSwitchState, one for the latest error and one for the latest event. Each public method
 * launches a coroutine on the main dispatcher under a single job. State changes read the flow's
 * current value and emit a modified copy. In-conference edits change nothing unless the conference
 * is in the InConference state.
 */
package com.brivivel.liveswitch

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.CoroutineContext

class LiveSwitchStateManager(
    private val stateChannel: MutableStateFlow<LiveSwitchState>,
    private val errorsChannel: MutableStateFlow<LiveSwitchError>,
    private val eventsChannel: MutableStateFlow<LiveSwitchEvent>
) : CoroutineScope {

    /**
     * Parent of every launched update. Once cancelled it stays cancelled, so after
     * cancelRunningUpdates every later call on this instance starts a coroutine that never runs
     * its body.
     */
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun cancelRunningUpdates() {
        job.cancel()
    }

    private fun updateState(update: suspend (currentState: LiveSwitchState) -> LiveSwitchState) {
        launch {
            // The value is read when the coroutine runs, not when the method is called, so an
            // update sees anything emitted by coroutines that ran before it.
            stateChannel.emit(update(stateChannel.value))
        }
    }

    // Applies the update only while in a conference; otherwise re-emits the current state unchanged
    private fun updateInConference(update: (currentState: ConferenceState.InConference) -> ConferenceState.InConference) {
        launch {
            val currentValue = stateChannel.value
            stateChannel.emit(
                if (currentValue.conferenceState is ConferenceState.InConference) {
                    // currentValue is a local val, so the smart cast lets conferenceState be
                    // passed to update as InConference.
                    currentValue.copy(conferenceState = update(currentValue.conferenceState))
                } else {
                    currentValue
                }
            )
        }
    }

    fun onInitialized() {
        updateState {
            it.copy(initialized = true)
        }
    }

    fun onConference(conference: LiveSwitchConference?) {
        updateState {
            it.copy(
                conference = conference,
                conferenceState = if (conference == null) {
                    ConferenceState.Disconnected
                } else {
                    ConferenceState.Connecting
                }
            )
        }
    }

    fun onConferenceState(state: ConferenceState) {
        updateState {
            it.copy(conferenceState = state)
        }
    }

    fun onConferenceMuted(muted: Boolean) {
        updateInConference { conferenceState ->
            conferenceState.copy(
                muted = muted
            )
        }
    }

    fun onUserAdd(user: LiveSwitchUser) {
        updateInConference { conferenceState ->
            conferenceState.copy(
                users = conferenceState.users + user
            )
        }
    }

    fun onUsersCleared() {
        updateInConference { conferenceState ->
            conferenceState.copy(
                users = listOf()
            )
        }
    }

    fun onUserRemove(clientId: String) {
        updateInConference { conferenceState ->
            conferenceState.copy(
                users = conferenceState.users.filter { user ->
                    user.clientId != clientId
                }
            )
        }
    }

    fun onUsersUpdated(users: List<LiveSwitchUser>) {
        updateInConference { conferenceState ->
            conferenceState.copy(
                users = users
            )
        }
    }

    fun onSharedScreen(sharingUserId: String?) {
        updateInConference { conferenceState ->
            conferenceState.copy(
                sharingUserId = sharingUserId
            )
        }
    }

    fun onError(error: LiveSwitchError) {
        launch {
            errorsChannel.emit(error)
        }
    }

    fun onEvent(event: LiveSwitchEvent) {
        launch {
            eventsChannel.emit(event)
        }
    }

    fun clearError() {
        // StateFlow skips values equal to its current one, so resetting to None lets a later error
        // equal to the last one be delivered again.
        onError(LiveSwitchError.None)
    }

    fun clearEvent() {
        onEvent(LiveSwitchEvent.None)
    }
}
