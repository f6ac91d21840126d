/*
 * Keeps one process-wide handle on the Zoom SDK and publishes its state, errors and meeting events
 * as three StateFlows, all written through a single ZoomStateManager. Callers must run initialize
 * before join or leaveMeeting, because the duration manager and notification helper are created
 * there. ZoomInitializer calls back into onInitialized, which builds the meeting controller and
 * connects the state watcher. Calls that need the SDK go through withMeetingService, which reports
 * SdkNotInitialized when the SDK is not ready.
 */
package com.brivivel.zoom

import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import kotlinx.coroutines.flow.MutableStateFlow

import us.zoom.sdk.MeetingService
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK

/**
 * Helper object to hold SDK's state and manage its actions:
 * - [initialize] creates the notification and meeting duration helpers and delegates [ZoomInitializer] to initialize the SDK with the provided JWT token provider
 * - [join] assumes that the SDK has already been initialized and joins the given [ZoomMeeting] by its web URL
 * - [leaveMeeting] stops watching the meeting duration, resets the state and leaves the current meeting
 */
object ZoomHelper {
    /**
     * ID of the Zoom meeting notification
     */
    const val NOTIFICATION_ID = 4

    /**
     * Assigned only in onInitialized, from the SDK's in-meeting service.
     */
    internal var meetingController: ZoomMeetingController? = null
        private set
    private lateinit var meetingDurationManager: MeetingDurationManager
    internal lateinit var notificationHelper: ZoomNotificationHelper

    private val zoomSDK = ZoomSDK.getInstance()

    /**
     * Starts from the SDK's own initialized flag, and onInitialized sets things up only while this
     * flag is still false.
     */
    val stateChannel: MutableStateFlow<ZoomState> = MutableStateFlow(ZoomState(zoomSDK.isInitialized))
    val errorsChannel: MutableStateFlow<ZoomHelperError> = MutableStateFlow(ZoomHelperError.None)
    val eventsChannel: MutableStateFlow<ZoomMeetingEvent> = MutableStateFlow(ZoomMeetingEvent.None)
    val nativeComponents = ZoomNativeComponents()
    /**
     * Every state, event and error update in this object goes through this manager, which writes
     * into the three flows above.
     */
    internal val stateManager: ZoomStateManager =
        ZoomStateManager(
            stateChannel,
            eventsChannel,
            errorsChannel
        )

    private val meetingStateWatcher = ZoomMeetingStateWatcher(stateManager)
    private val initializer = ZoomInitializer(stateManager, ::onInitialized)

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppStateWatcher())
    }

    fun initialize(
        context: Context,
        notificationProvider: ZoomNotificationHelper.Provider,
        jwtTokenProvider: () -> String?
    ) {
        // The guards keep the first context and provider, while each later call still re-runs the
        // initializer.
        if (!::notificationHelper.isInitialized)
            notificationHelper = ZoomNotificationHelper(context, notificationProvider)

        if (!::meetingDurationManager.isInitialized)
            meetingDurationManager = MeetingDurationManager(context)

        initializer.initialize(context, jwtTokenProvider)
    }

    fun join(
        meeting: ZoomMeeting
    ) {
        // The block returns Unit when it runs, so the elvis branch fires only when the SDK is not
        // initialized.
        withMeetingService {
            stateManager.onMeeting(meeting)
            // If a different meeting is running, this call only leaves it and does not join the
            // new one, although the new meeting is already recorded in state.
            if (isOtherMeetingRunning(meeting)) {
                leaveCurrentMeeting(true)
            } else {
                clearError()
                clearEvent()
                updateMeetingSettings()
                handZoomWebUrl(meeting.webUrl)
                // MeetingFinished is emitted after leaveMeeting, so the clearEvent inside
                // leaveMeeting does not wipe it.
                meetingDurationManager.startWatching {
                    leaveMeeting()
                    stateManager.onEvent(ZoomMeetingEvent.MeetingFinished)
                }
            }
        } ?: stateManager.onError(ZoomHelperError.SdkNotInitialized)
    }

    fun pauseMeeting() {
        withMeetingService {
            if (isInMeeting())
                stateManager.onPause(currentRtcMeetingNumber)
        }
    }

    fun resumeMeeting() {
        withMeetingService {
            if (isInMeeting())
                stateManager.onResume(currentRtcMeetingNumber)
        }
    }

    fun leaveMeeting() {
        // This accesses a lateinit property before any SDK check, so initialize must have run or
        // this throws.
        meetingDurationManager.stopWatching()
        stateManager.cancelRunningUpdates()
        stateManager.onRoom(ZoomRoom.Main())
        clearError()
        clearEvent()
        withMeetingService {
            leaveCurrentMeeting(true)
            // If the leave already left the service idle, IDLE is published directly instead of
            // waiting for a status callback.
            if (isInMeeting().not()) {
                stateManager.onStatus(MeetingStatus.MEETING_STATUS_IDLE)
            }
        } ?: stateManager.onError(ZoomHelperError.SdkNotInitialized)
    }

    /**
     * This does nothing unless the current error is MeetingUserDataMissing, and a handler type not
     * listed below is skipped but the error is still cleared.
     */
    fun resolveUserDataError(meeting: ZoomMeeting) {
        (errorsChannel.value as? ZoomHelperError.MeetingUserDataMissing)?.let {
            stateManager.onMeeting(meeting)
            when (it.handler) {
                is ZoomPasswordHandlerImpl -> it.handler.apply(meeting)
                is ZoomNameHandlerImpl -> it.handler.apply(meeting)
                is ZoomEmailHandlerImpl -> it.handler.apply(meeting)
            }
            clearError()
        }
    }

    fun requestLeave() {
        stateManager.onEvent(ZoomMeetingEvent.LeaveRequested(stateChannel.value.room))
    }

    fun requestSystemPermission(permissionName: String) {
        stateManager.onEvent(ZoomMeetingEvent.UserPermissionRequested(permissionName))
    }

    fun clearError() {
        stateManager.onError(ZoomHelperError.None)
    }

    fun clearEvent() {
        stateManager.onEvent(ZoomMeetingEvent.None)
    }

    /**
     * Any status other than idle counts as in a meeting.
     */
    private fun MeetingService.isInMeeting(): Boolean =
        meetingStatus != MeetingStatus.MEETING_STATUS_IDLE

    private fun isOtherMeetingRunning(meeting: ZoomMeeting): Boolean =
        isOtherMeetingRunning(stateChannel.value, meeting)

    private fun onInitialized() {
        if (stateChannel.value.initialized.not()) {
            meetingController = ZoomMeetingController(stateManager, zoomSDK.inMeetingService)
            meetingStateWatcher.connect()
        }
    }

    private fun updateMeetingSettings() {
        ZoomCustomUIHealer.tweakUIMode()
        notificationHelper.updateNotification(zoomSDK.meetingSettingsHelper)
    }

    /**
     * Runs [block] on the meeting service only if the SDK is already initialized, otherwise returns null
     */
    private inline fun <R> withMeetingService(block: MeetingService.() -> R): R? = zoomSDK
        .takeIf { it.isInitialized }
        ?.let { block(it.meetingService) }
}
