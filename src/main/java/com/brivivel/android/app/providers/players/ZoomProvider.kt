/*
 * Connects the app to Zoom through the ZoomHelper singleton. initialize clears any earlier error,
 * fetches a JWT token through the stream API and starts ZoomHelper with a notification provider
 * built from the live-stream cursor, appId and eventId. After that, state, errors and meeting
 * events are exposed as flows. Meeting controls go through meetingController and do nothing while
 * it is null. Camera and microphone changes first check the runtime permission and ask for it when
 * it is missing.
 */
package com.brivivel.android.app.providers.players

import android.Manifest
import android.content.Context
import com.brivivel.android.app.data.reductor.meta.LiveStreamState
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.providers.retroapi.api.StreamApi
import com.brivivel.android.app.utils.await
import com.brivivel.android.app.utils.permissions.hasPermission
import com.brivivel.android.app.utils.stream.zoom.ZoomNotificationProvider
import com.brivivel.zoom.ZoomHelper
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeeting
import com.brivivel.zoom.ZoomMeetingEvent
import com.brivivel.zoom.ZoomState
import com.zensarix.reductor.Cursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import timber.log.Timber as a_4

class ZoomProvider(
    private val context: Context,
    private val liveStreamCursor: Cursor<LiveStreamState>,
    rpcApi: RpcApi,
    private val appId: String,
    private val eventId: String
) {

    /**
     * Only the StreamApi side of rpcApi is kept, which is all this class calls.
     */
    private val streamApi: StreamApi = rpcApi

    suspend fun initialize() {
        // Clears a pending error first, so errorsResolved reflects only what happens from here on.
        resolveError()
        // A failed token request still initializes Zoom, with no token
        val token = try {
            streamApi.fetchZoomToken().await()
        } catch (e: Throwable) {
            a_4.w(e, "Unable to receive Zoom JWT Token")
            null
        }
        // The lambda returns the token captured once above, or null when the fetch failed.
        ZoomHelper.initialize(context, ZoomNotificationProvider(context, liveStreamCursor, appId, eventId)) {
            token?.token
        }
    }

    fun getZoomState(): ZoomState {
        return ZoomHelper.stateChannel.value
    }

    fun errorsResolved(): Boolean {
        // True only while the error channel holds None; any other error value makes it false.
        return ZoomHelper.errorsChannel.value is ZoomHelperError.None
    }

    fun zoomUpdatesFlow(): Flow<ZoomState> {
        return ZoomHelper.stateChannel
    }

    fun zoomErrorsFlow(): Flow<ZoomHelperError> {
        return ZoomHelper.errorsChannel
    }

    fun zoomMeetingEventsFlow(): Flow<ZoomMeetingEvent?> {
        return ZoomHelper.eventsChannel.filter {
            // Same None filtering as for state events; resolveEvent clears the handled event.
            return@filter it !is ZoomMeetingEvent.None
        }
    }

    fun join(meeting: ZoomMeeting) {
        ZoomHelper.join(meeting)
    }

    fun joinBreakout() {
        // The safe call makes this a silent no-op when no meeting controller exists.
        ZoomHelper.meetingController?.joinBreakoutRoom()
    }

    fun leave() {
        ZoomHelper.leaveMeeting()
    }

    fun leaveBreakout() {
        ZoomHelper.meetingController?.leaveBreakoutRoom()
    }

    fun openChat() {
        ZoomHelper.nativeComponents.openChat(context)
    }

    fun openQA() {
        ZoomHelper.nativeComponents.openQA(context)
    }

    fun requestLeave() {
        ZoomHelper.requestLeave()
    }

    fun resolveError() {
        ZoomHelper.clearError()
    }

    fun resolveEvent() {
        ZoomHelper.clearEvent()
    }

    fun resolveUserDataError(meeting: ZoomMeeting) {
        ZoomHelper.resolveUserDataError(meeting)
    }

    fun setCamera(enabled: Boolean) {
        val permission = Manifest.permission.CAMERA
        // Without the camera permission, the system permission is requested and video is left
        // unchanged.
        if (hasPermission(context, permission)) {
            ZoomHelper.meetingController?.setVideo(enabled)
        } else {
            ZoomHelper.requestSystemPermission(permission)
        }
    }

    fun pauseMicAndCamera() {
        ZoomHelper.pauseMeeting()
    }

    fun resumeMicAndCamera() {
        ZoomHelper.resumeMeeting()
    }

    fun setDeviceRotation(rotation: Int) {
        // The rotation value is passed through unchanged; it does nothing with no controller.
        ZoomHelper.meetingController?.setVideoRotation(rotation)
    }

    fun setMicrophone(enabled: Boolean) {
        val permission = Manifest.permission.RECORD_AUDIO
        // Same permission rule as setCamera: with no RECORD_AUDIO permission, it asks for it and
        // leaves the microphone untouched.
        if (hasPermission(context, permission)) {
            ZoomHelper.meetingController?.setMicrophone(enabled)
        } else {
            ZoomHelper.requestSystemPermission(permission)
        }
    }

    fun setSpeakers(enabled: Boolean) {
        ZoomHelper.meetingController?.setSpeakers(enabled)
    }
}
