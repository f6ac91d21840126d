/*
 * Embeds a live virtual-session meeting player inside a schedule screen and drives it from four
 * injected presenters: one for the meeting connection, one for whether the session is live, one
 * for access and auto-join, and one for a floating player window. View setup happens in
 * onViewCreated, and the presenters attach in onStart and detach in onStop in reverse order.
 * Callbacks from the presenters then update the progress spinner, the two status texts and the
 * player controls state. The cached sessionInfo and isLive flag are shared between these
 * callbacks, detach requests and the floating-window logic that runs on stop.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.quadanex.showEndOngoingCall
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.model.features.items.startTimeRelativeTo
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter
import com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.TimeUtils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.permissions.MeetingPermissionsHelper
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.zoom.MeetingBreakoutState
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeetingEvent
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomRoom
import com.brivivel.zoom.breakout
import com.brivivel.zoom.view.ZoomMainVideoView

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import org.threeten.bp.ZoneId

/**
 * Acts as the view for the session, meeting and floating-window presenters, and as the
 * DetachManager that decides whether the player may leave the screen.
 */
class ZoomInlinePlayerFragment : BaseAppFragmentKt(), AppStageInjectable, DetachManager, SessionPlayerPresenter.View,
    ZoomPlayerPresenter.View, FloatingWindowPresenter.View {

    /**
     * Handles meeting connection, join and leave, audio, video, breakout, chat and Q&A; it is
     * attached only between attachZoomPlayer and detachZoomPlayer.
     */
    @Inject
    lateinit var presenter: ZoomPlayerPresenter

    @Inject
    lateinit var sessionPlayerPresenter: SessionPlayerPresenter

    /**
     * Tracks stream state and auto-join, and keeps its own state across recreation through
     * saveState and restoreState.
     */
    @Inject
    lateinit var sessionAccessPresenter: VirtualSessionAccessPresenter

    @Inject
    lateinit var floatingWindowPresenter: FloatingWindowPresenter

    override fun getLayoutResource(): Int =
        R.layout.fragment_zoom_player_inline

    private val playerView by bindView<ZoomMainVideoView>(R.id.zoom_player)
    private val playerOverlayLayout by bindView<ConstraintLayout>(R.id.zoom_player_overlay_layout)
    private val progress by bindView<MaterialProgressView>(R.id.progress)
    private val textMain by bindView<TextView>(R.id.zoom_meeting_text_main)
    private val textSecondary by bindView<TextView>(R.id.zoom_meeting_text_secondary)

    /**
     * Confirms detach or leave while a session is live; its onLeave hook is set in onStart and
     * cleared in onStop.
     */
    private val detachPermissionHelper = DetachPermissionHelper()
    private val meetingPermissionsHelper = MeetingPermissionsHelper()

    /**
     * Guards the meeting presenter so that attachView and detachView each run once per attach
     * cycle, even if they are called twice.
     */
    private var playerAttached = AtomicBoolean()
    // When fullscreen is requested it's not necessary to ask for detach or show it
    private var showDetachedOnStop = AtomicBoolean(true)

    /**
     * Set in onViewCreated from the fragment arguments; reading it before then throws.
     */
    private lateinit var stream: ZoomStream
    private lateinit var sessionAccessHelper: VirtualSessionAccessHelper
    private lateinit var controlsManager: PlayerControlsManager

    /**
     * Set by onCurrentSessionState and onCurrentSessionMadeLive, and reset by clearLiveSession;
     * requestDetach consults it.
     */
    private var isLive = false
    /**
     * The session last reported by the session presenter, reused for the floating window, the
     * leave dialog and the start-time text.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three arguments are required: a missing value throws at the `!!`, and a stream that
        // is not a ZoomStream fails the cast.
        stream = InlineStreamHelper.getStream(arguments)!! as ZoomStream
        val virtualSessionId = InlineStreamHelper.getSessionId(arguments)!!
        val scheduleId = InlineStreamHelper.getScheduleId(arguments)!!

        playerView.setResizeMode(1)
        // The ratio 1.7777778 is width over height, so the video keeps a wide frame whatever the
        // container size.
        playerView.setAspectRatio(1.7777778f)

        // controlsManager is assigned just below, but this lambda only runs on a click, so by then
        // the field is set.
        view.setOnClickListener { controlsManager.toggleControls() }

        controlsManager = InlineControlsManagerImpl(
            playerOverlayLayout = playerOverlayLayout
        ).apply {
            // Manual connect goes through doJoin, which cancels any pending auto-join before
            // trying to make the session live.
            onConnectToMeeting = { doJoin(false) }
            onSetMeetingPassword = presenter::setMeetingPassword

            leaveButton.setOnClickListener { presenter.requestLeave() }
            fullscreenButton.setOnClickListener { enterFullscreen() }

            // By the time the click listener runs, isChecked already holds the new state, so a
            // checked box means the user asked to join the breakout room.
            isBreakoutJoined.setOnClickListener {
                if (isBreakoutJoined.isChecked) {
                    presenter.joinBreakout()
                } else {
                    presenter.leaveBreakout()
                }
            }
            controlsMenu.setOnMenuItemClickListener { item -> onMeetingControlClick(item) }
        }

        // Join requests from the access view go through doJoin; a cancel only stops the pending
        // auto-join.
        sessionAccessHelper = VirtualSessionAccessHelper(view).apply {
            onJoin = { doJoin(it) }
            onCancelJoin = sessionAccessPresenter::cancelAutoJoin
        }

        // Both presenters get the same schedule and session ids before onStart attaches them.
        sessionPlayerPresenter.setSession(scheduleId, virtualSessionId)
        sessionAccessPresenter.setSession(scheduleId, virtualSessionId)

        // State is restored only when the fragment is recreated, so a fresh screen starts with the
        // presenter defaults.
        if (savedInstanceState != null) {
            sessionAccessPresenter.restoreState(savedInstanceState)
        }

        // A camera or microphone grant switches that device on in the meeting, and an explanation
        // request opens the permissions screen through openPermissionPrompt.
        meetingPermissionsHelper.apply {
            onCameraGranted = { presenter.setVideo(true) }
            onMicrophoneGranted = { presenter.setMicrophone(true) }
            onExplainPermissions = ::openPermissionPrompt
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sessionAccessPresenter.saveState(outState)
    }

    override fun onStart() {
        super.onStart()

        // The access and floating-window presenters attach before the session presenter, and the
        // meeting presenter attaches last in attachZoomPlayer.
        sessionAccessPresenter.attachView(sessionAccessHelper)
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.attachView(this)

        detachPermissionHelper.apply {
            // A confirmed leave from the detach helper ends the meeting and clears the live
            // session through performLeave.
            onLeave = ::performLeave
            attach(this@ZoomInlinePlayerFragment, floatingWindowPresenter)
        }

        attachZoomPlayer()
    }

    override fun onStop() {
        // onLeave is cleared before detaching, so the helper cannot trigger a leave once the
        // fragment has stopped.
        detachPermissionHelper.apply {
            onLeave = null
            detach()
        }

        detachZoomPlayer()

        // If fullscreen or the permission prompt set the flag to false, compareAndSet resets it to
        // true and no floating window appears; otherwise the current session, if any, moves to the
        // floating window.
        if (!showDetachedOnStop.compareAndSet(false, true)) {
            sessionInfo?.let { floatingWindowPresenter.show(it) }
        }

        floatingWindowPresenter.detachView(this)
        sessionPlayerPresenter.detachView()
        sessionAccessPresenter.detachView()

        super.onStop()
    }

    override fun onPause() {
        // The floating window is prepared on pause, before onStop may ask it to show.
        floatingWindowPresenter.prepareForShowing()
        playerView.onPause()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        playerView.onResume()
    }

    /**
     * When the session is not live this returns false without consulting the helper; when it is
     * live, the helper decides and calls onDetach.
     */
    override fun requestDetach(onDetach: () -> Unit) = isLive && detachPermissionHelper.requestDetach(onDetach)

    override fun onDestroyView() {
        // The controls are torn down before the view hierarchy that holds their overlay goes away.
        controlsManager.destroy()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper consumes only results for its own explain request; every other result goes to
        // the base class.
        val verified = meetingPermissionsHelper.verifyExplainResult(requestCode, resultCode, data)
        if (!verified) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A session that is already live here is playing inline, so any floating window for it is
     * hidden first.
     */
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        if (sessionInfo != null && isLive) {
            floatingWindowPresenter.hide(sessionInfo)
        }

        this.sessionInfo = sessionInfo
        this.isLive = isLive

        sessionPlayerPresenter.updatePlayerType(PlayerType.INLINE)

        // A live session connects the meeting directly; otherwise the access presenter re-checks
        // whether the stream can be joined.
        if (isLive) {
            presenter.connect(stream)
        } else {
            sessionAccessPresenter.checkStreamState()
        }
    }

    /**
     * Unlike onCurrentSessionState, which only connects, this path also joins the meeting at once.
     */
    override fun onCurrentSessionMadeLive() {
        isLive = true

        presenter.connect(stream)
        presenter.join()
    }

    /**
     * Another session is live; confirming hides the floating window for the cached session and
     * forces this fragment's session to become the live one.
     */
    override fun onAnotherSessionLive() {
        val context = requireContext()
        MaterialDialog.Builder(context).apply {
            title(R.string.zoom_dialog_session_participation_title)
            content(R.string.zoom_dialog_session_participation_message)
            negativeText(android.R.string.cancel)
            positiveText(R.string.leave_session)
            positiveColor(ContextCompat.getColor(context, R.color.salmon))
            onPositive { _, _ ->
                // leave current floating window session stream
                sessionInfo?.let { floatingWindowPresenter.hide(it) }
                // join new session
                sessionPlayerPresenter.forceCurrentSessionLive()
            }
        }.show()
    }

    override fun onCallInProgress(callee: Attendee) {
        // Confirming ends the ongoing call through showEndOngoingCall, then forces this session
        // live.
        MaterialDialog.Builder(requireContext()).showEndOngoingCall(callee) { sessionPlayerPresenter.forceCurrentSessionLive() }
    }

    override fun onWaitingForMeeting(message: String, showSessionTime: Boolean) {
        progress.hide()

        textMain.text = message
        textMain.visibility = View.VISIBLE

        // Clears the room icon that showBreakoutTransition may have left on the secondary text.
        textSecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

        // The start time is shown only when the caller asks for it and a session is cached; in any
        // other case the secondary line is hidden.
        val info = if (showSessionTime) sessionInfo else null
        val secondaryText = info?.let(::getWaitSessionMessage)
        if (secondaryText == null) {
            textSecondary.visibility = View.GONE
        } else {
            textSecondary.text = secondaryText
            textSecondary.visibility = View.VISIBLE
        }

        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onZoomInitialization() {
        progress.show()

        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.NotInitialized)
    }

    override fun onZoomInitialized() {
        progress.hide()

        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.MeetingAvailable)

        // The session state is checked only once Zoom has initialised, so connect and join never
        // run against an uninitialised SDK.
        sessionPlayerPresenter.checkCurrentSessionState()
    }

    /**
     * Reached only from onError when the SDK token is unavailable; it shows the failed state,
     * drops the live session and calls connect again.
     */
    private fun onZoomInitializationFailed() {
        progress.hide()

        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.InitializationFailed)

        clearLiveSession()

        presenter.connect(stream)
    }

    override fun onMeetingAuthRequired(zoomMeetingUrl: String?) {
        // The error is marked resolved before the dialog so that it is not delivered again.
        presenter.resolveError()

        clearLiveSession()

        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.zoom_dialog_authorization_required_title)
            content(R.string.zoom_dialog_authorization_required_message)
            positiveText(R.string.sign_in_to_zoom)
            negativeText(android.R.string.cancel)
            // The sign-in button opens the meeting URL in a browser, and does nothing when the URL
            // is null; the dialog cannot be dismissed another way.
            onPositive { _, _ ->
                zoomMeetingUrl?.let { IntentUtils.openBrowser(this@ZoomInlinePlayerFragment.context, it) }
            }
            cancelable(false)
        }.show()
    }

    override fun onMeetingEvent(event: ZoomMeetingEvent) {
        val context = requireContext()
        val builder = MaterialDialog.Builder(context)

        // Each event is marked resolved before it is handled, so a dialog is not raised twice for
        // the same event.
        presenter.resolveEvent()

        when (event) {
            ZoomMeetingEvent.EnableMicrophoneAsked -> {
                builder.title(R.string.zoom_dialog_ask_unmute_title)
                builder.content(R.string.zoom_dialog_ask_unmute_message)
                builder.negativeText(R.string.later)
                builder.apply {
                    negativeColor(ContextCompat.getColor(context, R.color.salmon))
                    positiveText(R.string.unmute)
                    onPositive { _, _ -> presenter.setMicrophone(true) }
                }.show()
            }

            ZoomMeetingEvent.EnableCameraAsked -> {
                builder.title(R.string.zoom_dialog_ask_video_title)
                builder.content(R.string.zoom_dialog_ask_video_message)
                builder.negativeText(R.string.later)
                builder.apply {
                    negativeColor(ContextCompat.getColor(context, R.color.salmon))
                    positiveText(R.string.start_video)
                    onPositive { _, _ -> presenter.setVideo(true) }
                }.show()
            }

            // When the meeting ends, the stream state is re-checked and the live session is
            // cleared, which makes requestDetach return false.
            ZoomMeetingEvent.MeetingFinished -> {
                sessionAccessPresenter.checkStreamState()
                clearLiveSession()
            }

            is ZoomMeetingEvent.UserPermissionRequested -> meetingPermissionsHelper.requestPermission(requireContext(), event.systemPermissionName)

            is ZoomMeetingEvent.LeaveRequested -> onLeave()

            ZoomMeetingEvent.None -> Unit
        }
    }

    override fun onError(error: ZoomHelperError) {
        // The error is resolved first; the token error retries connecting, and every other error
        // shows a dialog that cannot be dismissed without a button.
        presenter.resolveError()

        when (error) {
            ZoomHelperError.SdkJWTTokenUnavailable -> onZoomInitializationFailed()

            else -> {
                // Every dialog's negative button clears the live session, including the cancel
                // button on the timeout dialog.
                val resetStateCallback = MaterialDialog.SingleButtonCallback { _, _ -> clearLiveSession() }

                val builder = MaterialDialog.Builder(requireContext())

                val sessionPlayer = sessionPlayerPresenter

                when (error) {
                    // Only a timeout or an ended free meeting offers a retry, which asks the
                    // session presenter to make the current session live again.
                    ZoomHelperError.MeetingTimeout, ZoomHelperError.FreeMeetingEnded -> {
                        builder.title(R.string.zoom_dialog_timeout_title)
                        builder.content(R.string.zoom_dialog_timeout_message)
                        builder.negativeText(android.R.string.cancel)
                        builder.onPositive { _, _ -> sessionPlayer.tryCurrentSessionLive() }
                        builder.positiveText(R.string.try_again)
                    }

                    ZoomHelperError.MeetingUserBanned -> {
                        builder.title(R.string.zoom_dialog_rejoin_title)
                        builder.content(R.string.zoom_dialog_rejoin_message)
                        builder.negativeText(R.string.close)
                    }

                    ZoomHelperError.MeetingLoginError -> {
                        builder.title(R.string.zoom_dialog_login_error_title)
                        builder.content(R.string.zoom_dialog_login_error_message)
                        builder.negativeText(R.string.close)
                    }

                    ZoomHelperError.MeetingUnavailable -> {
                        builder.title(R.string.zoom_dialog_session_unavailable_title)
                        builder.content(R.string.zoom_dialog_session_unavailable_message)
                        builder.negativeText(R.string.close)
                    }

                    ZoomHelperError.MeetingFull -> {
                        builder.title(R.string.zoom_dialog_session_full_title)
                        builder.content(R.string.zoom_dialog_session_full_message)
                        builder.negativeText(R.string.close)
                    }

                    ZoomHelperError.MeetingEndedByHost -> {
                        builder.title(R.string.zoom_dialog_session_ended_title)
                        builder.content(R.string.zoom_dialog_session_ended_message)
                        builder.negativeText(R.string.close)
                    }

                    else -> {
                        builder.title(R.string.something_went_wrong)
                        builder.content(R.string.zoom_dialog_general_error)
                        builder.negativeText(R.string.close)
                    }
                }

                // The negative callback and non-cancelable setting are applied after the per-error
                // branch, so they hold for every error dialog.
                builder.apply {
                    onNegative(resetStateCallback)
                    cancelable(false)
                }.show()
            }
        }
    }

    override fun onMeetingPasswordRequired(firstAttempt: Boolean) {
        progress.hide()
        makeGone(textMain, textSecondary)

        // The first request shows the password entry at once; after a wrong password, a dialog
        // appears first and the entry returns when it is dismissed.
        if (firstAttempt) {
            controlsManager.toState(PlayerControlsState.MeetingPassword)
        } else {
            MaterialDialog.Builder(requireContext()).apply {
                title(R.string.zoom_dialog_incorrect_password_title)
                content(R.string.zoom_dialog_incorrect_password_message)
                negativeText(R.string.close)
                dismissListener { controlsManager.toState(PlayerControlsState.MeetingPassword) }
                cancelable(false)
            }.show()
        }
    }

    override fun onMeetingStateUpdated(room: ZoomRoom, state: ZoomMeetingState.InMeeting) {
        progress.hide()
        makeGone(textMain, textSecondary)

        // Show the active video or the shared screen
        val sharingUserId = state.sharingUserId
        if (sharingUserId == null) {
            playerView.showActive()
        } else {
            playerView.showSharedScreen(sharingUserId)
        }

        // The controls mirror the meeting's current audio, video, chat and Q&A state and the
        // breakout state for this room; for example, a muted microphone shows up as an unchecked
        // menu item.
        val controls = PlayerControlsState.InZoomMeeting(
            audioState = state.audioState,
            videoState = state.videoState,
            breakoutState = breakout(room).state,
            chatEnabled = state.chatEnabled,
            qaEnabled = state.qaEnabled
        )

        controlsManager.toState(controls)
    }

    /**
     * Connecting and disconnecting both show the spinner, hide video and put the controls in the
     * connecting state; breakout moves also show the room name.
     */
    override fun onConnectingTo(room: ZoomRoom) {
        progress.show()

        onTransition(room)

        playerView.hideVideo()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onDisconnectingFrom(room: ZoomRoom) {
        progress.show()

        onTransition(room)

        controlsManager.toState(PlayerControlsState.MeetingConnecting)
        playerView.hideVideo()
    }

    /**
     * After disconnecting, the meeting can be joined again; the stream state is re-checked and any
     * pending auto-join is cancelled so the user is not pulled back in.
     */
    override fun onDisconnectedFromMeeting() {
        progress.hide()

        makeGone(textMain, textSecondary)
        playerView.hideVideo()

        controlsManager.toState(PlayerControlsState.MeetingAvailable)

        sessionAccessPresenter.checkStreamState()
        sessionAccessPresenter.cancelAutoJoin()
    }

    /**
     * Serves both manual and auto-join; auto-join is cancelled before the session presenter tries
     * to make this session live.
     */
    internal fun doJoin(isAutoJoin: Boolean) {
        sessionAccessPresenter.cancelAutoJoin()
        sessionPlayerPresenter.tryCurrentSessionLive()
    }

    /**
     * Clears showDetachedOnStop first, so the onStop caused by switching content does not open the
     * floating window.
     */
    internal fun openPermissionPrompt(prompts: PermissionsParams) {
        runCatching {
            showDetachedOnStop.set(false)

            // mapCatching runs the switch only if building the params succeeded; failures at
            // either step are logged and the result is discarded.
            SwitcherParams.create(
                contentTypeId = ContentTypes.EXPLAIN_PERMISSIONS,
                params = prompts,
                requestCode = MeetingPermissionsHelper.EXPLAIN_REQUEST_CODE
            )
        }.onFailure { error ->
            timber.log.Timber.e(error, "Failed to get switcher params")
        }.mapCatching { params ->
            runCatching { contentSwitcher().switchContent(params) }
                .onFailure { error ->
                    val message = "Failed to switch to [$params]"
                    timber.log.Timber.e(error, message)
                }
        }
    }

    /**
     * Like openPermissionPrompt, this suppresses the floating window on the coming onStop, and it
     * also hides the inline video before switching to the full meeting screen.
     */
    private fun enterFullscreen() {
        runCatching {
            showDetachedOnStop.set(false)
            playerView.hideVideo()

            SwitcherParams.create(
                contentTypeId = ContentTypes.ZOOM_MEETING,
                params = StreamPlayerParams(false)
            )
        }.onFailure { error ->
            timber.log.Timber.e(error, "Failed to get switcher params")
        }.mapCatching { params ->
            runCatching { contentSwitcher().switchContent(params) }
                .onFailure { error ->
                    val message = "Failed to switch to [$params]"
                    timber.log.Timber.e(error, message)
                }
        }
    }

    /**
     * Shows the message and the breakout room's name with a room icon; onWaitingForMeeting removes
     * that icon again.
     */
    private fun showBreakoutTransition(msgId: Int, room: ZoomRoom) {
        textMain.setText(msgId)
        textSecondary.text = breakout(room).name
        textSecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_room, 0, 0, 0)
        makeVisible(textMain, textSecondary)
    }

    /**
     * Only ENTERING and LEAVING show a breakout message; any other state hides both texts.
     */
    private fun onTransition(room: ZoomRoom) {
        when (breakout(room).state) {
            MeetingBreakoutState.ENTERING -> showBreakoutTransition(R.string.zoom_meeting_breakout_in_message, room)

            MeetingBreakoutState.LEAVING -> showBreakoutTransition(R.string.zoom_meeting_breakout_out_message, room)

            else -> makeGone(textMain, textSecondary)
        }
    }

    /**
     * Shared by the detach helper and the leave dialog; it leaves the meeting and then drops the
     * live flag.
     */
    internal fun performLeave() {
        presenter.leave()
        clearLiveSession()
    }

    /**
     * Asks for confirmation before leaving; the dialog can only be closed with a button.
     */
    private fun onLeave() {
        val context = requireContext()
        val builder = MaterialDialog.Builder(context)

        builder.apply {
            title(R.string.zoom_dialog_leave_session_title)
            content(R.string.zoom_dialog_leave_session_message)
            positiveText(R.string.leave)
            positiveColor(ContextCompat.getColor(context, R.color.salmon))
            onPositive { _, _ -> performLeave() }
            negativeText(android.R.string.cancel)
            cancelable(false)
        }

        builder.show()
    }

    /**
     * The controls are kept shown on every click. isChecked still holds the state before the
     * toggle, so a checked microphone item sends setMicrophone(false). Unknown ids return false so
     * that other handlers can process them.
     */
    private fun onMeetingControlClick(item: MenuItem): Boolean {
        controlsManager.switchAppearance(ControlsAppearance.SHOWN)
        when (item.itemId) {
            R.id.zoom_meeting_control_microphone -> presenter.setMicrophone(!item.isChecked)

            R.id.zoom_meeting_control_speakers -> presenter.setSpeakers(!item.isChecked)

            R.id.zoom_meeting_control_camera -> presenter.setVideo(!item.isChecked)

            R.id.zoom_meeting_control_chat -> presenter.openChat()

            R.id.zoom_meeting_control_qa -> presenter.openQA()

            else -> return false
        }

        return true
    }

    /**
     * The session's start time is shown in the device's default time zone and formatted as local
     * time.
     */
    private fun getWaitSessionMessage(session: LiveStreamInfo.VirtualSession): CharSequence = getString(
        R.string.zoom_meeting_wait_for_host_description,
        TimeUtils.formatLocalTime(context, session.session.startTimeRelativeTo(ZoneId.systemDefault()))
    )

    /**
     * Runs from onStart; the atomic flag stops a second attach from showing the spinner again or
     * re-attaching the presenter.
     */
    private fun attachZoomPlayer() {
        if (playerAttached.compareAndSet(false, true)) {
            progress.show()
            makeVisible(playerOverlayLayout)
            presenter.attachView(this)
        }
    }

    /**
     * Runs from onStop; it does nothing unless the player is currently attached.
     */
    private fun detachZoomPlayer() {
        if (playerAttached.compareAndSet(true, false)) {
            presenter.detachView()
            playerView.hideVideo()
        }
    }

    /**
     * Resetting isLive here makes requestDetach return false until the session goes live again.
     */
    private fun clearLiveSession() = sessionPlayerPresenter.clearLiveSession().also { isLive = false }
}
