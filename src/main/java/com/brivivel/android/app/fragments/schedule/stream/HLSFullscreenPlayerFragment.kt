/*
 * Plays a live session's HLS stream fullscreen and hands it over to a floating window when the
 * screen is left. The fragment is the view for three presenters. onStart attaches all three and
 * asks the session presenter for the current state. A live session with a supported stream makes
 * the HLS presenter connect, and its callbacks then drive the progress view, the labels and the
 * controls manager. Error and end dialogs resolve through the presenter before closing. onStop
 * detaches everything and, unless showDetachedOnStop was cleared, reopens the session in the
 * floating window.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.RtmpStream
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.permissions.hasOverlayWindowPermission
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.player.HLSPlayerView
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementing the three presenter View interfaces lets one fragment receive session-state,
 * floating-window and playback callbacks.
 */
class HLSFullscreenPlayerFragment : BaseAppFragmentKt(), ParametrizedFragment,
        AppStageInjectable, SessionPlayerPresenter.View, FloatingWindowPresenter.View, HLSPlayerPresenter.View {

    /**
     * This is lateinit, so any use before assignment throws; onStart is the first lifecycle step
     * here that uses it.
     */
    lateinit var presenter: HLSPlayerPresenter

    private val playerView: HLSPlayerView by bindView(this, R.id.hls_player_view)
    private val labelLive: TextView by bindView(this, R.id.stream_label_live)
    private val labelViewers: TextView by bindView(this, R.id.stream_label_viewers)
    private val progress: MaterialProgressView by bindView(this, R.id.progress)
    private val playerControlsLayout: View by bindView(this, R.id.stream_player_controls)

    /**
     * Starts true, closePlayer clears it and onBackPressed copies detachOnClose into it. Only a
     * true value lets onStop open the floating window and pause playback without overlay
     * permission.
     */
    private var showDetachedOnStop = AtomicBoolean(true)
    lateinit var sessionPlayerPresenter: SessionPlayerPresenter
    lateinit var floatingWindowPresenter: FloatingWindowPresenter

    /**
     * Stays null until onCurrentSessionState runs; while null, onStop shows no floating window and
     * onSessionLive skips the hide call.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null
    /**
     * Passed negated into InHLSMeeting, and it decides whether StreamEnded asks the user before
     * closing.
     */
    private var isHappeningNow: Boolean = false
    /**
     * Created in onViewCreated; onError, onPlaying and onStop read its rewind bar, so they depend
     * on the view existing.
     */
    private lateinit var controlsManager: FullscreenHLSControlsManagerImpl

    override fun getParams(): ContentParams = ContentParamsReader.readParams(this)

    override fun getLayoutResource() = R.layout.fragment_hls_player_fullscreen

    override fun startInFullscreenMode() = true

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    /**
     * Clears the live session before closing, and the cleared flag keeps the following onStop from
     * reopening the floating window.
     */
    private fun closePlayer() {
        sessionPlayerPresenter.clearLiveSession()
        closeFragment()
        showDetachedOnStop.set(false)
    }

    /**
     * Evaluated on each access, so every onPlaying passes the current orientation.
     */
    private val isLandscape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    private fun onSessionLive(isLive: Boolean) {
        val stream = getStream(sessionInfo)
        // Only BrivivelStream and RtmpStream sessions play here; anything else, or a session that
        // is not live, closes the fragment.
        if (isLive && (stream is BrivivelStream || stream is RtmpStream)) {
            // If live and supported, the session's floating window is hidden first, the player
            // type is marked FULLSCREEN, and only then does the HLS presenter connect.
            sessionInfo?.let { floatingWindowPresenter.hide(it) }
            sessionPlayerPresenter.updatePlayerType(PlayerType.FULLSCREEN)
            presenter.connect()
        } else {
            closeFragment()
        }
    }

    /**
     * Passed to the controls manager as its show/hide callback, so the system bars appear and
     * disappear together with the controls; does nothing without an activity.
     */
    internal fun onShowControls(show: Boolean) {
        activity?.let {
            val activity = it
            activity.updateSystemUiVisibility { int: Int ->
                var updateFlags = int
                // Example: while hidden all three flags are set, so showing clears each of them.
                listOf(View.SYSTEM_UI_FLAG_FULLSCREEN,
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                        .forEach { flag ->
                            // showing the controls clears each flag, hiding them sets it
                            updateFlags = if (show) {
                                updateFlags and flag.inv()
                            } else {
                                updateFlags or flag
                            }
                        }
                updateFlags
            }
        }
    }

    /**
     * Read-modify-write of the decor view flags: the lambda receives the current value and
     * whatever it returns replaces them completely.
     */
    private inline fun Activity.updateSystemUiVisibility(updateOperation: (Int) -> Int) {
        val decorView = window.decorView
        val currentFlags = decorView.systemUiVisibility
        decorView.systemUiVisibility = updateOperation(currentFlags)
    }

    /**
     * Sets a transparent navigation bar, layout flags that draw behind the bars, and
     * keep-screen-on for the whole window.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            val activity = it
            activity.window.navigationBarColor = Color.TRANSPARENT
            // lay the content out behind the system bars, replacing the current flags
            activity.updateSystemUiVisibility {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Closes without clearing the live session or the detach flag, so onStop may still move the
     * session into the floating window.
     */
    override fun onAnotherSessionLive() {
        closeFragment()
    }

    override fun onCallInProgress(callee: Attendee) {
        closeFragment()
    }

    /**
     * Stops at the current rewind position and clears the live session before asking anything. The
     * dialog cannot be cancelled, so only Close dismisses it, which resolves the error and then
     * runs closePlayer.
     */
    override fun onError(error: StreamError) {
        presenter.stop(controlsManager.rewindBar.position)
        sessionPlayerPresenter.clearLiveSession()
        if (error is StreamError.DataLoadingError) {
            MaterialDialog.Builder(requireContext()).apply {
                title(R.string.zoom_dialog_session_unavailable_title)
                content(R.string.zoom_dialog_session_unavailable_message)
                negativeText(R.string.close)
                onNegative { _, _ ->
                    presenter.resolveError()
                    closePlayer()
                }
                cancelable(false)
                show()
            }
        } else {
            MaterialDialog.Builder(requireContext()).apply {
                title(R.string.something_went_wrong)
                content(R.string.zoom_dialog_general_error)
                negativeText(R.string.close)
                onNegative { _, _ ->
                    presenter.resolveError()
                    closePlayer()
                }
                cancelable(false)
                show()
            }
        }
    }

    /**
     * Only StreamEnded is handled; when isHappeningNow is false the event is resolved and the
     * player closed with no dialog.
     */
    override fun onEvent(event: StreamEvent) {
        if (event is StreamEvent.StreamEnded) {
            if (isHappeningNow) {
                MaterialDialog.Builder(requireContext()).apply {
                    title(R.string.zoom_dialog_session_ended_title)
                    content(R.string.zoom_dialog_session_ended_message)
                    negativeText(R.string.close)
                    onNegative { _, _ ->
                        presenter.resolveEvent()
                        closePlayer()
                    }
                    cancelable(false)
                    show()
                }
            } else {
                presenter.resolveEvent()
                closePlayer()
            }
        }
    }

    /**
     * Reads StreamPlayerParams from the "content_params" argument; missing arguments or params
     * throw IllegalStateException, and other params types fail the cast.
     */
    override fun onBackPressed(): Boolean {
        arguments?.let { arguments ->
            val params = (arguments.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as StreamPlayerParams
            showDetachedOnStop.set(params.detachOnClose)
        } ?: throw IllegalStateException("Fragment arguments is empty")
        return super.onBackPressed()
    }

    /**
     * When not live, duration, position and buffering are wired into the rewind bar; the listeners
     * are re-set on every false call.
     */
    override fun onHappeningNow(isLive: Boolean) {
        isHappeningNow = isLive
        if (isLive) {
            makeVisible(labelLive)
        } else {
            makeGone(labelLive)
            playerView.setOnDurationChanged(controlsManager.rewindBar::setDuration)
            playerView.setOnPositionChanged(controlsManager.rewindBar::setCurrentPosition)
            playerView.setOnBufferingChanged(controlsManager.rewindBar::setBuffering)
        }
    }

    /**
     * The version checks here and in onResume, onStart and onStop are complementary: M is 23 and N
     * is 24, so API 23 pauses here while API 24 and up pauses in onStop.
     */
    override fun onPause() {
        floatingWindowPresenter.prepareForShowing()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            playerView.onPause()
        }
        super.onPause()
    }

    /**
     * The controls get sound on as !muted, the playing state, !isHappeningNow and the current
     * landscape value.
     */
    override fun onPlaying(playing: Boolean, muted: Boolean) {
        progress.hide()
        controlsManager.toState(PlayerControlsState.InHLSMeeting(!muted, playing, !isHappeningNow,
                isLandscape))
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            playerView.onResume()
        }
    }

    /**
     * Reuses the sessionInfo stored by an earlier onCurrentSessionState.
     */
    override fun onCurrentSessionMadeLive() {
        onSessionLive(true)
    }

    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        // Stored first because onSessionLive reads the field, not the parameter.
        this.sessionInfo = sessionInfo
        onSessionLive(isLive)
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            playerView.onResume()
        }
        presenter.attachView(this)
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
        // Runs after attachView so the state callback reaches this fragment.
        sessionPlayerPresenter.checkCurrentSessionState()
    }


    override fun onStop() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            playerView.onPause()
        }
        // The player leaves the view on every stop; onStreamStarted attaches it again.
        playerView.detachPlayer()
        // A configuration change skips the floating window so rotation keeps the fullscreen
        // player.
        if (showDetachedOnStop.get() && !baseActivity.isChangingConfigurations) {
            val sessionInfo = this.sessionInfo
            if (sessionInfo != null) {
                floatingWindowPresenter.show(sessionInfo)
            }
            context?.let {
                // Without overlay permission playback is paused at the rewind position.
                if (!hasOverlayWindowPermission(it)) {
                    presenter.pause(controlsManager.rewindBar.position)
                }
            }
        }
        // All three presenters detach before super.onStop, mirroring the attach order in onStart.
        floatingWindowPresenter.detachView(this)
        sessionPlayerPresenter.detachView()
        presenter.detachView()
        super.onStop()
    }

    override fun onStreamBuffering() {
        // Buffering shows the spinner and the connecting state; onPlaying later hides the spinner.
        progress.show()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onStreamStarted() {
        // Re-attaches the player that onStop detached.
        playerView.attachPlayer()
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    override fun onStreamStopped() {
        progress.hide()
        // Both labels are hidden once the stream stops, whatever their previous state.
        makeGone(labelLive, labelViewers)
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    /**
     * Closes like the dialogs do but without calling a resolve method.
     */
    override fun onStreamUnavailable() = closePlayer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click lambda reads controlsManager only when clicked, after the assignment below.
        playerView.setOnClickListener { controlsManager.toggleControls() }
        controlsManager = FullscreenHLSControlsManagerImpl(playerControlsLayout, this::onShowControls).apply {
            closeButton.setOnClickListener { closeFragment() }
            // A checked play button is treated as playing, so a click pauses, otherwise plays;
            // both pass the current rewind position.
            playButton.setOnClickListener { if (playButton.isChecked) presenter.pause(rewindBar.position) else presenter.play(rewindBar.position) }
            // Mute is the inverse of the sound button's checked state.
            soundButton.setOnClickListener { presenter.setMute(!soundButton.isChecked, rewindBar.position) }
            rewindBar.setOnSeekTo(presenter::seekTo)
        }

        ((params as StreamPlayerParams).sessionId)?.let { sessionId ->
            presenter.setSessionId(sessionId)
        }
    }

    override fun onViewers(count: Int) {
        // Counts of zero or below hide the label instead of showing a number.
        if (count > 0) {
            makeVisible(labelViewers)
            labelViewers.text = count.toString()
        } else {
            makeGone(labelViewers)
        }
    }

    /**
     * Recording callbacks are accepted but ignored in this player.
     */
    override fun onRecordingAvailable(previewUrl: String?) {}
    override fun onRecordingUnavailable() {}
}
