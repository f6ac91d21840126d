/*
 * Plays a live session's HLS stream inside a floating window. Inflating the layout in onCreate
 * binds the views, hooks up the gesture helper and the control buttons, then attaches the two
 * presenters. The session presenter reports whether the session is live with a supported stream;
 * if so, the HLS presenter connects, and its playback, buffering, event and error callbacks drive
 * the progress spinner and the controls state. Drag, expand, fullscreen, title and close requests
 * go out through nullable callback properties that the window host sets. Both presenters must be
 * assigned before onCreate, and the other callbacks need the lateinit views that onCreate binds.
 */
package com.brivivel.android.app.floatingwindow.players

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START

import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.floatingwindow.WindowContent
import com.brivivel.android.app.floatingwindow.WindowGestureHelper
import com.brivivel.android.app.fragments.schedule.stream.HLSFullscreenPlayerFragment
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.RtmpStream
import com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.player.HLSPlayerView
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent

class HLSFloatingPlayer(
    private val context: Context,
    private val eventId: String?,
    private val sessionId: String,
) : WindowContent,
    HLSPlayerPresenter.View,
    SessionPlayerPresenter.View {

    /**
     * Must be assigned before onCreate, because onViewCreated sets its sessionId and attaches this
     * view to it.
     */
    lateinit var presenter: HLSPlayerPresenter

    lateinit var sessionPlayerPresenter: SessionPlayerPresenter

    private lateinit var view: ConstraintLayout
    private lateinit var playerView: HLSPlayerView
    private lateinit var playerControls: ConstraintLayout
    private lateinit var progress: MaterialProgressView
    private lateinit var labelLiveBig: ViewGroup
    private lateinit var labelLive: TextView
    private lateinit var labelViewers: TextView
    private lateinit var labelLiveSmall: FrameLayout

    /**
     * Built in onViewCreated after the playerView click listener is registered; that listener
     * reads it only when a click happens, so the order holds.
     */
    private lateinit var controlsManager: FloatingHLSControlsManagerImpl
    private val gestureHelper = WindowGestureHelper(context)
    /**
     * Set by onHappeningNow. While false, both live labels stay hidden and the controls state is
     * told that seeking applies.
     */
    private var isHappeningNow = false
    /**
     * Mirrors the last onExpanded value. onDoubleTap asks for the opposite but does not change
     * this field itself.
     */
    private var expanded = false

    /**
     * Set only after a live Brivivel or RTMP session is accepted. While it is null, each onResume
     * asks for the session state again.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null

    /**
     * Assigned by the window host. Every call site uses ?.invoke, so an unset callback silently
     * drops the request.
     */
    override var onDrag: ((Int, Int) -> Unit)? = null
    override var onFullscreen: ((Intent) -> Unit)? = null
    override var onTitleUpdated: ((CharSequence) -> Unit)? = null
    override var onExpand: ((Boolean) -> Unit)? = null
    override var onClose: (() -> Unit)? = null
    override var onRequestFocus: ((Boolean) -> Unit)? = null

    /**
     * Builds a fullscreen fragment for the same session and wraps it in a FullScreenActivity
     * intent. It only hands the intent to onFullscreen; starting it is up to the host.
     */
    private fun enterFullscreen() {
        val params = StreamPlayerParams(sessionId = sessionId)
        val fragment = ContentSwitcherCompat.asFragment(params, HLSFullscreenPlayerFragment::class.java)
        val intent = FullScreenActivity.intent(context, context.getString(R.string.builder_app_id), eventId, fragment)
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        onFullscreen?.invoke(intent)
    }

    /**
     * Returns true so the gesture helper treats the double tap as consumed. The expand state flips
     * only once the host calls onExpanded back.
     */
    internal fun onDoubleTap(): Boolean {
        onExpand?.invoke(!expanded)
        return true
    }

    internal fun onDrag(dx: Int, dy: Int) {
        onDrag?.invoke(dx, dy)
    }

    internal fun onLongPress(): Boolean {
        enterFullscreen()
        return true
    }

    /**
     * Binds views by id from the inflated layout. labelLive and labelViewers are looked up inside
     * labelLiveBig, not in the root.
     */
    private fun onViewCreated(view: View) {
        this.view = view.findViewById(R.id.hls_player_floating_view)
        playerView = view.findViewById(R.id.hls_player_view)
        labelLiveBig = view.findViewById(R.id.stream_label_live_big)
        labelLive = labelLiveBig.findViewById(R.id.stream_label_live)
        labelViewers = labelLiveBig.findViewById(R.id.stream_label_viewers)
        labelLiveSmall = view.findViewById(R.id.stream_label_live_small)
        playerControls = view.findViewById(R.id.stream_player_controls)
        progress = view.findViewById(R.id.progress)

        playerView.setOnClickListener {
            controlsManager.toggleControls()
        }

        controlsManager = FloatingHLSControlsManagerImpl(playerControls).apply {
            fullscreenButton.setOnClickListener {
                enterFullscreen()
            }
            // Each control action passes the seek bar's current position to the presenter along
            // with the play, pause or mute request.
            playPauseToggle.setOnClickListener {
                if (playPauseToggle.isChecked) {
                    presenter.pause(seekBar.getPosition())
                } else {
                    presenter.play(seekBar.getPosition())
                }
            }
            soundToggle.setOnClickListener {
                // Mutes when the toggle is unchecked after the click and unmutes when it is
                // checked.
                presenter.setMute(!soundToggle.isChecked, seekBar.getPosition())
            }
            seekBar.setOnSeekTo { pos, playbackPosition ->
                presenter.seekTo(pos, playbackPosition)
            }
        }

        gestureHelper.onLongPress = { onLongPress() }
        gestureHelper.onDoubleTap = { onDoubleTap() }
        gestureHelper.onDrag = { dx, dy -> onDrag(dx, dy) }
        gestureHelper.attach(playerView)

        // The session id is set before attachView so the presenter already has it when the view
        // attaches.
        presenter.sessionId = sessionId
        presenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
    }

    /**
     * Picks the label from two flags: not happening now hides both labels; happening now and
     * expanded shows only the big label; happening now and minimized shows only the small one.
     */
    private fun updateLiveLabel() {
        when {
            !isHappeningNow -> {
                makeGone(labelLiveBig, labelLiveSmall)
            }
            expanded -> {
                makeVisible(labelLiveBig)
                makeGone(labelLiveSmall)
            }
            else -> {
                makeGone(labelLiveBig)
                makeVisible(labelLiveSmall)
            }
        }
    }

    // Rearranges the control buttons for the expanded or minimized window.
    private fun updatePlayerControlsLayout() {
        when {
            expanded -> {
                // Expanded layout: fullscreen is pinned to the end, sound sits just before it, and
                // play/pause is centred between the parent edges. Their old bottom and start
                // anchors are cleared so the minimized constraints cannot pull against the new
                // ones.
                ConstraintSet().apply {
                    clone(playerControls)
                    connect(
                        R.id.player_button_sound,
                        END,
                        R.id.player_button_fullscreen,
                        START,
                    )
                    clear(R.id.player_button_sound, BOTTOM)
                    clear(R.id.player_button_sound, START)
                    connect(
                        R.id.player_button_play_pause,
                        START,
                        PARENT_ID,
                        START,
                    )
                    connect(
                        R.id.player_button_play_pause,
                        END,
                        PARENT_ID,
                        END,
                    )
                    connect(
                        R.id.player_button_fullscreen,
                        END,
                        PARENT_ID,
                        END,
                    )
                    clear(R.id.player_button_fullscreen, BOTTOM)
                    clear(R.id.player_button_fullscreen, START)
                }.applyTo(playerControls)
            }
            else -> {
                // Minimized layout: sound, play/pause and fullscreen form a start-to-end chain,
                // with sound and fullscreen anchored to the bottom of the parent.
                ConstraintSet().apply {
                    clone(playerControls)
                    connect(
                        R.id.player_button_sound,
                        START,
                        PARENT_ID,
                        START,
                    )
                    connect(
                        R.id.player_button_sound,
                        END,
                        R.id.player_button_play_pause,
                        START,
                    )
                    connect(
                        R.id.player_button_sound,
                        BOTTOM,
                        PARENT_ID,
                        BOTTOM,
                    )
                    connect(
                        R.id.player_button_play_pause,
                        START,
                        R.id.player_button_sound,
                        END,
                    )
                    connect(
                        R.id.player_button_play_pause,
                        END,
                        R.id.player_button_fullscreen,
                        START,
                    )
                    connect(
                        R.id.player_button_fullscreen,
                        START,
                        R.id.player_button_play_pause,
                        END,
                    )
                    connect(
                        R.id.player_button_fullscreen,
                        BOTTOM,
                        PARENT_ID,
                        BOTTOM,
                    )
                }.applyTo(playerControls)
            }
        }
        // The seek bar switches to its minimized form whenever the window is not expanded.
        controlsManager.seekBar.showMinimized(!expanded)
    }

    /**
     * Inflates without attaching to parent, because the host adds the returned view itself.
     */
    override fun onCreate(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.floating_view_hls_player, parent, false)
        onViewCreated(view)
        return view
    }

    /**
     * Only a session that is not happening now wires the player's duration, position and buffering
     * updates into the seek bar; a live session shows the live label instead.
     */
    override fun onHappeningNow(happeningNow: Boolean) {
        isHappeningNow = happeningNow
        updateLiveLabel()
        if (happeningNow) {
            makeVisible(labelLive)
        } else {
            makeGone(labelLive)
            playerView.setOnDurationChanged(controlsManager.seekBar::setDuration)
            playerView.setOnPositionChanged(controlsManager.seekBar::setCurrentPosition)
            playerView.setOnBufferingChanged(controlsManager.seekBar::setBuffering)
        }
    }

    /**
     * A count of zero or less hides the viewer label instead of showing "0".
     */
    override fun onViewers(count: Int) {
        if (count > 0) {
            makeVisible(labelViewers)
            labelViewers.text = count.toString()
        } else {
            makeGone(labelViewers)
        }
    }

    /**
     * Resumes playback each time, but asks for the session state again only until a session has
     * been accepted.
     */
    override fun onResume() {
        playerView.onResume()
        if (sessionInfo == null) {
            sessionPlayerPresenter.checkCurrentSessionState()
        }
    }

    /**
     * Detaches gestures and the player from playerView before the presenters let go of this view.
     */
    override fun onDestroy() {
        super<WindowContent>.onDestroy()
        gestureHelper.detach(playerView)
        playerView.detachPlayer()
        presenter.detachView()
        sessionPlayerPresenter.detachView()
    }

    /**
     * Any playback report ends loading. The state takes the inverse of inSilence, the playing
     * flag, and true when the session is not happening now.
     */
    override fun onPlaying(playing: Boolean, inSilence: Boolean) {
        progress.hide()
        controlsManager.toState(
            PlayerControlsState.InHLSMeeting(
                !inSilence,
                playing,
                !isHappeningNow
            )
        )
    }

    /**
     * Any stream error is handed to the fullscreen player rather than handled in the window.
     */
    override fun onError(error: StreamError) {
        enterFullscreen()
    }

    /**
     * Only the end of a session that is not happening now clears it and closes the window. Every
     * other event, including StreamEnded while live, opens fullscreen.
     */
    override fun onEvent(event: StreamEvent) {
        if (event == StreamEvent.StreamEnded && !isHappeningNow) {
            sessionPlayerPresenter.clearLiveSession()
            onClose?.invoke()
        } else {
            enterFullscreen()
        }
    }

    /**
     * Example: isLive true with an RtmpStream connects; isLive true with some other stream type,
     * or isLive false, closes the window.
     */
    override fun onCurrentSessionState(liveStreamInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        when {
            // Only Brivivel and RTMP streams are played here. Anything else, or a session that is
            // not live, closes the window.
            isLive && (liveStreamInfo.getStream() is BrivivelStream || liveStreamInfo.getStream() is RtmpStream) -> {
                // The title goes out only when both the session and its title are non-null.
                liveStreamInfo?.session?.title()?.let {
                    onTitleUpdated?.invoke(it)
                }
                sessionInfo = liveStreamInfo
                // The player type is marked DETACHED before the HLS presenter connects.
                sessionPlayerPresenter.updatePlayerType(PlayerType.DETACHED)
                presenter.connect()
            }
            else -> {
                onClose?.invoke()
            }
        }
    }

    /**
     * These session callbacks need no action in the floating window.
     */
    override fun onCurrentSessionMadeLive() {}

    override fun onCallInProgress(callee: Attendee) {}

    override fun onAnotherSessionLive() {}

    override fun onRecordingAvailable(url: String?) {}

    override fun onRecordingUnavailable() {}

    /**
     * Attaches the player when the stream starts; onDestroy detaches it.
     */
    override fun onStreamStarted() {
        playerView.attachPlayer()
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    override fun onStreamStopped() {
        progress.hide()
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    /**
     * The host confirms the new size here. The controls are laid out again before the labels are
     * updated.
     */
    override fun onExpanded(expanded: Boolean) {
        this.expanded = expanded
        updatePlayerControlsLayout()
        updateLiveLabel()
    }

    /**
     * Stops playback at the current seek position, then clears the live session before closing.
     * onStreamUnavailable does the same without the stop.
     */
    override fun onCloseSelf() {
        presenter.stop(controlsManager.seekBar.getPosition())
        sessionPlayerPresenter.clearLiveSession()
        onClose?.invoke()
    }

    /**
     * The finishing flag is ignored; the player is paused either way.
     */
    override fun onPause(finishing: Boolean) {
        playerView.onPause()
    }

    override fun onStreamUnavailable() {
        sessionPlayerPresenter.clearLiveSession()
        onClose?.invoke()
    }

    /**
     * Shows the spinner and the connecting state; onPlaying and onStreamStopped hide the spinner
     * again.
     */
    override fun onStreamBuffering() {
        progress.show()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }
}
