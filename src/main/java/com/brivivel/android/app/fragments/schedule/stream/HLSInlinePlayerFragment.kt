/*
 * Plays one virtual session's HLS stream inline and drives four presenters: the fragment is the
 * view of three, and the access presenter gets a helper view. onStart attaches every view, then
 * asks the session player presenter for the current session state. A live answer connects the HLS
 * presenter; otherwise the access presenter rechecks the stream. Joining calls
 * tryCurrentSessionLive, which either makes the session live or reports a conflicting session or
 * call. Stream callbacks move the progress view, labels and controls manager between states, and
 * on stop the session goes to a floating window unless fullscreen was just entered.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.quadanex.showEndOngoingCall
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.images.loadSafe
import com.brivivel.android.app.utils.permissions.hasOverlayWindowPermission
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.player.HLSPlayerView
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent

import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class HLSInlinePlayerFragment : BaseAppFragmentKt(), AppStageInjectable, DetachManager,
        HLSPlayerPresenter.View, FloatingWindowPresenter.View,
        SessionPlayerPresenter.View {

    private val playerView: HLSPlayerView by bindView(R.id.hls_player_view)
    private val labelLive by bindView<TextView>(R.id.stream_label_live)
    private val labelViewers by bindView<TextView>(R.id.stream_label_viewers)
    private val sessionPreview by bindView<FrameLayout>(R.id.session_preview)
    private val sessionRecordingImage by bindView<ImageView>(R.id.session_preview_image)
    private val sessionRecordingStartButton by bindView<ImageButton>(R.id.session_preview_button)
    private val progress: MaterialProgressView by bindView(R.id.progress)
    private val playerControlsLayout: View by bindView(R.id.stream_player_controls)
    /**
     * Built in onViewCreated; the player view's click listener reads it, which is fine because
     * clicks only arrive after the view exists.
     */
    private lateinit var controlsManager: InlineHLSControlsManagerImpl
    private lateinit var sessionAccessHelper: VirtualSessionAccessHelper

    /**
     * Latest session from onCurrentSessionState; onStop hands it to the floating window, and the
     * conflict dialog hides that window for it.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null
    /**
     * Set by onHappeningNow; it shows the live label, disables seeking and picks the stopped
     * state.
     */
    private var isHappeningNow: Boolean = false
    /**
     * True while this session is the live one here; set by onCurrentSessionState and
     * onCurrentSessionMadeLive and cleared by clearLiveSession, and requestDetach refuses while
     * false.
     */
    private var isLive: Boolean = false
    private val detachPermissionHelper = DetachPermissionHelper()
    /**
     * Works as a one-shot skip. enterFullscreen sets it false, and onStop's compareAndSet(false,
     * true) then succeeds, resets it to true and skips the floating window. From true the exchange
     * fails and the window is shown.
     */
    private var showDetachedOnStop = AtomicBoolean(true)

    /**
     * Marks an automatic start. Take the case where it is false and a recording arrives:
     * onRecordingAvailable flips it to true and tries going live. If a conflicting session or call
     * is then reported, the flag is reset to false and no dialog appears.
     */
    private val onAutoPlayRecording = AtomicBoolean()

    @Suppress("unused")
    @Inject
    lateinit var presenter: HLSPlayerPresenter

    @Suppress("unused")
    @Inject
    lateinit var sessionAccessPresenter: VirtualSessionAccessPresenter

    @Suppress("unused")
    @Inject
    lateinit var floatingWindowPresenter: FloatingWindowPresenter

    @Suppress("unused")
    @Inject
    lateinit var sessionPlayerPresenter: SessionPlayerPresenter


    override fun getLayoutResource() = R.layout.fragment_hls_player_inline

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerView.setOnClickListener {
            controlsManager.toggleControls()
        }

        // Clearing the flag first makes this a user attempt, so a conflicting session or call
        // shows its dialog instead of being skipped.
        sessionRecordingStartButton.setOnClickListener {
            onAutoPlayRecording.set(false)
            sessionPlayerPresenter.tryCurrentSessionLive()
        }

        controlsManager = InlineHLSControlsManagerImpl(view, playerControlsLayout).apply {
            fullscreenButton.setOnClickListener {
                enterFullscreen()
            }

            playPauseToggle.setOnClickListener {
                // Checked pauses and unchecked plays, each from the rewind bar's current position.
                if (playPauseToggle.isChecked) {
                    presenter.pause(rewindBar.getPosition())
                } else {
                    presenter.play(rewindBar.getPosition())
                }
            }
            muteToggle.setOnClickListener {
                // Mute is the inverse of the toggle's checked state, matching soundEnabled =
                // !muted in onPlaying.
                presenter.setMute(!muteToggle.isChecked, rewindBar.getPosition())
            }
            rewindBar.setOnSeekTo(presenter::seekTo)
        }

        sessionAccessHelper = VirtualSessionAccessHelper(view).apply {
            setOnJoin(::doJoin)
            setOnOpened(::onCheckRecording)
            setOnCancelJoin(sessionAccessPresenter::cancelAutoJoin)
            setOnSessionEnded(::onSessionEnded)
        }

        // The session and schedule ids must be in the arguments; each !! throws if one is missing.
        val sessionId = InlineStreamHelper.getSessionId(arguments)!!
        presenter.sessionId = sessionId

        sessionPlayerPresenter.setSession(
                InlineStreamHelper.getScheduleId(arguments),
                InlineStreamHelper.getSessionId(arguments))

        val scheduleId = InlineStreamHelper.getScheduleId(arguments)!!
        val sessionId2 = InlineStreamHelper.getSessionId(arguments)!!

        sessionAccessPresenter.setSession(scheduleId, sessionId2)

        // State is only restored on recreation, after both presenters have their session.
        savedInstanceState?.let { state ->
            sessionAccessPresenter.restoreState(state)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sessionAccessPresenter.saveState(outState)
    }

    override fun onStart() {
        super.onStart()

        // Build.VERSION.SDK_INT > M is the same as >= N, so this and the < N checks in
        // onResume/onPause never both run. From API 24 the player follows start/stop and keeps
        // playing while visible but not focused.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            playerView.onResume()
        }

        presenter.attachView(this)
        sessionAccessPresenter.attachView(sessionAccessHelper)
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
        // Called after every view is attached, so the onCurrentSessionState answer can reach all
        // of them.
        sessionPlayerPresenter.checkCurrentSessionState()

        detachPermissionHelper.apply {
            onLeave = ::performLeave
            attach(this@HLSInlinePlayerFragment, floatingWindowPresenter)
        }
    }

    override fun onStop() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            playerView.onPause()
        }
        playerView.detachPlayer()
        // onLeave is cleared so the helper cannot call performLeave on a stopped fragment.
        detachPermissionHelper.apply {
            onLeave = null
            detach()
        }

        if (!showDetachedOnStop.compareAndSet(false, true)) {
            sessionInfo?.let { sessionInfo ->
                floatingWindowPresenter.show(sessionInfo)
            }

            // Without overlay permission the stream is paused at the rewind bar's position;
            // requestDetach later plays it again if still live.
            context?.let { ctx ->
                if (!ctx.hasOverlayWindowPermission()) {
                    presenter.pause(controlsManager.rewindBar.getPosition())
                }
            }
        }

        // Presenters are detached before super.onStop, after the floating window decision, which
        // still needs them.
        sessionAccessPresenter.detachView()
        floatingWindowPresenter.detachView(this)
        sessionPlayerPresenter.detachView()
        presenter.detachView()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            playerView.onResume()
        }
    }

    override fun onPause() {
        // Runs in onPause, ahead of the show call that onStop may make.
        floatingWindowPresenter.prepareForShowing()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            playerView.onPause()
        }
        super.onPause()
    }

    override fun requestDetach(onDetach: () -> Unit): Boolean {
        // Detaching is offered only for a live session; otherwise the permission helper is never
        // consulted. The detached session plays on (a stop without the permission paused it),
        // unless it was left meanwhile.
        return isLive && detachPermissionHelper.requestDetach {
            if (isLive) presenter.play(controlsManager.rewindBar.getPosition())
            onDetach()
        }
    }

    private fun enterFullscreen() {
        // The skip flag is set before the params are created. Failures while building params or
        // switching content are only logged, and nothing is switched when the params are null.
        runCatching {
            showDetachedOnStop.set(false)
            SwitcherParams.create(ContentTypes.HLS_PLAYER, StreamPlayerParams(false))
        }.onFailure {
            timber.log.Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                timber.log.Timber.e(it, "Failed to switch to [$params]")
            }
        }
    }

    /**
     * Used whenever there is nothing to play: hides the progress view, labels and preview.
     */
    private fun onStreamNotInitialized() {
        progress.hide()
        makeGone(labelLive, labelViewers, sessionPreview)
        controlsManager.toState(PlayerControlsState.NotInitialized)
    }

    /**
     * Called by the access helper when the session opens; the outcome arrives through
     * onRecordingAvailable or onRecordingUnavailable.
     */
    internal fun onCheckRecording() {
        progress.show()
        presenter.checkRecording()
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    /**
     * Only an auto-join is reported to the presenter, but any pending auto-join is cancelled
     * before trying to make this session live.
     */
    internal fun doJoin(isAutoJoin: Boolean) {
        if (isAutoJoin) {
            presenter.onAutoJoin()
        }
        sessionAccessPresenter.cancelAutoJoin()
        sessionPlayerPresenter.tryCurrentSessionLive()
    }

    internal fun onSessionEnded() {
        performLeave()
    }

    /**
     * Reached from the detach helper's onLeave and from the session-ended callback; it stops at
     * the current position and gives up the live session.
     */
    internal fun performLeave() {
        presenter.stop(controlsManager.rewindBar.getPosition())
        clearLiveSession()
    }

    private fun clearLiveSession() {
        sessionPlayerPresenter.clearLiveSession()
        // With isLive false, requestDetach returns false until the session is made live again.
        isLive = false
    }

    override fun onViewers(count: Int) {
        // Zero or negative counts hide the label instead of showing "0".
        if (count > 0) {
            makeVisible(labelViewers)
            labelViewers.text = "$count"
        } else {
            makeGone(labelViewers)
        }
    }

    override fun onHappeningNow(isLive: Boolean) {
        isHappeningNow = isLive
        if (isLive) {
            makeVisible(labelLive)
        } else {
            makeGone(labelLive)
            // The rewind bar follows the player's duration, position and buffering only when the
            // stream is not happening now, which matches seeking being disabled for a live
            // broadcast.
            controlsManager.rewindBar.apply {
                playerView.setOnDurationChanged(::setDuration)
                playerView.setOnPositionChanged(::setCurrentPosition)
                playerView.setOnBufferingChanged(::setBuffering)
            }
        }
    }

    override fun onError(error: StreamError) {
        // Every error stops playback at the current position and drops the live session before a
        // dialog is shown.
        presenter.resolveError()
        presenter.stop(controlsManager.rewindBar.getPosition())
        clearLiveSession()

        // Loading errors get the "session unavailable" dialog and all others the general one. Both
        // dialogs can't be cancelled, so closing always goes through checkStreamState.
        if (error is StreamError.DataLoadingError) {
            MaterialDialog.Builder(requireContext())
                    .title(R.string.zoom_dialog_session_unavailable_title)
                    .content(R.string.zoom_dialog_session_unavailable_message)
                    .negativeText(R.string.close)
                    .onNegative(MaterialDialog.SingleButtonCallback { _, _ ->
                        sessionAccessPresenter.checkStreamState()
                    })
                    .cancelable(false)
                    .show()
        } else {
            MaterialDialog.Builder(requireContext())
                    .title(R.string.something_went_wrong)
                    .content(R.string.zoom_dialog_general_error)
                    .negativeText(R.string.close)
                    .onNegative(MaterialDialog.SingleButtonCallback { _, _ ->
                        sessionAccessPresenter.checkStreamState()
                    })
                    .cancelable(false)
                    .show()
        }
    }

    override fun onEvent(event: StreamEvent) {
        // Every event is resolved, but only StreamEnded changes state here.
        presenter.resolveEvent()

        when(event) {
            is StreamEvent.StreamEnded -> {
                clearLiveSession()
                sessionAccessPresenter.setStreamAvailable(false)
                sessionAccessPresenter.checkStreamState()
            }
            else -> Unit
        }
    }

    override fun onPlaying(playing: Boolean, muted: Boolean) {
        progress.hide()
        // Seeking is enabled only when the stream is not happening now.
        controlsManager.toState(PlayerControlsState
                .InHLSMeeting(soundEnabled = !muted, playing = playing, isSeekEnabled = !isHappeningNow))
    }

    override fun onAnotherSessionLive() {
        // An automatic attempt ends silently here and resets the flag, so the next attempt counts
        // as a user one.
        if (onAutoPlayRecording.compareAndSet(true, false)) {
            return
        }
        val ctx = requireContext()
        MaterialDialog.Builder(ctx)
                .title(R.string.zoom_dialog_session_participation_title)
                .content(R.string.zoom_dialog_session_participation_message)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.leave_session)
                .positiveColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.salmon))
                .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                    sessionInfo?.let { sessionInfo ->
                        floatingWindowPresenter.hide(sessionInfo)
                    }
                    // Confirming hides the floating window for the known session, then forces this
                    // session live despite the conflict.
                    sessionPlayerPresenter.forceCurrentSessionLive()
                })
                .show()
    }

    override fun onCallInProgress(callee: Attendee) {
        // Same automatic-attempt rule as onAnotherSessionLive; confirming the end of the call
        // forces this session live.
        if (onAutoPlayRecording.compareAndSet(true, false)) {
            return
        }
        MaterialDialog.Builder(requireContext()).showEndOngoingCall(callee) { sessionPlayerPresenter.forceCurrentSessionLive() }
    }

    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?,
                                       isLive: Boolean) {
        // A null session clears the field. A live session also hides its floating window, since it
        // plays here. A non-live session leaves the window as it is.
        this.sessionInfo = when {
            sessionInfo == null -> null
            // Live session plays inline, so the floating window is hidden
            isLive -> {
                floatingWindowPresenter.hide(sessionInfo)
                sessionInfo
            }
            // Leave floating window as is
            else -> sessionInfo
        }
        this.isLive = isLive

        // The player type is reported as INLINE on every state answer, whether or not the session
        // is live.
        sessionPlayerPresenter.updatePlayerType(PlayerType.INLINE)
        when {
            // If live session is ours, init player
            isLive -> presenter.connect()
            else -> {
                onStreamNotInitialized()
                sessionAccessPresenter.checkStreamState()
            }
        }
    }

    override fun onCurrentSessionMadeLive() {
        // isLive is set before start, so requestDetach works as soon as playback begins.
        isLive = true
        progress.show()
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
        presenter.start()
    }

    override fun onStreamStarted() {
        timber.log.Timber.d("Stream has started")
        makeGone(sessionPreview)
        sessionAccessPresenter.setStreamAvailable(true)
        // Setting the flag stops a later onRecordingAvailable from starting a new attempt, and
        // makes the next conflict report end silently.
        onAutoPlayRecording.set(true)
        playerView.attachPlayer()
        progress.show()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onStreamBuffering() {
        timber.log.Timber.d("Buffering stream")
        progress.show()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onStreamStopped() {
        timber.log.Timber.d("Stream has stopped")
        sessionAccessPresenter.setStreamAvailable(false)
        sessionAccessPresenter.checkStreamState()
        playerView.detachPlayer()
        progress.hide()
        makeGone(labelLive, labelViewers, sessionPreview)
        // A stop while happening now leaves nothing to play; otherwise the controls return to
        // MeetingAvailable.
        controlsManager.toState(if (isHappeningNow) {
            PlayerControlsState.NotInitialized
        } else {
            PlayerControlsState.MeetingAvailable
        })
    }

    override fun onStreamUnavailable() {
        timber.log.Timber.d("Stream is unavailable")
        onStreamNotInitialized()
        // Unavailable differs from stopped in also clearing the live session, so detaching is
        // refused afterwards.
        clearLiveSession()

        sessionAccessPresenter.setStreamAvailable(false)
        sessionAccessPresenter.checkStreamState()
    }

    override fun onRecordingAvailable(previewUrl: String?) {
        progress.hide()
        makeVisible(sessionPreview)
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
        loadSafe(PicassoProvider.get(), previewUrl).into(sessionRecordingImage, null)

        // The flag is false only at first or after a user click or a swallowed conflict; then it
        // is flipped to true and the session is tried live once. While it stays true, later
        // recordings only update the preview.
        if (onAutoPlayRecording.compareAndSet(false, true)) {
            sessionPlayerPresenter.tryCurrentSessionLive()
        }
    }

    override fun onRecordingUnavailable() {
        // Hiding the preview here is repeated by onStreamNotInitialized, which also resets the
        // controls.
        makeGone(sessionPreview)
        onStreamNotInitialized()
    }
}
