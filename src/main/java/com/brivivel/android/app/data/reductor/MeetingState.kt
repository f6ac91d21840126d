package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.CallStatus
import com.zensarix.reductor.Action
import com.zensarix.reductor.Reducer

/**
 * The one-to-one call: the settings chosen before calling, those of the call under way, and the
 * call itself ([callInfo], null when there is none).
 */
data class MeetingState(
        val preCallSettings: CallSettings = CallSettings(),
        val callSettings: CallSettings = CallSettings(),
        val callInfo: CallInfo? = null
) {
    data class CallSettings(
            val micEnabled: Boolean = true,
            val cameraEnabled: Boolean = true,
            val loudSpeakerEnabled: Boolean = true
    )

    /** A call with [callee], who represents the organization [organizationId] ([organizationType]). */
    data class CallInfo(
            val callId: String,
            val callee: Attendee,
            val organizationId: String,
            val organizationType: String,
            val callStatus: CallStatus
    )
}

/**
 * What can happen to the one-to-one call.
 */
sealed class MeetingStateAction(type: String, vararg values: Any?) : Action(type, arrayOf<Any?>(*values)) {
    data class UpdatePreCallSettings(val settings: MeetingState.CallSettings) : MeetingStateAction("MEETING_PRE_CALL_SETTINGS", settings)
    data class UpdateLoudSpeaker(val enabled: Boolean) : MeetingStateAction("MEETING_LOUD_SPEAKER", enabled)
    data class UpdateMic(val enabled: Boolean) : MeetingStateAction("MEETING_MIC", enabled)
    data class UpdateCamera(val enabled: Boolean) : MeetingStateAction("MEETING_CAMERA", enabled)
    data class CallExhibitor(val exhibitorId: String, val attendee: Attendee) : MeetingStateAction("MEETING_CALL_EXHIBITOR", exhibitorId, attendee)
    data class CallSponsor(val sponsorId: String, val attendee: Attendee) : MeetingStateAction("MEETING_CALL_SPONSOR", sponsorId, attendee)
    data class EndCall(val attendeeId: String, val timeLimitReached: Boolean) : MeetingStateAction("MEETING_END_CALL", attendeeId, timeLimitReached)
    data class UpdateCallStatus(val callId: String) : MeetingStateAction("MEETING_UPDATE_CALL_STATUS", callId)
    data class ResolveFailedCall(val attendeeId: String) : MeetingStateAction("MEETING_RESOLVE_FAILED_CALL", attendeeId)
}

/**
 * A call starts with the settings chosen before it and is in progress until ended with its
 * callee; the in-call toggles change only the call under way. Asking for a call's status changes
 * nothing here (the server answers it).
 */
class MeetingStateReducer : Reducer<MeetingState> {
    override fun reduce(state: MeetingState?, action: Action): MeetingState {
        val s = state ?: MeetingState()
        return when (action) {
            is MeetingStateAction.UpdatePreCallSettings -> s.copy(preCallSettings = action.settings)
            is MeetingStateAction.UpdateLoudSpeaker -> s.copy(callSettings = s.callSettings.copy(loudSpeakerEnabled = action.enabled))
            is MeetingStateAction.UpdateMic -> s.copy(callSettings = s.callSettings.copy(micEnabled = action.enabled))
            is MeetingStateAction.UpdateCamera -> s.copy(callSettings = s.callSettings.copy(cameraEnabled = action.enabled))
            is MeetingStateAction.CallExhibitor -> startCall(s, action.exhibitorId, "exhibitor", action.attendee)
            is MeetingStateAction.CallSponsor -> startCall(s, action.sponsorId, "sponsor", action.attendee)
            is MeetingStateAction.EndCall ->
                if (s.callInfo?.callee?.id() == action.attendeeId) s.copy(callInfo = null) else s
            is MeetingStateAction.ResolveFailedCall -> {
                val info = s.callInfo
                if (info != null && info.callee.id() == action.attendeeId && info.callStatus !is CallStatus.InProgress) {
                    s.copy(callInfo = null)
                } else s
            }
            else -> s
        }
    }

    private fun startCall(s: MeetingState, organizationId: String, organizationType: String, callee: Attendee) =
            s.copy(callSettings = s.preCallSettings,
                    callInfo = MeetingState.CallInfo("call:$organizationId:${callee.id()}", callee, organizationId,
                            organizationType, CallStatus.InProgress))
}
