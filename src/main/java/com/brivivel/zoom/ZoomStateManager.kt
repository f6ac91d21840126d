/*
 * Turns Zoom SDK callbacks into updates of three caller-owned state flows: meeting state, meeting
 * events and errors. Each public on-method launches a coroutine on the main dispatcher, reads the
 * current ZoomState, derives a copy from the SDK's in-meeting service and the meeting controller,
 * and emits it. onStatus maps a MeetingStatus to a ZoomMeetingState and refreshes the notification
 * off the main thread. It then discards its result if a later status overtook it. The
 * joinAfterLeave flag links onMeeting and onJoinWebinar, which set it, to onStatus, which rejoins
 * on the next Reconnecting state, while onPause and onResume share the saved microphone and camera
 * state.
 */
package com.brivivel.zoom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK

/**
 * Every emission into the three flows happens inside a coroutine launched in this scope, so
 * cancelRunningUpdates can stop any that are still pending.
 */
class ZoomStateManager(
    private val stateChannel: MutableStateFlow<ZoomState>,
    private val eventChannel: MutableStateFlow<ZoomMeetingEvent>,
    private val errorsChannel: MutableStateFlow<ZoomHelperError>
) : CoroutineScope {

    /**
     * Microphone and camera state saved by onPause for one meeting id. Null means nothing is
     * saved, and onPause saves only while it is null, so a second pause does not overwrite the
     * first.
     */
    private var meetingResumeState: MeetingResumeState? = null

    private val job = Job()
    /**
     * Main dispatcher plus one parent Job. Every launch below is a child of job, and
     * cancelRunningUpdates cancels only those children, so the scope keeps accepting new launches
     * afterwards.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    private val zoomSDK = ZoomSDK.getInstance()

    /** One notification update at a time, in the order the statuses came. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val notificationDispatcher = Dispatchers.Default.limitedParallelism(1)

    /**
     * Scheduled when a breakout room is marked LEAVING. The check runs one second later in its own
     * coroutine, so the state update that scheduled it is not held up.
     */
    private fun checkBreakoutState() {
        launch {
            // Re-check the breakout room status after a short delay
            delay(1_000)
            ZoomCustomUIHealer.checkBreakoutRoomStatus()
        }
    }

    /**
     * Webinars report -1L without asking the video controller. Other meetings return the
     * controller's active video user.
     */
    private fun obtainActiveUserId(service: InMeetingService): Long? {
        return service.run {
            when (isWebinarMeeting) {
                true -> -1L
                else -> inMeetingVideoController.activeVideoUserID()
            }
        }
    }

    /**
     * Statuses not listed keep the previous meeting state. INMEETING builds a fresh InMeeting
     * snapshot from the SDK each time.
     */
    private fun obtainMeetingState(
        state: ZoomState,
        status: MeetingStatus,
    ): ZoomMeetingState {
        return when (status) {
            // An idle status while switching rooms or rejoining still counts as reconnecting
            MeetingStatus.MEETING_STATUS_IDLE -> when {
                isInTransition(state.room) || joinAfterLeave.get() -> {
                    ZoomMeetingState.Reconnecting
                }
                else -> ZoomMeetingState.Idle
            }

            MeetingStatus.MEETING_STATUS_INWAITINGROOM -> ZoomMeetingState.InWaitingRoom
            MeetingStatus.MEETING_STATUS_INMEETING -> onInMeeting()
            MeetingStatus.MEETING_STATUS_CONNECTING -> ZoomMeetingState.Connecting
            MeetingStatus.MEETING_STATUS_DISCONNECTING -> ZoomMeetingState.Disconnecting
            MeetingStatus.MEETING_STATUS_RECONNECTING -> ZoomMeetingState.Reconnecting
            MeetingStatus.MEETING_STATUS_FAILED -> ZoomMeetingState.Failed
            MeetingStatus.MEETING_STATUS_WAITINGFORHOST -> ZoomMeetingState.WaitingForHost
            else -> state.meetingState
        }
    }

    /**
     * Asks the controller for the current room, given the meeting and the last known room. It
     * falls back to the stored room when there is no controller or the call returns null.
     */
    private fun obtainRoom(state: ZoomState): ZoomRoom {
        return ZoomHelper.meetingController
            ?.getCurrentRoom(state.meeting, state.room)
            ?: state.room
    }

    /**
     * For regular meetings the share user id counts only while another participant is sharing;
     * otherwise the result is null. Webinars take it from ZoomCustomUIHealer.
     */
    private fun obtainSharingUserId(service: InMeetingService): Long? {
        return service.run {
            when (isWebinarMeeting) {
                true -> ZoomCustomUIHealer.getWebinarSharingUserId()
                else -> activeShareUserID().takeIf { inMeetingShareController.isOtherSharing }
            }
        }
    }

    /**
     * When k() returns false this returns InMeeting with its defaults. Otherwise each field is
     * read from the in-meeting service, and missing controller values fall back to Disabled or
     * false.
     */
    private fun onInMeeting(): ZoomMeetingState.InMeeting {
        if (!zoomSDK.k()) return ZoomMeetingState.InMeeting()

        val inMeetingService = zoomSDK.inMeetingService

        return ZoomMeetingState.InMeeting(
            currentUserId = inMeetingService.myUserID,
            audioState = ZoomHelper.meetingController?.audioState() ?: MeetingAudioState.Disabled,
            videoState = ZoomHelper.meetingController?.videoState() ?: MeetingVideoState.Disabled,
            chatEnabled = ZoomHelper.meetingController?.isChatEnabled() ?: false,
            qaEnabled = ZoomHelper.meetingController?.isQAEnabled() ?: false,
            sharingUserId = obtainSharingUserId(inMeetingService),
            activeUserId = obtainActiveUserId(inMeetingService),
            inMeetingUserCount = inMeetingService.inMeetingUserCount,
            inMeetingUserList = inMeetingService.inMeetingUserList ?: emptyList()
        )
    }

    /**
     * Changes the meeting state only while it is InMeeting. In any other state the current value
     * is emitted unchanged, which a StateFlow does not pass on to collectors because it equals the
     * value already held.
     */
    private fun updateInMeetingState(block: (ZoomMeetingState.InMeeting) -> ZoomMeetingState.InMeeting) {
        launch {
            val state = stateChannel.value.let {
                if (it.meetingState is ZoomMeetingState.InMeeting) {
                    it.copy(meetingState = block(it.meetingState))
                } else {
                    it
                }
            }
            stateChannel.emit(state)
        }
    }

    private fun updateState(block: suspend (ZoomState) -> ZoomState) {
        launch {
            // The block gets the value read at launch; one that suspends (onStatus) lays its
            // change over the value current when it is done.
            stateChannel.emit(block(stateChannel.value))
        }
    }

    /**
     * Returns null when ZoomHelper has no controller, so callers use ?: to keep the old value.
     */
    private fun <R> withController(block: (ZoomMeetingController) -> R): R? {
        return ZoomHelper.meetingController?.let { controller -> block(controller) }
    }

    /**
     * The same pattern for the in-meeting service, gated by k().
     */
    private fun <R> withInMeetingService(block: (InMeetingService) -> R): R? {
        return when (zoomSDK.k()) {
            true -> block(zoomSDK.inMeetingService)
            else -> null
        }
    }

    /**
     * Set when the current meeting must be left and joined again. While it is set, an IDLE status
     * maps to Reconnecting, and onStatus clears it with compareAndSet before starting the join.
     */
    private val joinAfterLeave = AtomicBoolean(false)

    /**
     * Drops pending state, event, error and notification updates together with any saved media
     * state.
     */
    fun cancelRunningUpdates() {
        job.cancelChildren()
        meetingResumeState = null
    }

    fun clearResumeState() {
        meetingResumeState = null
    }

    /**
     * The new active speaker is applied only while in the meeting and while k() holds; otherwise
     * the state is emitted as it was.
     */
    fun onActiveSpeaker(userId: Long) = updateState { state ->
        val meetingState = state.meetingState.let { current ->
            if (current is ZoomMeetingState.InMeeting) {
                withInMeetingService {
                    current.copy(activeUserId = userId)
                } ?: current
            } else {
                current
            }
        }
        state.copy(meetingState = meetingState)
    }

    /**
     * Re-reads the audio state from the controller and keeps the old one when there is no
     * controller.
     */
    fun onAudio() = updateState { state ->
        val meetingState = state.meetingState.let { current ->
            if (current is ZoomMeetingState.InMeeting) {
                withInMeetingService {
                    current.copy(audioState = withController { it.audioState() } ?: current.audioState)
                } ?: current
            } else {
                current
            }
        }

        state.copy(meetingState = meetingState)
    }

    /**
     * Because the channel is a StateFlow, an error equal to the last one does not reach collectors
     * again.
     */
    fun onError(error: ZoomHelperError) {
        launch {
            errorsChannel.emit(error)
        }
    }

    fun onEvent(event: ZoomMeetingEvent) {
        launch {
            eventChannel.emit(event)
        }
    }

    fun onInitialized() = updateState { state ->
        state.copy(initialized = true)
    }

    /**
     * If the UI switches to webinar mode, the meeting is left with joinAfterLeave set, so the
     * status that follows triggers a rejoin. Otherwise it reports missing user data with the email
     * handler attached.
     */
    internal fun onJoinWebinar(emailHandler: ZoomEmailHandlerImpl) {
        if (ZoomCustomUIHealer.switchUIModeForWebinar()) {
            joinAfterLeave.set(true)
            ZoomHelper.leaveMeeting()
        } else {
            onError(ZoomHelperError.MeetingUserDataMissing(emailHandler))
        }
    }

    /**
     * The new meeting is stored either way, and it is the one that onStatus later passes to
     * ZoomHelper.join.
     */
    fun onMeeting(meeting: ZoomMeeting) = updateState { state ->
        if (state.isOtherMeetingRunning(meeting)) {
            joinAfterLeave.set(true)
        }
        state.copy(meeting = meeting)
    }

    fun onParticipants() = updateInMeetingState { state ->
        withInMeetingService {
            state.copy(
                inMeetingUserCount = it.inMeetingUserCount,
                inMeetingUserList = it.inMeetingUserList ?: emptyList()
            )
        } ?: state
    }

    /**
     * Saves the media state only if nothing is saved yet, then mutes the microphone and camera.
     * meetingResumeState is filled by the callback that the controller invokes. Without a
     * controller nothing happens.
     */
    fun onPause(meetingId: Long) {
        launch {
            withController { controller ->
                if (meetingResumeState == null) {
                    controller.storeMediaState { microphone, camera ->
                        meetingResumeState = MeetingResumeState(
                            meetingId = meetingId,
                            microphoneEnabled = microphone,
                            cameraEnabled = camera
                        )
                    }

                    controller.setMicrophone(false)
                    controller.setVideo(false)
                }
            }
        }
    }

    /**
     * Example: after a pause of meeting 5 with the microphone on and the camera off, resume(5)
     * turns on only the microphone. A resume for another id restores nothing, but still clears the
     * saved state whenever a controller exists.
     */
    fun onResume(meetingId: Long) {
        launch {
            withController { controller ->
                (meetingResumeState?.takeIf { it.meetingId == meetingId })?.let { state ->
                    if (state.microphoneEnabled) {
                        controller.setMicrophone(true)
                    }
                    if (state.cameraEnabled) {
                        controller.setVideo(true)
                    }
                }
                clearResumeState()
            }
        }
    }

    fun onRoom(room: ZoomRoom) = updateState {
        it.copy(room = room)
    }

    /**
     * In webinars the active user is forced to -1L, as in obtainActiveUserId; otherwise the
     * sharing user also becomes the active user.
     */
    fun onSharing(userId: Long) = updateInMeetingState { state ->
        withInMeetingService {
            state.copy(
                sharingUserId = obtainSharingUserId(it),
                activeUserId = if (it.isWebinarMeeting) {
                    -1L
                } else {
                    userId
                }
            )
        } ?: state
    }

    /** Counts the statuses whose update has started, so that one overtaken while it suspends is not published. */
    private var statusCount = 0

    fun onStatus(status: MeetingStatus) = updateState { state ->
        val count = ++statusCount
        val meetingState = obtainMeetingState(state, status)

        val newState = if (meetingState is ZoomMeetingState.Reconnecting) {
            if (joinAfterLeave.compareAndSet(true, false)) {
                // Only the first Reconnecting state after the flag was set gets through
                // compareAndSet, so one flag set causes one join.
                ZoomHelper.join(state.meeting!!)
            }
            state.copy(meetingState = meetingState)
        } else if (meetingState is ZoomMeetingState.Idle) {
            // Idle resets the room to the main room.
            state.copy(
                room = ZoomRoom.Main(),
                meetingState = meetingState
            )
        } else if (meetingState is ZoomMeetingState.InMeeting) {
            state.copy(
                room = obtainRoom(state),
                meetingState = meetingState
            )
        } else {
            state.copy(meetingState = meetingState)
        }

        // Update the notification before the new state is published
        withContext(notificationDispatcher) {
            ZoomHelper.notificationHelper.updateNotification(newState)
        }

        // A later status started while this one waited: it is the meeting's state, this one is out of date.
        // Updates that landed meanwhile (audio, participants, room) stay: the status is laid over them.
        val current = stateChannel.value
        // Example: CONNECTING gets count 1 and suspends in withContext; INMEETING then gets count
        // 2. When CONNECTING resumes, 1 differs from 2, so it returns the flow's current value. If
        // nothing else changed meanwhile, newState is used as built; otherwise an InMeeting state
        // is rebuilt from the SDK.
        if (count != statusCount) current
        else if (current == state) newState
        else current.copy(
            meetingState = if (meetingState is ZoomMeetingState.InMeeting) onInMeeting() else meetingState,
            room = when (meetingState) {
                is ZoomMeetingState.InMeeting -> obtainRoom(current)
                is ZoomMeetingState.Idle -> newState.room
                else -> current.room
            }
        )
    }

    /**
     * Re-reads the video state only while in the meeting and while k() holds.
     */
    fun onVideo() = updateInMeetingState { state ->
        withInMeetingService {
            state.copy(
                videoState = withController { it.videoState() } ?: state.videoState
            )
        } ?: state
    }

    /**
     * When closed is true, the current breakout room is marked LEAVING and a status re-check is
     * scheduled. Otherwise the room is refreshed from the controller, and a breakout room in the
     * ASSIGNED state is joined at once.
     */
    fun onRoom(closed: Boolean) = updateState { state ->
        if (closed) {
            val newState = state.copy(room = state.room.breakout().copy(state = MeetingBreakoutState.LEAVING))
            checkBreakoutState()
            newState
        } else {
            val newState = state.copy(room = obtainRoom(state))

            if (newState.room.breakout().state == MeetingBreakoutState.ASSIGNED) {
                withController {
                    it.joinBreakoutRoom()
                }
            }

            newState
        }
    }
}
