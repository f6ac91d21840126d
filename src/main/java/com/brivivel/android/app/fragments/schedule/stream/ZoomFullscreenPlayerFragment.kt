/*
 * Shows a Zoom meeting full screen, with the main video, a tile for the own user and one for the
 * active speaker, a grid gallery of users, and an overlay of meeting controls. Four injected
 * presenters drive it: they are attached in onStart and detached in onStop, and their callbacks
 * (initialization, waiting, password, connecting, meeting state, events, errors) update the
 * progress view, the status texts and the state held by controlsManager. Whether the session is
 * live, reported by sessionPlayerPresenter, decides between connecting to the Zoom stream and
 * closing. On stop, the last known session is handed to floatingWindowPresenter unless
 * showDetachedOnStop was cleared or the activity is changing configuration. The view mode
 * (speaker, gallery, slides) belongs to modePresenter, which saves and restores it through the
 * instance state bundle.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.adapters.zoom.ZoomUserAdapter
import com.brivivel.android.app.adapters.zoom.ZoomUsersDiffEvaluator
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.model.features.items.startTimeRelativeTo
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.ZoomViewModePresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.TimeUtils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.permissions.MeetingPermissionsHelper
import com.brivivel.android.app.widget.SwitchView
import com.brivivel.android.app.widget.decorators.BetweenGridItemsDecoration
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.zoom.MeetingBreakoutState
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeetingEvent
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomRoom
import com.brivivel.zoom.breakout
import com.brivivel.zoom.isInRoom
import com.brivivel.zoom.view.ZoomMainVideoView
import com.brivivel.zoom.view.ZoomUserView
import org.threeten.bp.ZoneId
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class ZoomFullscreenPlayerFragment : BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable, SessionPlayerPresenter.View, FloatingWindowPresenter.View, ZoomPlayerPresenter.View, ZoomViewModePresenter.View {

    override fun getLayoutResource(): Int =
        R.layout.fragment_zoom_player_fullscreen

    /**
     * Set by injectMembers through the stage component. Each presenter has this fragment as its
     * view only between onStart and onStop, so its callbacks can touch the bound views.
     */
    @Inject lateinit var presenter: ZoomPlayerPresenter
    @Inject lateinit var floatingWindowPresenter: FloatingWindowPresenter
    @Inject lateinit var sessionPlayerPresenter: SessionPlayerPresenter
    @Inject lateinit var modePresenter: ZoomViewModePresenter

    private val playerView: ZoomMainVideoView by bindView(R.id.zoom_player)
    private val playerOverlayLayout: ConstraintLayout by bindView(R.id.zoom_player_overlay_layout)
    private val myView: ZoomUserView by bindView(R.id.zoom_meeting_my_user)
    private val speakerView: ZoomUserView by bindView(R.id.zoom_meeting_speaker)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val progress: MaterialProgressView by bindView(R.id.progress)
    private val textMain: TextView by bindView(R.id.zoom_meeting_text_main)
    private val textSecondary: TextView by bindView(R.id.zoom_meeting_text_secondary)
    private val textBreakoutRoom: TextView by bindView(R.id.zoom_meeting_room_title)
    private val switchView: SwitchView by bindView(R.id.zoom_meeting_switch_view)

    /**
     * Its grant and explain callbacks are wired in onViewCreated. The result of its explain screen
     * comes back through onActivityResult.
     */
    private val meetingPermissionsHelper = MeetingPermissionsHelper()
    /**
     * Holds the gallery tiles. Every path that stops rendering video, and the speaker and slides
     * modes, swaps it to an empty list.
     */
    private val usersAdapter = ZoomUserAdapter()
    /**
     * Starts true. leaveAndClose and openPermissionPrompt set it to false, and onBackPressed sets
     * it from detachOnClose. onStop reads it to decide whether the floating window is shown.
     */
    private val showDetachedOnStop = AtomicBoolean(true)
    /**
     * Stays null until onCurrentSessionState arrives. onStop shows a floating window only for a
     * non-null value, and the waiting text shows a start time only when it is set.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null
    /**
     * Assigned in onViewCreated and released in onDestroyView. The click and touch listeners set
     * before the assignment dereference it only on user input, which comes after onViewCreated has
     * finished.
     */
    private lateinit var controlsManager: PlayerControlsManager

    override fun startInFullscreenMode() = true

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * Makes the navigation bar transparent and lets the content lay out behind the status and
     * navigation bars. The screen is kept on for the activity window while the meeting plays.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.apply {
            window.navigationBarColor = Color.TRANSPARENT

            // These layout flags only let the content extend under the bars and do not hide them.
            // Hiding and showing the bars is done by onShowControls.
            updateSystemUiVisibility {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The mode is restored only when the fragment is recreated. This happens before the
        // presenters are attached in onStart, so modePresenter starts from the saved mode.
        if (savedInstanceState != null) {
            modePresenter.restoreMode(savedInstanceState)
        }

        view.setOnClickListener { controlsManager.toggleControls() }
        // The listener returns false, so the RecyclerView still receives the whole gesture. Only
        // ACTION_UP toggles the controls, which means a scroll that ends here also toggles them.
        recyclerView.setOnTouchListener { _, event -> if (event.action == MotionEvent.ACTION_UP) controlsManager.toggleControls(); false }

        // The lambda receives whether the overlay is being shown and keeps the system bars in step
        // with it.
        controlsManager = FullscreenControlsManagerImpl(playerOverlayLayout) {
            onShowControls(it)
        }.apply {
            onCloseRequested = sessionPlayerPresenter::tryCurrentSessionLive
            onPasswordUpdatedCallback = presenter::setMeetingPassword
            leaveButton.setOnClickListener { presenter.requestLeave() }
            collapseButton.setOnClickListener { closeFragment() }
            // The toggle's checked state decides the action: checked joins the breakout room,
            // unchecked leaves it.
            roomToggle.setOnClickListener {
                if (roomToggle.isChecked) presenter.joinBreakout()
                else presenter.leaveBreakout()
            }
            toolbar.setOnMenuItemClickListener { onMeetingControlClick(it) }
            switchView.setOnSelectView(modePresenter::chooseMode)
        }

        with(recyclerView) {
            // The span count is chosen once, from the orientation at view creation: 4 columns in
            // landscape, 2 in portrait.
            val spanCount = if (isLandscape()) 4 else 2
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = usersAdapter
            addItemDecoration(BetweenGridItemsDecoration(16.dpToPx(), true))
        }

        // When a permission is granted, the camera or microphone is switched on through the
        // presenter. A request that needs an explanation opens the explain screen through
        // openPermissionPrompt.
        meetingPermissionsHelper.apply {
            setOnCameraGranted { presenter.setVideo(true) }
            setOnMicrophoneGranted { presenter.setMicrophone(true) }
            setOnExplainPermissions { openPermissionPrompt(it) }
        }
    }

    /**
     * The presenters are attached in this order: floating window, session, Zoom, mode. onStop
     * detaches the mode and Zoom presenters first, and the floating window and session presenters
     * only after the floating window may have been shown.
     */
    override fun onStart() {
        super.onStart()
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
        presenter.attachView(this)
        modePresenter.attachView(this)
    }

    /**
     * The helper consumes the result of the explain screen, which was opened with
     * EXPLAIN_REQUEST_CODE. Any other result goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!meetingPermissionsHelper.verifyExplainResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        playerView.onResume()
        myView.onResume()
        speakerView.onResume()
        recyclerView.onResume()

        // A chooser sheet already in the fragment manager, for example one restored after
        // recreation, gets its item click bound to this instance's modePresenter again.
        PlayerViewModeBottomSheet.find(requireFragmentManager())?.setOnItemClick(modePresenter::selectMode)
    }

    override fun onPause() {
        // The floating window presenter is prepared before the renderers pause. onStop may then
        // show the window for the same session.
        floatingWindowPresenter.prepareForShowing()
        playerView.onPause()
        myView.onPause()
        speakerView.onPause()
        recyclerView.onPause()
        super.onPause()
    }

    /**
     * Mode and Zoom presenters are detached before the video stops, so their callbacks cannot
     * redraw while the views are cleared. The floating window is shown while its presenter is
     * still attached, and that presenter is detached afterwards.
     */
    override fun onStop() {
        modePresenter.detachView()
        presenter.detachView()

        stopRenderingVideo()
        // During a configuration change such as rotation, no floating window is shown, because the
        // fragment is being recreated.
        if (showDetachedOnStop.get() && !baseActivity.isChangingConfigurations) {
            sessionInfo?.let { floatingWindowPresenter.show(it) }
        }
        floatingWindowPresenter.detachView(this)
        sessionPlayerPresenter.detachView()
        super.onStop()
    }

    override fun onDestroyView() {
        // The controls manager is tied to the overlay views, so it is destroyed together with the
        // view.
        controlsManager.destroy()
        super.onDestroyView()
    }

    /**
     * Reads StreamPlayerParams from the "content_params" argument. It throws when the arguments or
     * the parcelable are missing, and the cast fails when the parcelable is another ContentParams
     * type. detachOnClose then decides whether the following onStop shows the floating window.
     */
    override fun onBackPressed(): Boolean {
        stopRenderingVideo()
        arguments?.let {
            val params = (it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as StreamPlayerParams
            showDetachedOnStop.set(params.detachOnClose)
        } ?: throw IllegalStateException("Fragment arguments is empty")
        return super.onBackPressed()
    }

    /** As on the inline player, the session made live (by Try again) joins its meeting. */
    override fun onCurrentSessionMadeLive() {
        // onSessionLive connects to the Zoom stream, or closes the fragment when the session has
        // no Zoom stream. join is called after the connect.
        onSessionLive(true)
        presenter.join()
    }

    /**
     * Another live session or an incoming call closes this player.
     */
    override fun onAnotherSessionLive() = closeFragment()

    override fun onCallInProgress(callee: Attendee) = closeFragment()

    /**
     * The session is stored before onSessionLive reads it, both for the stream lookup and for the
     * floating window hide.
     */
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        this.sessionInfo = sessionInfo
        onSessionLive(isLive)
    }

    override fun onZoomInitialization() {
        progress.show()
        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.NotInitialized)
    }

    /**
     * After initialization, it asks for the current session state. The answer arrives at
     * onCurrentSessionState, which may connect.
     */
    override fun onZoomInitialized() {
        progress.hide()
        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.MeetingAvailable)

        sessionPlayerPresenter.checkCurrentSessionState()
    }

    /**
     * Each error is shown as a non-cancelable dialog, so the user must press a button. Timeout and
     * ended free meetings also offer Try again, which clears the error and retries making the
     * current session live.
     */
    override fun onError(error: ZoomHelperError) {
        with(MaterialDialog.Builder(requireContext())) {
            if (error == ZoomHelperError.MeetingTimeout || error == ZoomHelperError.FreeMeetingEnded) {
                title(R.string.zoom_dialog_timeout_title)
                content(R.string.zoom_dialog_timeout_message)
                negativeText(android.R.string.cancel)
                positiveText(R.string.try_again)
                onPositive { _, _ ->
                    presenter.resolveError()
                    sessionPlayerPresenter.tryCurrentSessionLive()
                }
            } else if (error == ZoomHelperError.MeetingUserBanned) {
                title(R.string.zoom_dialog_rejoin_title)
                content(R.string.zoom_dialog_rejoin_message)
                negativeText(R.string.close)
            } else if (error == ZoomHelperError.MeetingLoginError) {
                title(R.string.zoom_dialog_login_error_title)
                content(R.string.zoom_dialog_login_error_message)
                negativeText(R.string.close)
            } else if (error == ZoomHelperError.MeetingUnavailable) {
                title(R.string.zoom_dialog_session_unavailable_title)
                content(R.string.zoom_dialog_session_unavailable_message)
                negativeText(R.string.close)
            } else if (error == ZoomHelperError.MeetingFull) {
                title(R.string.zoom_dialog_session_full_title)
                content(R.string.zoom_dialog_session_full_message)
                negativeText(R.string.close)
            } else if (error == ZoomHelperError.MeetingEndedByHost) {
                title(R.string.zoom_dialog_session_ended_title)
                content(R.string.zoom_dialog_session_ended_message)
                negativeText(R.string.close)
            } else {
                title(R.string.something_went_wrong)
                content(R.string.zoom_dialog_general_error)
                negativeText(R.string.close)
            }
            // This handler is set for every branch, including the Cancel button of the timeout
            // dialog. It clears the error, leaves the meeting and closes without a floating
            // window.
            onNegative { _, _ ->
                presenter.resolveError()
                leaveAndClose()
            }
            cancelable(false)
            show()
        }
    }

    /**
     * The compound drawable is cleared because showBreakoutTransition may have put the room icon
     * on the secondary text. The secondary line appears only when showSessionTime is true and
     * sessionInfo is known; otherwise it is gone.
     */
    override fun onWaitingForMeeting(message: String, showSessionTime: Boolean) {
        progress.hide()
        textMain.text = message
        textMain.isVisible = true
        textSecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        val text = if (showSessionTime) sessionInfo?.let { getWaitSessionMessage(it) } else null
        if (text == null) textSecondary.isGone = true
        else {
            textSecondary.text = text
            textSecondary.isVisible = true
        }
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    /**
     * On the first attempt, the controls switch to password entry, and the entered value reaches
     * presenter.setMeetingPassword through onPasswordUpdatedCallback. On later attempts, an
     * incorrect-password dialog is shown first, and password entry is restored when it is
     * dismissed.
     */
    override fun onMeetingPasswordRequired(firstAttempt: Boolean) {
        progress.hide()
        makeGone(textMain, textSecondary)
        if (firstAttempt) controlsManager.toState(PlayerControlsState.MeetingPassword)
        else with(MaterialDialog.Builder(requireContext())) {
            title(R.string.zoom_dialog_incorrect_password_title)
            content(R.string.zoom_dialog_incorrect_password_message)
            negativeText(R.string.close)
            dismissListener { controlsManager.toState(PlayerControlsState.MeetingPassword) }
            cancelable(false)
            show()
        }
    }

    /**
     * The error is resolved and the live session cleared before the dialog appears, so choosing
     * Cancel leaves no live session either. Cancel only dismisses the dialog. Sign in opens the
     * meeting URL when it is non-null, then closes the fragment.
     */
    override fun onMeetingAuthRequired(zoomMeetingUrl: String?) {
        presenter.resolveError()
        sessionPlayerPresenter.clearLiveSession()
        with(MaterialDialog.Builder(requireContext())) {
            title(R.string.zoom_dialog_authorization_required_title)
            content(R.string.zoom_dialog_authorization_required_message)
            positiveText(R.string.sign_in_to_zoom)
            negativeText(android.R.string.cancel)
            onPositive { _, _ ->
                zoomMeetingUrl?.also { IntentUtils.openBrowser(this@ZoomFullscreenPlayerFragment.context, it) }

                closeFragment()
            }
            cancelable(false)
            show()
        }
    }

    /**
     * Connecting and disconnecting are handled the same way: a breakout message when entering or
     * leaving a room, no video, and the connecting state.
     */
    override fun onConnectingTo(room: ZoomRoom) {
        progress.show()
        onTransition(room)
        stopRenderingVideo()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onDisconnectedFromMeeting() {
        progress.hide()
        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    /**
     * Mode switching is enabled when inMeetingUserCount is above zero or a sharing user exists.
     * For example, a count of 0 with sharingUserId null disables it. The orientation is passed
     * along for the controls layout.
     */
    override fun onMeetingStateUpdated(room: ZoomRoom, state: ZoomMeetingState.InMeeting) {
        progress.hide()
        makeGone(textMain, textSecondary)
        updateBreakoutRoomTitle(room.breakout())
        controlsManager.toState(PlayerControlsState.InZoomMeeting(
                audioState = state.audioState,
                videoState = state.videoState,
                breakoutState = room.breakout().state,
                chatEnabled = state.chatEnabled,
                qaEnabled = state.qaEnabled,
                modeSwitchEnabled = state.inMeetingUserCount > 0 || state.sharingUserId != null,
                inLandscape = isLandscape()
        ))
    }

    /**
     * The event is marked as resolved with the presenter before any reaction. Permission and leave
     * events do not use this builder; None does nothing.
     */
    override fun onMeetingEvent(event: ZoomMeetingEvent) {
        val context = requireContext()
        with(MaterialDialog.Builder(context)) {
            presenter.resolveEvent()
            when (event) {
                ZoomMeetingEvent.EnableMicrophoneAsked -> {
                    title(R.string.zoom_dialog_ask_unmute_title)
                    content(R.string.zoom_dialog_ask_unmute_message)
                    negativeText(R.string.later)
                    // These prompts stay cancelable, and Later only dismisses them without
                    // changing the microphone or camera.
                    negativeColor(ContextCompat.getColor(context, R.color.salmon))
                    positiveText(R.string.unmute)
                    onPositive { _, _ -> presenter.setMicrophone(true) }
                    show()
                }
                ZoomMeetingEvent.EnableCameraAsked -> {
                    title(R.string.zoom_dialog_ask_video_title)
                    content(R.string.zoom_dialog_ask_video_message)
                    negativeText(R.string.later)
                    negativeColor(ContextCompat.getColor(context, R.color.salmon))
                    positiveText(R.string.start_video)
                    onPositive { _, _ -> presenter.setVideo(true) }
                    show()
                }
                ZoomMeetingEvent.MeetingFinished -> {
                    title(R.string.zoom_dialog_session_ended_title)
                    content(R.string.zoom_dialog_session_ended_message)
                    negativeText(R.string.close)
                    onNegative { _, _ -> clearLiveAndClose() }
                    cancelable(false)
                    show()
                }
                is ZoomMeetingEvent.UserPermissionRequested -> {
                    // Once the permission is granted, the helper callbacks set in onViewCreated
                    // turn on the camera or microphone.
                    meetingPermissionsHelper.requestPermission(requireContext(), event.systemPermissionName)
                }
                is ZoomMeetingEvent.LeaveRequested -> {
                    onLeave(event.room)
                }
                ZoomMeetingEvent.None -> Unit
            }
        }
    }

    override fun onDisconnectingFrom(room: ZoomRoom) {
        progress.show()
        onTransition(room)
        stopRenderingVideo()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    /**
     * A null id hides the own user tile; otherwise the tile shows that user labeled with the "you"
     * string.
     */
    override fun onMyUserUpdated(myUserId: Long?) {
        if (myUserId == null) {
            myView.hideUser()
        } else {
            myView.showUser(myUserId, getString(R.string.you))
        }
    }

    override fun onActiveUserUpdated(activeUserId: Long?) {
        if (activeUserId == null) {
            speakerView.hideUser()
        } else {
            speakerView.showUser(activeUserId)
        }
    }

    /**
     * With no sharing user, the main view shows the active video; otherwise it shows that user's
     * shared screen.
     */
    override fun onSharingUserUpdated(sharingUserId: Long?) {
        if (sharingUserId == null) {
            playerView.showActive()
        } else {
            playerView.showSharedScreen(sharingUserId)
        }
    }

    /**
     * The chosen item goes to modePresenter.selectMode. onResume re-binds this handler for a sheet
     * that already exists.
     */
    override fun onShowModeChooser(items: ArrayList<PlayerViewModeItem>) {
        PlayerViewModeBottomSheet.show(requireFragmentManager(), items)
                .setOnItemClick(modePresenter::selectMode)
    }

    /**
     * Speaker mode empties the gallery and hides the grid.
     */
    override fun onSpeakerView() {
        switchView.setSelectedItem(ViewMode.SpeakerView)
        usersAdapter.swap(emptyList())
        recyclerView.removeAllViews()
        recyclerView.isGone = true
    }

    /**
     * Gallery mode hides the main video and both tiles and shows the grid. It then passes the
     * current items to modePresenter, whose diff comes back through onUserGalleryUpdated.
     */
    override fun onGalleryView(galleryView: ViewMode.GalleryView) {
        switchView.setSelectedItem(galleryView)
        playerView.hideVideo()
        myView.hideUser()
        speakerView.hideUser()
        recyclerView.isVisible = true
        modePresenter.updateUserGallery(usersAdapter.items)
    }

    override fun onSlidesView() {
        switchView.setSelectedItem(ViewMode.SlidesView)
        speakerView.hideUser()
        myView.hideUser()
        usersAdapter.swap(emptyList())
        recyclerView.removeAllViews()
        recyclerView.isGone = true
    }

    /**
     * The new items are set with the flag false, then the evaluator applies its diff to the same
     * adapter.
     */
    override fun onUserGalleryUpdated(diffEvaluator: ZoomUsersDiffEvaluator) {
        usersAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(usersAdapter)
    }

    /**
     * The saved mode is read back by restoreMode in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        modePresenter.saveMode(outState)
    }

    /**
     * The fragment closes when the session is not live or its stream is not a ZoomStream; the safe
     * cast turns any other stream type into null. Otherwise the floating window for the session is
     * hidden, the player type is set to FULLSCREEN, and the presenter connects.
     */
    private fun onSessionLive(isLive: Boolean) {
        val stream = sessionInfo.getStream() as? ZoomStream
        if (!isLive || stream == null) closeFragment()
        else {
            sessionInfo?.let { floatingWindowPresenter.hide(it) }
            sessionPlayerPresenter.updatePlayerType(PlayerType.FULLSCREEN)
            presenter.connect(stream)
        }
    }

    /**
     * Only the LEAVING and ENTERING breakout states show a message. Every other state hides both
     * texts.
     */
    private fun onTransition(room: ZoomRoom) {
        when (room.breakout().state) {
            MeetingBreakoutState.LEAVING -> showBreakoutTransition(R.string.zoom_meeting_breakout_out_message, room)
            MeetingBreakoutState.ENTERING -> showBreakoutTransition(R.string.zoom_meeting_breakout_in_message, room)
            else -> makeGone(textMain, textSecondary)
        }
    }

    /**
     * Shows the message with the room name and a room icon. onWaitingForMeeting clears the icon
     * again.
     */
    private fun showBreakoutTransition(messageId: Int, room: ZoomRoom) {
        textMain.setText(messageId)
        textSecondary.text = room.breakout().name
        textSecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_room, 0, 0, 0)
        makeVisible(textMain, textSecondary)
    }

    /**
     * The session start is formatted in the device's default time zone and inserted into the
     * wait-for-host string.
     */
    private fun getWaitSessionMessage(session: LiveStreamInfo.VirtualSession): CharSequence {
        val sessionStartText = TimeUtils.formatLocalTime(context, session.session.startTimeRelativeTo(ZoneId.systemDefault()))
        return getString(R.string.zoom_meeting_wait_for_host_description, sessionStartText)
    }

    /**
     * The flag is set to false first, so the stop caused by the explain screen does not open a
     * floating window. Failures to build or switch are logged and not rethrown, so the fragment
     * stays on screen.
     */
    private fun openPermissionPrompt(permissions: PermissionsParams) {
        val switchParams = try {
            showDetachedOnStop.set(false)
            SwitcherParams.Producer.create(ContentTypes.EXPLAIN_PERMISSIONS, permissions, requestCode = MeetingPermissionsHelper.EXPLAIN_REQUEST_CODE)
        } catch (t: Throwable) {
            timber.log.Timber.e(t, "Failed to get switcher params")
            null
        }
        if (switchParams != null) try {
            contentSwitcher().switchContent(switchParams)
        } catch (t: Throwable) {
            timber.log.Timber.e(t, "Failed to switch to [$switchParams]")
        }
    }

    private fun clearLiveAndClose() {
        sessionPlayerPresenter.clearLiveSession()
        closeFragment()
    }

    /**
     * Leaves the meeting and turns off the floating window for the coming stop. It then clears the
     * live session and closes.
     */
    private fun leaveAndClose() {
        presenter.leave()
        showDetachedOnStop.set(false)
        clearLiveAndClose()
    }

    /**
     * Inside a breakout room in landscape, a cancelable three-choice dialog lets the user leave
     * the room or the whole session. In every other case, a non-cancelable dialog asks whether to
     * leave the session.
     */
    private fun onLeave(room: ZoomRoom) {
        val context = requireContext()
        with(MaterialDialog.Builder(context)) {
            if (room.breakout().state == MeetingBreakoutState.IN_ROOM && isLandscape()) {
                title(R.string.zoom_dialog_leave_breakout_title)
                content(R.string.zoom_dialog_leave_breakout_message)
                positiveText(R.string.leave_breakout_room)
                positiveColor(ContextCompat.getColor(context, R.color.salmon))
                negativeText(R.string.leave_session)
                negativeColor(ContextCompat.getColor(context, R.color.salmon))
                neutralText(android.R.string.cancel)
                onPositive { _, _ -> presenter.leaveBreakout() }
                onNegative { _, _ -> leaveAndClose() }
                cancelable(true)
            } else {
                title(R.string.zoom_dialog_leave_session_title)
                content(R.string.zoom_dialog_leave_session_message)
                positiveText(R.string.leave)
                positiveColor(ContextCompat.getColor(context, R.color.salmon))
                negativeText(android.R.string.cancel)
                onPositive { _, _ -> leaveAndClose() }
                cancelable(false)
            }
            show()
        }
    }

    // Shows the system bars together with the player controls and hides them again otherwise
    private fun onShowControls(show: Boolean) {
        activity?.updateSystemUiVisibility { ui ->
            var flags = ui
            listOf(
                    View.SYSTEM_UI_FLAG_FULLSCREEN,
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            ).forEach {
                // Only these three bits change; the layout flags from onActivityCreated are kept.
                // Showing clears FULLSCREEN, HIDE_NAVIGATION and IMMERSIVE_STICKY; hiding sets all
                // three.
                flags = if (show) flags and it.inv() else flags or it
            }
            flags
        }
    }

    /**
     * Any handled click keeps the controls shown. Each toggle requests the opposite of the item's
     * current checked state. Unknown ids return false, so the click is not consumed.
     */
    private fun onMeetingControlClick(item: MenuItem): Boolean {
        controlsManager.switchAppearance(ControlsAppearance.SHOWN)
        when (item.itemId) {
            R.id.zoom_meeting_control_camera -> presenter.setVideo(!item.isChecked)
            R.id.zoom_meeting_control_microphone -> presenter.setMicrophone(!item.isChecked)
            R.id.zoom_meeting_control_speakers -> presenter.setSpeakers(!item.isChecked)
            R.id.zoom_meeting_control_chat -> presenter.openChat()
            R.id.zoom_meeting_control_qa -> presenter.openQA()

            else -> return false
        }
        return true
    }

    private fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Clears every video surface and the gallery. It is called on stop, on back, and while
     * connecting to or disconnecting from a room.
     */
    private fun stopRenderingVideo() {
        playerView.hideVideo()
        myView.hideUser()
        speakerView.hideUser()
        usersAdapter.swap(emptyList())
        recyclerView.removeAllViews()
        recyclerView.isGone = true
    }

    /**
     * The decor view's current flags are read, transformed, and written back in one step.
     */
    private inline fun Activity.updateSystemUiVisibility(updateOperation: (Int) -> Int) {
        val decorView = window.decorView
        decorView.systemUiVisibility = updateOperation(decorView.systemUiVisibility)
    }

    /**
     * The breakout room title is shown only while in a room.
     */
    private fun updateBreakoutRoomTitle(breakout: ZoomRoom.Breakout) {
        if (breakout.state.isInRoom) {
            textBreakoutRoom.text = breakout.name
            textBreakoutRoom.isVisible = true
        } else {
            textBreakoutRoom.isVisible = false
        }
    }

    /**
     * Only attached children that are ZoomUserView are paused; other children are skipped.
     */
    private fun RecyclerView.onPause() {
        children.forEach { child -> (child as? ZoomUserView)?.onPause() }
    }

    /**
     * Mirrors onPause: attached ZoomUserView children are resumed.
     */
    private fun RecyclerView.onResume() {
        children.forEach { child -> (child as? ZoomUserView)?.onResume() }
    }

}
