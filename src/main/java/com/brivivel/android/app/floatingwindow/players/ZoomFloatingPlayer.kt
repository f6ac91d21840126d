package com.brivivel.android.app.floatingwindow.players

import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.floatingwindow.WindowContent
import com.brivivel.android.app.floatingwindow.WindowGestureHelper
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState
import com.brivivel.android.app.fragments.schedule.stream.ZoomFullscreenPlayerFragment
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeetingEvent
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomRoom
import com.brivivel.zoom.breakout
import com.brivivel.zoom.view.ZoomMainVideoView

/**
 * Floating-window content of a session's meeting: its video under the floating meeting controls
 * ([FloatingControlsManagerImpl]); the view of both the meeting and the session presenters, which
 * must be assigned before onCreate.
 */
class ZoomFloatingPlayer(
    private val context: Context,
    private val eventId: String?,
    private val stream: ZoomStream
) : WindowContent, ZoomPlayerPresenter.View, SessionPlayerPresenter.View {

    lateinit var presenter: ZoomPlayerPresenter
    lateinit var sessionPlayerPresenter: SessionPlayerPresenter

    override var onExpand: ((expand: Boolean) -> Unit)? = null
    override var onClose: (() -> Unit)? = null
    override var onRequestFocus: ((focus: Boolean) -> Unit)? = null
    override var onFullscreen: ((Intent) -> Unit)? = null
    override var onDrag: ((dx: Int, dy: Int) -> Unit)? = null
    override var onTitleUpdated: ((CharSequence) -> Unit)? = null

    private val gestureHelper = WindowGestureHelper(context)
    private lateinit var playerView: ZoomMainVideoView
    private lateinit var progress: MaterialProgressView
    private lateinit var controlsManager: FloatingControlsManagerImpl
    private var expanded = false
    /** Whether the full-screen player took the meeting's error on. */
    private var handedOver = false

    override fun onCreate(parent: ViewGroup): View {
        // The controls are material widgets, which need the app's theme.
        val view = LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme)).inflate(R.layout.fragment_zoom_player_inline, parent, false)
        playerView = view.findViewById<ZoomMainVideoView>(R.id.zoom_player).apply {
            setResizeMode(1)
            setAspectRatio(1.7777778f)
        }
        progress = view.findViewById(R.id.progress)
        // The floating controls fade their layout's scrim in and out (the HLS window's).
        val overlay = view.findViewById<ConstraintLayout>(R.id.zoom_player_overlay_layout).apply { setBackgroundColor(0x66000000) }
        controlsManager = FloatingControlsManagerImpl(overlay).apply {
            // The keyboard types the passcode only while the window takes focus (from the ask to its submit).
            onPasswordSubmit = { onRequestFocus?.invoke(false); presenter.setMeetingPassword(it) }
            leaveButton.setOnClickListener { onCloseSelf() }
            fullscreenButton.setOnClickListener { enterFullscreen() }
            roomToggle.setOnClickListener { if (roomToggle.isChecked) presenter.joinBreakout() else presenter.leaveBreakout() }
            toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.zoom_meeting_control_microphone -> presenter.setMicrophone(!item.isChecked)
                    R.id.zoom_meeting_control_speakers -> presenter.setSpeakers(!item.isChecked)
                    R.id.zoom_meeting_control_camera -> presenter.setVideo(!item.isChecked)
                    R.id.zoom_meeting_control_chat -> presenter.openChat()
                    R.id.zoom_meeting_control_qa -> presenter.openQA()
                    else -> return@setOnMenuItemClickListener false
                }
                true
            }
        }
        playerView.setOnClickListener { controlsManager.toggleControls() }
        gestureHelper.onLongPress = { enterFullscreen(); true }
        gestureHelper.onDoubleTap = { onExpand?.invoke(!expanded); true }
        gestureHelper.onDrag = { dx, dy -> onDrag?.invoke(dx, dy) }
        gestureHelper.attach(playerView)

        presenter.connect(stream)
        presenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
        return view
    }

    /** The session's full-screen meeting player, which takes the meeting back from the window. */
    private fun enterFullscreen() {
        val fragment = ContentSwitcherCompat.asFragment(StreamPlayerParams(), ZoomFullscreenPlayerFragment::class.java)
        onFullscreen?.invoke(FullScreenActivity.intent(context, context.getString(R.string.builder_app_id), eventId, fragment).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
    }

    override fun onExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /** Leave and the window's close button: the meeting is left and the session is no longer live. */
    override fun onCloseSelf() {
        presenter.leave()
        sessionPlayerPresenter.clearLiveSession()
        onClose?.invoke()
    }

    override fun onResume() {
        playerView.onResume()
        sessionPlayerPresenter.checkCurrentSessionState()
    }

    override fun onPause(finishing: Boolean) {
        playerView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        gestureHelper.detach(playerView)
        presenter.detachView()
        sessionPlayerPresenter.detachView()
        playerView.hideVideo()
        controlsManager.destroy()
    }

    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        if (isLive && sessionInfo.getStream() is ZoomStream) {
            sessionInfo?.let { onTitleUpdated?.invoke(it.session.title()) }
            sessionPlayerPresenter.updatePlayerType(PlayerType.DETACHED)
        } else {
            onClose?.invoke()
        }
    }

    override fun onCurrentSessionMadeLive() = Unit

    override fun onCallInProgress(callee: Attendee) = Unit

    override fun onAnotherSessionLive() = Unit

    override fun onZoomInitialization() = progress.show()

    override fun onZoomInitialized() = progress.hide()

    /** An error, or a sign-in the meeting asks for, is shown by the full-screen player, which takes the live session on. */
    override fun onError(error: ZoomHelperError) {
        handedOver = true
        enterFullscreen()
    }

    override fun onMeetingAuthRequired(zoomMeetingUrl: String?) {
        handedOver = true
        enterFullscreen()
    }

    override fun onWaitingForMeeting(message: String, showSessionTime: Boolean) {
        progress.hide()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    /** A later ask first tells the wrong passcode, as the session's players do, over other apps as the window is. */
    override fun onMeetingPasswordRequired(firstAttempt: Boolean) {
        progress.hide()
        onRequestFocus?.invoke(true)
        if (firstAttempt) controlsManager.toState(PlayerControlsState.MeetingPassword)
        else with(MaterialDialog.Builder(ContextThemeWrapper(context, R.style.AppTheme))) {
            title(R.string.zoom_dialog_incorrect_password_title)
            content(R.string.zoom_dialog_incorrect_password_message)
            negativeText(R.string.close)
            dismissListener { controlsManager.toState(PlayerControlsState.MeetingPassword) }
            cancelable(false)
            build().apply { window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) }.show()
        }
    }

    override fun onConnectingTo(room: ZoomRoom) {
        progress.show()
        playerView.hideVideo()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onDisconnectingFrom(room: ZoomRoom) = onConnectingTo(room)

    /**
     * The meeting was left or ended elsewhere: the window closes (the session stays live for the full screen's Try again).
     * A meeting that ends by itself tells its reason beside its Idle, in either order, so the window closes a turn later.
     */
    override fun onDisconnectedFromMeeting() {
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            if (!handedOver) sessionPlayerPresenter.clearLiveSession()
            onClose?.invoke()
        }
    }

    override fun onMeetingStateUpdated(room: ZoomRoom, state: ZoomMeetingState.InMeeting) {
        progress.hide()
        state.sharingUserId?.let { playerView.showSharedScreen(it) } ?: playerView.showActive()
        controlsManager.toState(PlayerControlsState.InZoomMeeting(audioState = state.audioState, videoState = state.videoState,
                breakoutState = breakout(room).state, chatEnabled = state.chatEnabled, qaEnabled = state.qaEnabled))
    }

    /** The host's asks open the players' dialogs, over other apps as the window is; the meeting's end closes the window. */
    override fun onMeetingEvent(event: ZoomMeetingEvent) {
        presenter.resolveEvent()
        when (event) {
            ZoomMeetingEvent.EnableMicrophoneAsked -> ask(R.string.zoom_dialog_ask_unmute_title, R.string.zoom_dialog_ask_unmute_message,
                    R.string.unmute) { presenter.setMicrophone(true) }
            ZoomMeetingEvent.EnableCameraAsked -> ask(R.string.zoom_dialog_ask_video_title, R.string.zoom_dialog_ask_video_message,
                    R.string.start_video) { presenter.setVideo(true) }
            ZoomMeetingEvent.MeetingFinished -> onDisconnectedFromMeeting()
            else -> Unit
        }
    }

    private fun ask(title: Int, message: Int, positive: Int, onPositive: () -> Unit) {
        val themed = ContextThemeWrapper(context, R.style.AppTheme)
        with(MaterialDialog.Builder(themed)) {
            title(title)
            content(message)
            negativeText(R.string.later)
            negativeColor(ContextCompat.getColor(themed, R.color.salmon))
            positiveText(positive)
            onPositive { _, _ -> onPositive() }
            build().apply { window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) }.show()
        }
    }
}
