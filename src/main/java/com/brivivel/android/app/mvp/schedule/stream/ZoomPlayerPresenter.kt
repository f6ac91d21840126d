package com.brivivel.android.app.mvp.schedule.stream

import android.content.Context
import com.brivivel.android.app.R
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.providers.players.ZoomProvider
import com.brivivel.android.app.utils.await
import com.brivivel.zoom.MeetingBreakoutState
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeeting
import com.brivivel.zoom.ZoomMeetingEvent
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomPasswordHandlerImpl
import com.brivivel.zoom.ZoomRoom
import com.brivivel.zoom.ZoomState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A session player's meeting: starts the meeting SDK when the view attaches, joins the session's
 * meeting ([connect] binds the session's stream, [join] enters it) and tells the view the
 * meeting's state, errors and one-off events as they come from [ZoomProvider].
 */
class ZoomPlayerPresenter(private val context: Context, private val zoomProvider: ZoomProvider,
                          private val userProfileProvider: UserProfileProvider) {

    interface View {
        fun onZoomInitialization()
        fun onZoomInitialized()
        fun onError(error: ZoomHelperError)
        fun onWaitingForMeeting(message: String, showSessionTime: Boolean)
        fun onMeetingPasswordRequired(firstAttempt: Boolean)
        fun onMeetingAuthRequired(zoomMeetingUrl: String?)
        fun onConnectingTo(room: ZoomRoom)
        fun onDisconnectingFrom(room: ZoomRoom)
        fun onDisconnectedFromMeeting()
        fun onMeetingStateUpdated(room: ZoomRoom, state: ZoomMeetingState.InMeeting)
        fun onMeetingEvent(event: ZoomMeetingEvent)
    }

    private var view: View? = null
    private var scope: CoroutineScope? = null
    /** The session's meeting, once [connect] bound it. */
    private var meeting: ZoomMeeting? = null
    /** Whether this attach told the view that the SDK is ready. */
    private var initializedShown = false
    /** Whether the meeting's passcode was asked before in this join (a second ask means a wrong one). */
    private var passwordAsked = false

    fun attachView(view: View) {
        this.view = view
        initializedShown = false
        val scope = MainScope().also { this.scope = it }
        if (!zoomProvider.getZoomState().initialized) {
            view.onZoomInitialization()
            scope.launch { zoomProvider.initialize() }
        }
        scope.launch { zoomProvider.zoomUpdatesFlow().collect { onState(it) } }
        scope.launch { zoomProvider.zoomErrorsFlow().collect { onError(it) } }
        scope.launch { zoomProvider.zoomMeetingEventsFlow().collect { event -> event?.let { this@ZoomPlayerPresenter.view?.onMeetingEvent(it) } } }
    }

    fun detachView() {
        scope?.cancel()
        scope = null
        view = null
    }

    /** Binds the session's meeting and shows its state; [join] enters it. */
    fun connect(stream: ZoomStream) {
        if (meeting?.id != stream.id) {
            meeting = ZoomMeeting.create(stream.id, stream.url, stream.allowLeaveBreakout)
            passwordAsked = false
        }
        val state = zoomProvider.getZoomState()
        if (state.initialized && initializedShown) render(state)
    }

    /** Joins the bound meeting, unless it is already joined or being joined. */
    fun join() {
        val meeting = meeting ?: return
        val state = zoomProvider.getZoomState()
        val joined = state.meeting?.id == meeting.id &&
                state.meetingState !is ZoomMeetingState.Idle && state.meetingState !is ZoomMeetingState.Failed
        if (!joined) {
            // A new join's first ask of the passcode is no wrong one (as after "try again").
            passwordAsked = false
            zoomProvider.join(meeting)
        }
    }

    fun setMeetingPassword(password: String) {
        val meeting = meeting?.copy(password = password) ?: return
        this.meeting = meeting
        zoomProvider.resolveUserDataError(meeting)
    }

    fun requestLeave() = zoomProvider.requestLeave()

    fun leave() = zoomProvider.leave()

    fun joinBreakout() = zoomProvider.joinBreakout()

    fun leaveBreakout() = zoomProvider.leaveBreakout()

    fun setVideo(enabled: Boolean) = zoomProvider.setCamera(enabled)

    fun setMicrophone(enabled: Boolean) = zoomProvider.setMicrophone(enabled)

    fun setSpeakers(enabled: Boolean) = zoomProvider.setSpeakers(enabled)

    fun openChat() = zoomProvider.openChat()

    fun openQA() = zoomProvider.openQA()

    fun resolveError() = zoomProvider.resolveError()

    fun resolveEvent() = zoomProvider.resolveEvent()

    private fun onState(state: ZoomState) {
        if (!state.initialized) return
        if (!initializedShown) {
            initializedShown = true
            view?.onZoomInitialized()
        }
        render(state)
    }

    private fun render(state: ZoomState) {
        val view = view ?: return
        val meeting = meeting ?: return
        // Another meeting, or none, is as good as being out of this one.
        if (state.meeting?.id != meeting.id) {
            view.onDisconnectedFromMeeting()
            return
        }
        val room = state.room
        when (room.breakout().state) {
            MeetingBreakoutState.ENTERING -> return view.onConnectingTo(room)
            MeetingBreakoutState.LEAVING -> return view.onDisconnectingFrom(room)
            else -> Unit
        }
        when (val meetingState = state.meetingState) {
            ZoomMeetingState.Idle, ZoomMeetingState.Failed -> view.onDisconnectedFromMeeting()
            ZoomMeetingState.Connecting, ZoomMeetingState.Reconnecting -> view.onConnectingTo(room)
            ZoomMeetingState.WaitingForHost -> view.onWaitingForMeeting(context.getString(R.string.zoom_meeting_wait_for_host), true)
            ZoomMeetingState.InWaitingRoom -> view.onWaitingForMeeting(context.getString(R.string.zoom_meeting_waiting_room), false)
            ZoomMeetingState.Disconnecting -> view.onDisconnectingFrom(room)
            is ZoomMeetingState.InMeeting -> view.onMeetingStateUpdated(room, meetingState)
        }
    }

    private fun onError(error: ZoomHelperError) {
        val view = view ?: return
        when (error) {
            ZoomHelperError.None -> Unit
            ZoomHelperError.LoginRequired -> view.onMeetingAuthRequired(meeting?.webUrl)
            is ZoomHelperError.MeetingUserDataMissing -> {
                if (error.handler is ZoomPasswordHandlerImpl) {
                    view.onMeetingPasswordRequired(!passwordAsked)
                    passwordAsked = true
                } else {
                    // The name and e-mail the meeting asks for are the signed-in user's (from the
                    // profile); only the player of the meeting being joined gives them.
                    val meeting = meeting?.takeIf { it.id == zoomProvider.getZoomState().meeting?.id } ?: return
                    scope?.launch {
                        val profile = runCatching { userProfileProvider.justProfile().await() }.getOrNull()
                        zoomProvider.resolveUserDataError(profile?.let { p ->
                            meeting.copy(userName = listOfNotNull(p.firstName, p.lastName).joinToString(" ").ifBlank { meeting.userName },
                                    userEmail = p.email ?: meeting.userEmail)
                        } ?: meeting)
                    }
                }
            }
            else -> view.onError(error)
        }
    }
}
