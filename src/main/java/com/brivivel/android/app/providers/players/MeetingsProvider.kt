/*
 * Turns meeting controls into MeetingStateAction dispatches and reads meeting state back from the
 * reductor cursor. No setter changes state itself; the store applies the dispatched actions, and
 * the getters only show what it holds. Pre-call settings are sent as a full copy of the current
 * settings with one field changed. In-call camera, microphone and loudspeaker each have their own
 * action.
 */
package com.brivivel.android.app.providers.players

import com.brivivel.android.app.data.reductor.MeetingState
import com.brivivel.android.app.data.reductor.MeetingStateAction
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.CallStatus
import com.brivivel.android.app.utils.asFlow
import com.zensarix.reductor.Cursor
import com.zensarix.reductor.Dispatcher
import kotlinx.coroutines.flow.Flow

class MeetingsProvider(
    private val dispatcher: Dispatcher,
    private val meetingStateCursor: Cursor<MeetingState>
) {

    /**
     * Copies the pre-call settings current at call time with only cameraEnabled changed, so
     * micEnabled keeps whatever value the state holds then.
     */
    fun presetCamera(enabled: Boolean) {
        dispatcher.dispatch(MeetingStateAction.UpdatePreCallSettings(
            meetingState.preCallSettings.copy(
                cameraEnabled = enabled
            )
        ))
    }

    fun presetMicrophone(enabled: Boolean) {
        dispatcher.dispatch(MeetingStateAction.UpdatePreCallSettings(
            meetingState.preCallSettings.copy(
                micEnabled = enabled
            )
        ))
    }

    fun setLoudSpeaker(enabled: Boolean) {
        dispatcher.dispatch(MeetingStateAction.UpdateLoudSpeaker(enabled))
    }

    fun setMicrophone(enabled: Boolean) {
        dispatcher.dispatch(MeetingStateAction.UpdateMic(enabled))
    }

    fun setCamera(enabled: Boolean) {
        dispatcher.dispatch(MeetingStateAction.UpdateCamera(enabled))
    }

    fun startExhibitorCall(exhibitorId: String, attendee: Attendee) {
        dispatcher.dispatch(MeetingStateAction.CallExhibitor(exhibitorId, attendee))
    }

    fun startSponsorCall(sponsorId: String, attendee: Attendee) {
        dispatcher.dispatch(MeetingStateAction.CallSponsor(sponsorId, attendee))
    }

    /**
     * Only the attendee's id travels in the action. timeLimitReached is false unless the caller
     * says otherwise.
     */
    fun endCallWith(attendee: Attendee, timeLimitReached: Boolean = false) {
        dispatcher.dispatch(MeetingStateAction.EndCall(attendee.id(), timeLimitReached))
    }

    fun checkCallStatus(callId: String) {
        dispatcher.dispatch(MeetingStateAction.UpdateCallStatus(callId))
    }

    fun resolveFailedMeetingStatus(attendee: Attendee) {
        dispatcher.dispatch(MeetingStateAction.ResolveFailedCall(attendee.id()))
    }

    /**
     * Emits meeting state through the cursor's asFlow, while meetingState reads a single snapshot.
     */
    fun meetingUpdates(): Flow<MeetingState> {
        return meetingStateCursor.asFlow()
    }

    val meetingState: MeetingState
        get() {
            return meetingStateCursor.state
        }

    /**
     * These three getters read callSettings, which is separate from the preCallSettings that the
     * preset methods change.
     */
    val isMicrophoneEnabled: Boolean
        get() {
            return meetingState.callSettings.micEnabled
        }

    val isLoudSpeakerEnabled: Boolean
        get() {
            return meetingState.callSettings.loudSpeakerEnabled
        }

    val isCameraEnabled: Boolean
        get() {
            return meetingState.callSettings.cameraEnabled
        }

    /**
     * True only when callInfo exists, its status is InProgress and its id matches. For example, an
     * InProgress call with another id gives false, and no callInfo gives false.
     */
    fun isOngoingCall(callId: String): Boolean {
        return meetingState.callInfo.let {
            it != null &&
            it.callStatus is CallStatus.InProgress &&
            it.callId == callId
        }
    }
}
