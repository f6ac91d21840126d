/*
 * Runs the video meeting screen for one callee: it reads MeetingParams from the fragment
 * arguments, hands the callee to the presenter and then redraws itself whenever the presenter
 * calls back through MeetingPresenter.View. Every callback ends in transitionToUIState, which
 * moves between the three CallUIState values by switching video view modes and visibility,
 * MotionLayout states and the bottom sheet. While the user drags the bottom sheet, its slide
 * offset drives the MotionLayout progress and the alpha of the sheet, its pager and the call
 * controls. The order of steps matters: views and the bottom sheet behavior are built in
 * onActivityCreated before the window-insets listener can run, the presenter is attached in
 * onStart and detached in onStop, and the camera is paused on stop unless the activity is only
 * changing configuration. Camera permission is requested through Dexter, and a permanent denial
 * routes to an explain screen whose result comes back in onActivityResult.
 */
package com.brivivel.android.app.fragments.quadanex

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.viewpager2.widget.ViewPager2

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.quadanex.MeetingBottomSheetInfoAdapter
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.quadanex.pages.ChildBottomSheetPageCollapsedListener
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance
import com.brivivel.android.app.mvp.quadanex.MeetingPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.MeetingFailReason
import com.brivivel.android.app.ui.navigation.params.MeetingFailedParams
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.Logger
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.permissions.MeetingPermissionsHelper
import com.brivivel.android.app.utils.permissions.hasPermission
import com.brivivel.android.app.widget.TintedTextView
import com.brivivel.liveswitch.LiveSwitchUser
import com.brivivel.liveswitch.view.LabelPosition
import com.brivivel.liveswitch.view.MyVideoView
import com.brivivel.liveswitch.view.PresenterView
import com.brivivel.liveswitch.view.SharedVideoView
import com.brivivel.liveswitch.view.VideoViewMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.zensarix.reductor.Cursor

import kotlin.math.max
import kotlin.math.pow

class MeetingFragment : BaseAppFragmentKt(), ParametrizedFragment,
    MeetingPresenter.View, MultiplePermissionsListener, AppStageInjectable {

    /**
     * Assigned through injectMembers; attached to this fragment as its view in onStart and
     * detached in onStop.
     */
    lateinit var presenter: MeetingPresenter
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>
    /**
     * Created in initViews with the callee as its only presenter, and shared by the large and the
     * small opponent video views.
     */
    private lateinit var presenterViewHelper: CallPresenterViewHelper

    /**
     * Background of the avatar layout. It is started while waiting or reconnecting and stopped
     * when the call connects or the fragment stops. It is null until initViews runs, and
     * AnimatedVectorDrawableCompat.create may also return null, so every use goes through a safe
     * call.
     */
    private var animatedCallDrawable: AnimatedVectorDrawableCompat? = null

    private val meetingRootLayout: CoordinatorLayout by bindView(R.id.meeting_root_coordinator_layout)
    private val motionLayout: MotionLayout by bindView(R.id.motion_layout)
    private val myVideoView: MyVideoView by bindView(R.id.my_video_view)
    private val opponentVideoView: PresenterView by bindView(R.id.opponent_video_view)
    private val opponentSmallVideoView: PresenterView by bindView(R.id.opponent_small_video_view)
    private val sharedVideoView: SharedVideoView by bindView(R.id.shared_video_view)
    private val meetingControlsView: View by bindView(R.id.controls_view)
    private val meetingToolbar: View by bindView(R.id.meeting_toolbar)
    private val meetingButtonLeave: View by bindView(R.id.meeting_button_leave)
    private val waitingCallView: View by bindView(R.id.initial_call_view)
    private val statusView: TextView by bindView(R.id.status_text)
    private val opponentNameView: TextView by bindView(R.id.opponent_name_text)
    private val avatarView: ImageView by bindView(R.id.opponent_avatar_image_view)
    private val avatarLayout: FrameLayout by bindView(R.id.opponent_avatar_layout)
    private val stopCallingButton: FloatingActionButton by bindView(R.id.handset_down_button)
    private val timerView: TintedTextView by bindView(R.id.meeting_timer_view)
    private val bottomSheetLayout: LinearLayout by bindView(R.id.meeting_bottom_sheet)
    private val bottomSheetTabLayout: TabLayout by bindView(R.id.meeting_bottom_sheet_tabs)
    private val bottomSheetViewPager: ViewPager2 by bindView(R.id.meeting_bottom_sheet_view_pager)
    private val bottomSheetTopIconContainer: FrameLayout by bindView(R.id.meeting_bottom_sheet_top_icon_container)

    /**
     * Looked up again on every access from the chat tab's custom view. It is null when the tab
     * layout has no tab at that position, which is the case in landscape because initTabLayout is
     * never called there.
     */
    private val chatTabBadge: TextView?
        get() {
            return bottomSheetTabLayout
                .getTabAt(MeetingBottomSheetInfoAdapter.Pages.CHAT.position)
                ?.customView?.findViewById(R.id.meeting_chat_tab_badge)
        }
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var bottomSheetViewPagerAdapter: MeetingBottomSheetInfoAdapter

    /**
     * Registered on the avatar drawable in onStart and unregistered in onStop, so the drawable
     * never holds it across a stopped fragment.
     */
    private val callingAnimationCallback = CallingAnimationCallback()

    /**
     * Changed only by transitionToUIState. The bottom sheet handlers and the leave button read it
     * to decide which video views to swap and whether to confirm leaving.
     */
    private var currentCallUIState: CallUIState = CallUIState.WAITING_FOR_RESPONSE

    /**
     * Built in initViews and destroyed in onDestroyView, so it lives exactly as long as the view
     * hierarchy.
     */
    private lateinit var controlsManager: CallControlsManager

    /**
     * The same list object is handed to the bottom sheet pager adapter, and every entry in it is
     * notified in onBottomSheetCollapsed.
     */
    private val childBottomSheetPageCollapsedListeners = mutableListOf<ChildBottomSheetPageCollapsedListener>()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_meeting
    }

    override fun getParams(): ContentParams {
        return ContentParamsReader.read(this)
    }

    override fun startInFullscreenMode(): Boolean {
        return true
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * setupFullscreen must run first so the layout extends behind the system bars and receives
     * insets. initViews must run before the insets listener fires, because the listener reads the
     * lateinit bottomSheetBehavior created there.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupFullscreen()
        initViews()

        meetingRootLayout.setOnApplyWindowInsetsListener { _, insets ->
            // Insets-dependent sizes are applied only while the peek height is still automatic
            if (bottomSheetBehavior.peekHeight == BottomSheetBehavior.PEEK_HEIGHT_AUTO) {
                // Uses the larger of the two bottom insets plus the fixed peek height; for
                // example, a 48 px inset plus 243 px for 81 dp at 3x density gives 291. Once a
                // concrete value is set, the PEEK_HEIGHT_AUTO guard above is false, so this block
                // runs only on the first dispatch.
                bottomSheetBehavior.peekHeight =
                    max(
                        insets.systemWindowInsetBottom,
                        insets.stableInsetBottom
                    ) + BOTTOM_SHEET_PEEK_HEIGHT
                // In portrait, the toolbar's bottom margin includes the peek height, so the
                // toolbar sits above the collapsed sheet instead of under it.
                if (!isLandscape()) {
                    val layoutParams =
                        meetingToolbar.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = resources.getDimensionPixelOffset(
                        R.dimen.margin_small
                    ) + bottomSheetBehavior.peekHeight
                    meetingToolbar.layoutParams = layoutParams
                }

                // Offsets the timer in the in_call constraint set by the larger top inset plus a
                // tiny margin. The change only shows once MotionLayout applies that set.
                motionLayout.getConstraintSet(R.id.in_call)
                    .setMargin(timerView.id, 3, max(insets.systemWindowInsetTop, insets.stableInsetTop) + resources.getDimensionPixelOffset(R.dimen.margin_tiny))

                // The expanded sheet height depends on the top inset, so it is computed here and
                // not in initBottomSheet.
                setupBottomSheetHeight(max(insets.systemWindowInsetTop, insets.stableInsetTop))

                // In the expanded-sheet constraint set, the small opponent view and the self view
                // both get the same margin, made of the small margin plus the larger top inset.
                val animationConstraintSet = motionLayout.getConstraintSet(R.id.in_call_expanded)
                val margin: Int = resources.getDimensionPixelSize(R.dimen.margin_small) + max(insets.systemWindowInsetTop, insets.stableInsetTop)
                animationConstraintSet.setMargin(opponentSmallVideoView.id, 3, margin)
                animationConstraintSet.setMargin(myVideoView.id, 3, margin)
            }

            // Runs outside the guard, so it is reapplied on every insets dispatch. The top margin
            // uses only the system window inset, and the right inset is added only in landscape.
            val leaveButtonMarginParams = meetingButtonLeave.layoutParams as ViewGroup.MarginLayoutParams
            leaveButtonMarginParams.topMargin = insets.systemWindowInsetTop + resources.getDimensionPixelSize(R.dimen.margin_tiny)
            val rightInset: Int = max(insets.systemWindowInsetRight, insets.stableInsetRight)
            if (isLandscape()) {
                leaveButtonMarginParams.rightMargin = resources.getDimensionPixelSize(R.dimen.margin_tiny) + rightInset
            }
            meetingButtonLeave.layoutParams = leaveButtonMarginParams

            // When the stable and system window bottom insets differ, the sheet is padded by the
            // system window inset, and dragging is turned off if the stable inset is also nonzero.
            // When the two are equal, the stable inset is used and dragging is turned back on.
            if (insets.stableInsetBottom != insets.systemWindowInsetBottom) {
                if (insets.stableInsetBottom == 0) {
                    bottomSheetLayout.setPadding(
                        bottomSheetLayout.paddingLeft,
                        bottomSheetLayout.paddingTop,
                        bottomSheetLayout.paddingRight,
                        insets.systemWindowInsetBottom
                    )
                } else {
                    bottomSheetLayout.setPadding(
                        bottomSheetLayout.paddingLeft,
                        bottomSheetLayout.paddingTop,
                        bottomSheetLayout.paddingRight,
                        insets.systemWindowInsetBottom
                    )
                    bottomSheetBehavior.isDraggable = false
                }
            } else {
                bottomSheetLayout.setPadding(
                    bottomSheetLayout.paddingLeft,
                    bottomSheetLayout.paddingTop,
                    bottomSheetLayout.paddingRight,
                    insets.stableInsetBottom
                )
                bottomSheetBehavior.isDraggable = true
            }
            insets
        }
    }

    /**
     * Handles the return from the explain-permissions screen opened by openPermissionPrompt; other
     * request codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // EXPLAIN_REQUEST_CODE is the request code passed to the explain-permissions screen in
            // openPermissionPrompt. The camera permission is checked again on return.
            MeetingPermissionsHelper.EXPLAIN_REQUEST_CODE -> {
                val permissionGranted = hasPermission(requireContext(), Manifest.permission.CAMERA)
                presenter.setCamera(permissionGranted)
            }
        }
    }

    override fun onCallCompleted() {
        closeFragment()
    }

    /**
     * The format follows the largest nonzero unit: (1, 5, 3) shows "1:05:03"; (0, 4, 9) shows
     * "4:09" in yellow because it is under five minutes; (0, 0, 30) shows "0:30" in salmon; all
     * zeros hide the timer.
     */
    @SuppressLint("SetTextI18n")
    override fun onCallCountDown(hours: Int, minutes: Int, seconds: Int) {
        when {
            hours > 0 -> {
                timerView.visibility = View.VISIBLE
                timerView.text = "$hours:${minutes.toTime()}:${seconds.toTime()}"
            }
            minutes > 0 -> {
                timerView.visibility = View.VISIBLE
                timerView.text = "$minutes:${seconds.toTime()}"
                timerView.setTextColor(
                    if (minutes < 5) {
                        ContextCompat.getColor(requireContext(), R.color.yellow_300)
                    } else {
                        Color.WHITE
                    }
                )
            }
            seconds > 0 -> {
                timerView.visibility = View.VISIBLE
                timerView.text = "0:${seconds.toTime()}"
                timerView.setTextColor(ContextCompat.getColor(requireContext(), R.color.salmon))
            }
            else -> makeGone(timerView)
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must either retry through
     * presenter.startCall or close the screen.
     */
    override fun onCallError() {
        MaterialDialog.Builder(requireContext())
            .title(R.string.call_failed)
            .content(R.string.call_failed_description)
            .positiveText(R.string.try_again)
            .onPositive { _, _ -> presenter.startCall() }
            .negativeText(android.R.string.cancel)
            .onNegative { _, _ -> closeFragment() }
            .cancelable(false)
            .show()
    }

    /**
     * Builds MEETING_FAILED switcher params from the callee in the arguments and the failure
     * reason. Missing arguments, a failed build or a failed content switch are only logged, and
     * the fragment is closed in every case.
     */
    override fun onCallFailed(reason: MeetingFailReason) {
        runCatching {
            val callee = arguments?.let {
                ((it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as MeetingParams).callee
            } ?: throw IllegalStateException("Fragment arguments is empty")
            val outgoingCallParams = MeetingFailedParams(callee, reason)
            SwitcherParams.Producer.create(ContentTypes.MEETING_FAILED, outgoingCallParams)
        }.onFailure {
            Logger.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Logger.e(it, "Failed to switch to [$switcherParams]")
            }
        }
        closeFragment()
    }

    /**
     * The presenter supplies callDuration, which is formatted into the description. Closing the
     * dialog closes the screen, and there is no retry.
     */
    override fun onCallTimeout(callDuration: Int) {
        MaterialDialog.Builder(requireContext())
            .title(R.string.time_limit_reached)
            .content(getString(R.string.time_limit_reached_description, callDuration))
            .positiveText(R.string.close)
            .onPositive { _, _ -> closeFragment() }
            .cancelable(false)
            .show()
    }

    /**
     * The camera control is checked and the self view shown only when the presenter reports the
     * camera on and the CAMERA permission is actually held. INVISIBLE keeps the view's layout
     * space, unlike GONE.
     */
    override fun onCamera(enabled: Boolean) {
        val isCameraModuleActive =
            enabled && hasPermission(
                requireContext(),
                Manifest.permission.CAMERA
            )

        controlsManager.controlsMenu
            .checkControl(iconId = R.id.meeting_control_camera, checked = isCameraModuleActive)
        myVideoView.visibility = if (isCameraModuleActive) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Removes the keep-screen-on flag that setupFullscreen added, before the base class tears down
     * the view.
     */
    override fun onDestroyView() {
        controlsManager.destroy()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    /**
     * When the opponent is sharing, only the shared view is initialized and the large presenter
     * view is left alone. The small opponent view is always initialized and shows the opponent.
     * The leave button becomes visible again after being faded out while waiting.
     */
    override fun onInCall(opponent: LiveSwitchUser.LiveSwitchPresenter, isSharing: Boolean) {
        animatedCallDrawable?.stop()
        makeGone(waitingCallView)

        controlsManager.leaveButton.alpha = 1f

        if (isSharing) {
            sharedVideoView.initialize()
        } else {
            opponentVideoView.initialize()
            opponentVideoView.showPresenter(opponent)
        }
        opponentSmallVideoView.initialize()
        opponentSmallVideoView.showPresenter(opponent)

        transitionToUIState(if (isSharing) CallUIState.SHARED_SCREEN else CallUIState.IN_CALL)
    }

    override fun onLoudSpeaker(enabled: Boolean) {
        controlsManager.controlsMenu.checkControl(iconId = R.id.meeting_control_speaker, checked = enabled)
    }

    override fun onMicrophone(enabled: Boolean) {
        controlsManager.controlsMenu.checkControl(iconId = R.id.meeting_control_microphone, checked = enabled)
    }

    /**
     * The video views are paused before super.onPause, in the reverse order of onResume, which
     * resumes them after super.
     */
    override fun onPause() {
        sharedVideoView.onPause()
        opponentVideoView.onPause()
        opponentSmallVideoView.onPause()
        super.onPause()
    }

    /**
     * Continues the system request right away, with no custom rationale shown.
     */
    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }

    /**
     * A granted camera permission turns the camera on and returns. A denied one turns it off, and
     * if it is permanently denied the explain-permissions screen is opened as well. A report that
     * names neither state for the camera changes nothing.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        report.grantedPermissionResponses.find {
            it.permissionName == Manifest.permission.CAMERA
        }?.let {
            presenter.setCamera(enabled = true)
            return
        }

        report.deniedPermissionResponses.find {
            it.permissionName == Manifest.permission.CAMERA
        }?.let {
            if (it.isPermanentlyDenied) {
                presenter.setCamera(enabled = false)
                openPermissionPrompt(PermissionsParams.forVideoCalls())
            } else {
                presenter.setCamera(enabled = false)
            }
            return
        }
    }

    /**
     * Mirrors onWaitingForOpponent but with the connecting text. The leave button is only faded to
     * alpha 0, so it stays in place. Missing arguments or content_params throw
     * IllegalStateException.
     */
    override fun onReconnecting() {
        makeGone(opponentNameView, sharedVideoView, opponentVideoView, opponentSmallVideoView)

        controlsManager.leaveButton.alpha = 0f

        makeVisible(waitingCallView)
        statusView.text = arguments?.let {
            val params = (it.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as MeetingParams
            getString(
                R.string.connecting_to_call,
                params.callee.safeName
            )
        } ?: throw IllegalStateException("Fragment arguments is empty")

        animatedCallDrawable?.start()
        transitionToUIState(CallUIState.WAITING_FOR_RESPONSE)
    }

    /**
     * Resumes the video views after super and forces the call controls to be shown.
     */
    override fun onResume() {
        super.onResume()
        sharedVideoView.onResume()
        opponentVideoView.onResume()
        opponentSmallVideoView.onResume()
        controlsManager.switchAppearance(ControlsAppearance.SHOWN)
    }

    override fun onStart() {
        super.onStart()
        animatedCallDrawable?.let {
            it.registerAnimationCallback(
                callingAnimationCallback
            )
        }
        presenter.attachView(this)
    }

    /**
     * When the activity is only changing configuration, for example on rotation, the camera is not
     * paused. All video views are hidden, and the presenter is detached before super.onStop.
     */
    override fun onStop() {
        if (activity?.isChangingConfigurations == false) {
            presenter.pauseCamera()
        }
        makeGone(myVideoView, opponentVideoView, opponentSmallVideoView, sharedVideoView)
        animatedCallDrawable?.let {
            it.unregisterAnimationCallback(
                callingAnimationCallback
            )
            it.stop()
        }
        presenter.detachView()
        super.onStop()
    }

    /**
     * The badge is updated unless the sheet is expanded on the chat page, where the messages are
     * already visible. It is skipped silently when the tab does not exist.
     */
    override fun onUnreadMessagesCountUpdate(value: Int) {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED ||
            bottomSheetViewPager.currentItem != MeetingBottomSheetInfoAdapter.Pages.CHAT.position
        ) {
            chatTabBadge?.let {
                it.text = value.toString()
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unlike the opponent and reconnecting states, this keeps the opponent's name visible under
     * the avatar.
     */
    override fun onWaitingForAnswer() {
        makeVisible(waitingCallView, opponentNameView)
        statusView.setText(R.string.connecting_you_to)

        animatedCallDrawable?.start()
        transitionToUIState(CallUIState.WAITING_FOR_RESPONSE)
    }

    /**
     * Hides every remote view and the name and shows the waiting view with text built from the
     * callee's safeName. It throws IllegalStateException when the arguments or content_params are
     * missing.
     */
    override fun onWaitingForOpponent() {
        makeGone(opponentNameView, sharedVideoView, opponentVideoView, opponentSmallVideoView)

        controlsManager.leaveButton.alpha = 0f

        makeVisible(waitingCallView)
        statusView.text = arguments?.let {
            val params = (it.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as MeetingParams
            getString(
                R.string.waiting_for_opponent,
                params.callee.safeName
            )
        } ?: throw IllegalStateException("Fragment arguments is empty")

        animatedCallDrawable?.start()
        transitionToUIState(CallUIState.WAITING_FOR_RESPONSE)
    }

    /**
     * Acts only in IN_CALL: the large opponent view comes back while the sheet is collapsed or
     * being dragged. In the shared-screen state the layout from initVideoViewsSharedVisibility
     * stays as it is.
     */
    private fun handleBottomSheetDefaultState() {
        if (currentCallUIState == CallUIState.IN_CALL) {
            opponentVideoView.visibility = View.VISIBLE
            opponentSmallVideoView.visibility = View.INVISIBLE
        }
    }

    /**
     * The sheet cannot be hidden and starts collapsed. The callback links drag progress to the
     * rest of the layout and routes state changes to the handlers below.
     */
    private fun initBottomSheet() {
        val behavior = BottomSheetBehavior.from(bottomSheetLayout).apply {
            isHideable = false
            state = BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // slideOffset runs from 0 when collapsed to 1 when expanded. At 0.5 the sheet
                    // alpha is 0.75 + 0.5 * 0.25 = 0.875, the pager alpha is 0.25, the controls
                    // alpha is 0.25 and the MotionLayout progress is 0.5.
                    val alpha = MIN_BOTTOM_SHEET_ALPHA + slideOffset * (1 - MIN_BOTTOM_SHEET_ALPHA)
                    bottomSheet.alpha = alpha
                    bottomSheetViewPager.alpha = slideOffset.pow(2)
                    meetingControlsView.alpha = (1 - slideOffset).pow(2)
                    motionLayout.progress = slideOffset
                }

                // Only dragging, collapsed and expanded are handled; settling and any other state
                // are ignored.
                @SuppressLint("SwitchIntDef")
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING -> onBottomSheetDragging()
                        BottomSheetBehavior.STATE_COLLAPSED -> onBottomSheetCollapsed()
                        BottomSheetBehavior.STATE_EXPANDED -> onBottomSheetExpanded()
                    }
                }
            })
        }
        bottomSheetBehavior = behavior

        bottomSheetTopIconContainer.setOnClickListener(::onBottomSheetTopIconClick)

        // The pager and tabs are set up only in portrait. In landscape the pager has no adapter
        // and the tab layout has no tabs.
        if (!isLandscape()) {
            initViewPager()
            initTabLayout()
        }
    }

    /**
     * The chat position gets a custom view holding the unread badge, and every other tab gets the
     * icon of the Pages entry at the same index, so the Pages order must match the adapter
     * positions. Selecting or reselecting a tab while collapsed expands the sheet, and selecting
     * chat clears the unread count.
     */
    private fun initTabLayout() {
        TabLayoutMediator(bottomSheetTabLayout, bottomSheetViewPager) { tab, position ->
            if (position == MeetingBottomSheetInfoAdapter.Pages.CHAT.position) {
                tab.setCustomView(R.layout.view_meeting_chat_tab)
            } else {
                tab.setIcon(ContextCompat.getDrawable(requireContext(), MeetingBottomSheetInfoAdapter.Pages.values()[position].iconRes))
            }
        }.attach()
        bottomSheetTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                if (tab?.position == MeetingBottomSheetInfoAdapter.Pages.CHAT.position) {
                    presenter.clearUnreadMessageCount()
                    chatTabBadge?.visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })
    }

    /**
     * Applies the IN_CALL video modes. In landscape the large opponent view is always shown. In
     * portrait, an expanded sheet shows the small opponent view instead of the large one.
     */
    private fun initVideoViewsInCallVisibility() {
        myVideoView.mode = VideoViewMode.myCollapsed(
            cornerRadius = dpToPx(4)
        )
        opponentVideoView.mode = VideoViewMode.presenterFilled(
            labelPosition = if (isLandscape()) LabelPosition.TOP_START else LabelPosition.BOTTOM_START,
            cornerRadius = dpToPx(16)
        )
        opponentSmallVideoView.mode = VideoViewMode.presenterCollapsed(
            cornerRadius = dpToPx(4)
        )
        if (isLandscape()) {
            opponentSmallVideoView.visibility = View.INVISIBLE
            opponentVideoView.visibility = View.VISIBLE
        } else {
            opponentSmallVideoView.visibility =
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) View.VISIBLE else View.INVISIBLE
            opponentVideoView.visibility =
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) View.INVISIBLE else View.VISIBLE
        }
        sharedVideoView.visibility = View.INVISIBLE
    }

    /**
     * The shared-screen layout does not depend on orientation or sheet state: the shared view and
     * the small opponent view are shown and the large opponent view is hidden.
     */
    private fun initVideoViewsSharedVisibility() {
        myVideoView.mode = VideoViewMode.myCollapsed(
            cornerRadius = dpToPx(4)
        )
        opponentSmallVideoView.mode = VideoViewMode.presenterCollapsed(
            cornerRadius = dpToPx(4)
        )

        sharedVideoView.visibility = View.VISIBLE
        opponentSmallVideoView.visibility = View.VISIBLE
        opponentVideoView.visibility = View.INVISIBLE
    }

    /**
     * Builds the pager from the callee, organization and conversation in MeetingParams.
     * offscreenPageLimit 2 keeps pages up to two positions away from the current one attached.
     */
    private fun initViewPager() {
        val params: MeetingParams = arguments?.let {
            (it.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as MeetingParams
        } ?: throw IllegalStateException("Fragment arguments is empty")
        bottomSheetViewPagerAdapter = MeetingBottomSheetInfoAdapter(
            fragment = this,
            organizationId = params.calleeOrganizationId,
            attendee = params.callee,
            conversation = params.conversation,
            childBottomSheetPageCollapsedListeners = childBottomSheetPageCollapsedListeners
        )
        bottomSheetViewPager.adapter = bottomSheetViewPagerAdapter
        bottomSheetViewPager.offscreenPageLimit = 2
    }

    /**
     * Throws IllegalStateException when the arguments or content_params are missing. The presenter
     * receives the callee before any view is set up, and initBottomSheet runs before the controls
     * are built.
     */
    private fun initViews() {
        val params: MeetingParams = arguments?.let {
            (it.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as MeetingParams
        } ?: throw IllegalStateException("Fragment arguments is empty")
        val calleeOrganizationId = params.calleeOrganizationId
        val callee = params.callee
        val conversationId = params.conversation?.id

        presenter.setCallee(calleeOrganizationId, callee, conversationId)

        opponentNameView.text = params.callee.safeName
        AvatarLoader.with(context)
            .forItem(params.callee)
            .resizeDimen(R.dimen.icon_extra_large_size)
            .into(avatarView)

        presenterViewHelper = CallPresenterViewHelper(requireContext())
        presenterViewHelper.setPresenters(listOf(params.callee))

        initBottomSheet()

        animatedCallDrawable = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.bg_call_avatar_animated)

        avatarLayout.background = animatedCallDrawable

        myVideoView.setLabel(getString(R.string.you))

        opponentVideoView.setPresenterViewHelper(presenterViewHelper)
        opponentSmallVideoView.setPresenterViewHelper(presenterViewHelper)

        stopCallingButton.setOnClickListener { presenter.endCall() }

        // Showing or hiding the controls calls onShowControls, which toggles the immersive
        // system-bar flags to match.
        controlsManager = CallControlsManager(
            rootView = meetingControlsView,
            isLandscape = isLandscape(),
            controlsVisibilityListener = ::onShowControls
        ).apply {
            leaveButton.setOnClickListener(::onLeaveMeetingClick)
            controlsMenu.setOnMenuItemClickListener(::onMeetingControlClick)
        }
        meetingControlsView.setOnClickListener { controlsManager.toggleControls() }
    }

    private fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Pins the alpha to the value onSlide gives at offset 0, restores the default video layout and
     * notifies every registered child page.
     */
    private fun onBottomSheetCollapsed() {
        bottomSheetLayout.alpha = MIN_BOTTOM_SHEET_ALPHA
        handleBottomSheetDefaultState()

        childBottomSheetPageCollapsedListeners.forEach {
            it.onParentBottomSheetCollapsed()
        }
    }

    private fun onBottomSheetDragging() {
        handleBottomSheetDefaultState()
    }

    /**
     * Expanding onto the chat page counts as reading it, so the unread count and the badge are
     * cleared. In IN_CALL the opponent moves to the small view.
     */
    private fun onBottomSheetExpanded() {
        if (bottomSheetViewPager.currentItem == MeetingBottomSheetInfoAdapter.Pages.CHAT.position) {
            presenter.clearUnreadMessageCount()
            chatTabBadge?.visibility = View.GONE
        }
        if (currentCallUIState == CallUIState.IN_CALL) {
            opponentVideoView.visibility = View.INVISIBLE
            opponentSmallVideoView.visibility = View.VISIBLE
        }
    }

    /**
     * Toggles between collapsed and expanded. In any other state, such as dragging or settling, it
     * logs and reassigns the current state, leaving it unchanged.
     */
    private fun onBottomSheetTopIconClick(v: View) {
        bottomSheetBehavior.state = when (bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
            else -> {
                Logger.d("Incorrect BottomSheet state when onBottomSheetTopIconClick")
                bottomSheetBehavior.state
            }
        }
    }

    /**
     * The confirmation appears only when the sheet is not expanded and the call has moved past
     * WAITING_FOR_RESPONSE. Otherwise the click does nothing.
     */
    private fun onLeaveMeetingClick(v: View) {
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED && currentCallUIState != CallUIState.WAITING_FOR_RESPONSE) {
            MaterialDialog.Builder(requireContext())
                .title(R.string.leave_meeting)
                .content(R.string.leave_meeting_description)
                .positiveText(R.string.leave)
                .positiveColor(ContextCompat.getColor(requireContext(), R.color.salmon))
                .onPositive { _, _ -> presenter.endCall() }
                .negativeText(android.R.string.cancel)
                .cancelable(false)
                .show()
        }
    }

    /**
     * Each control requests the opposite of its current checked state and postpones hiding the
     * controls. This method does not change the checked mark; onMicrophone, onCamera and
     * onLoudSpeaker set it through checkControl. Unknown ids return false.
     */
    private fun onMeetingControlClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.meeting_control_microphone -> {
                controlsManager.updateHideDelay()
                requestMicrophone(!item.isChecked)
            }
            R.id.meeting_control_camera -> {
                controlsManager.updateHideDelay()
                requestCamera(!item.isChecked)
            }
            R.id.meeting_control_speaker -> {
                controlsManager.updateHideDelay()
                presenter.setLoudSpeaker(!item.isChecked)
            }
            else -> return false
        }
        return true
    }

    /**
     * Folds the three immersive flags into the current visibility: clearing them when show is true
     * shows the bars, and setting them hides the bars. With no activity it does nothing and
     * returns Unit.
     */
    private fun onShowControls(show: Boolean): Unit = activity?.run {
        updateSystemUiVisibility { oldVisibility ->
            listOf(
                View.SYSTEM_UI_FLAG_FULLSCREEN,
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            ).fold(oldVisibility) { visibility, viewFlag ->
                if (show) visibility and viewFlag.inv()
                else visibility or viewFlag
            }
        }
    } ?: Unit

    /**
     * Passing EXPLAIN_REQUEST_CODE routes the result back to onActivityResult. Failures to build
     * the params or to switch content are logged, not thrown.
     */
    private fun openPermissionPrompt(params: PermissionsParams) {
        runCatching {
            SwitcherParams.Producer.create(ContentTypes.EXPLAIN_PERMISSIONS, params, requestCode = MeetingPermissionsHelper.EXPLAIN_REQUEST_CODE)
        }.onFailure {
            Logger.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Logger.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    /**
     * Dexter is used only when turning the camera on without the permission, and its result
     * arrives in onPermissionsChecked. Turning it off, or turning it on with the permission
     * already held, goes straight to the presenter.
     */
    private fun requestCamera(enabled: Boolean) {
        if (enabled && !hasPermission(requireContext(), Manifest.permission.CAMERA)) {
            Dexter.withContext(context)
                .withPermissions(listOf(Manifest.permission.CAMERA))
                .withListener(this)
                .check()
        } else {
            presenter.setCamera(enabled)
        }
    }

    private fun requestMicrophone(enabled: Boolean) {
        presenter.setMicrophone(enabled)
    }

    /**
     * The sheet height is the screen height minus 32 dp, 120 dp and the top inset. For example,
     * 2340 px at 3x density minus (96 + 360 + 72) gives 1812 px.
     */
    private fun setupBottomSheetHeight(systemTopInset: Int) {
        val displayMetrics = Resources.getSystem().displayMetrics
        bottomSheetLayout.updateLayoutParams<ViewGroup.LayoutParams> {
            height = displayMetrics.heightPixels -
                (dpToPx(32) + dpToPx(120) + systemTopInset)
        }
    }

    /**
     * Replaces the decor's visibility flags outright instead of merging them, so content lays out
     * behind the status and navigation bars. The screen is kept on until onDestroyView clears the
     * flag.
     */
    private fun setupFullscreen() {
        activity?.run {
            window.navigationBarColor = Color.TRANSPARENT
            updateSystemUiVisibility {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Pads to two digits, so 5 becomes "05" and 42 stays "42".
     */
    private fun Int.toTime() = "%02d".format(this)

    /**
     * Leaving WAITING_FOR_RESPONSE in portrait reveals the sheet that the waiting branch hides.
     * Every transition collapses the sheet. In portrait the in-call states reset the
     * wait_to_expand transition to its start, so the sheet's slide then drives its progress
     * through onSlide.
     */
    private fun transitionToUIState(state: CallUIState) {
        if (state != currentCallUIState && currentCallUIState == CallUIState.WAITING_FOR_RESPONSE &&
            !isLandscape()
        ) bottomSheetLayout.visibility = View.VISIBLE
        Logger.d("Current meeting UI state = $state")
        currentCallUIState = state
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        when (state) {
            CallUIState.IN_CALL -> {
                initVideoViewsInCallVisibility()
                if (isLandscape()) {
                    motionLayout.transitionToState(R.id.in_call)
                } else {
                    motionLayout.setTransition(R.id.wait_to_expand)
                    motionLayout.transitionToStart()
                }
            }
            CallUIState.WAITING_FOR_RESPONSE -> {
                myVideoView.mode = VideoViewMode.myFilled(0)
                opponentVideoView.mode = VideoViewMode.presenterFilled(cornerRadius = dpToPx(16))
                bottomSheetLayout.visibility = View.INVISIBLE
                motionLayout.transitionToState(R.id.waiting_for_response)
            }
            CallUIState.SHARED_SCREEN -> {
                sharedVideoView.mode = VideoViewMode.sharedFilled()
                initVideoViewsSharedVisibility()
                if (isLandscape()) {
                    motionLayout.transitionToState(R.id.in_call)
                } else {
                    motionLayout.setTransition(R.id.wait_to_expand)
                    motionLayout.transitionToStart()
                }
            }
        }
    }

    /**
     * Reads the decor view's current flags, passes them to updateOperation and writes back
     * whatever it returns.
     */
    private fun Activity.updateSystemUiVisibility(updateOperation: (oldVisibility: Int) -> Int) {
        window.decorView.run {
            systemUiVisibility = updateOperation(systemUiVisibility)
        }
    }

    /**
     * The three screen layouts; currentCallUIState holds the active one.
     */
    private enum class CallUIState {
        WAITING_FOR_RESPONSE, IN_CALL, SHARED_SCREEN
    }

    companion object {
        /**
         * The sheet's alpha when fully collapsed; onSlide raises it linearly to 1 at full
         * expansion.
         */
        private const val MIN_BOTTOM_SHEET_ALPHA = 0.75f
        /**
         * Added to the bottom inset to form the peek height. It is computed once, when the
         * companion object is initialized.
         */
        private val BOTTOM_SHEET_PEEK_HEIGHT = dpToPx(81)
    }
}
