/*
 * Runs the pre-call settings screen for a meeting. It shows both avatars, lets the user toggle
 * camera and microphone, asks for the matching runtime permissions and then hands off to the
 * meeting screen. The presenter is attached in onStart and detached in onStop, and it talks back
 * through the View callbacks. onSettingsReceived starts a Dexter request with this fragment as
 * listener. onPermissionsChecked updates the switches and, on a permanent denial, opens an
 * explanation screen whose result returns through onActivityResult. The start button asks the
 * presenter to start the call, which may lead to a confirmation dialog first or straight to
 * onStartCall.
 */
package com.brivivel.android.app.fragments.quadanex

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.quadanex.QuadaNexSettingsPresenter
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.permissions.MeetingPermissionsHelper
import com.brivivel.android.app.utils.permissions.hasPermission
import com.google.android.material.button.MaterialButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.zensarix.reductor.Cursor
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts both as the presenter's view and as the Dexter listener, so presenter events and permission
 * results all land in this one object.
 */
class QuadaNexSettingsFragment : BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable,
    QuadaNexSettingsPresenter.View, MultiplePermissionsListener {
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val myImageView: ImageView by bindView(R.id.my_photo_image_view)
    private val opponentImageView: ImageView by bindView(R.id.opponent_photo_image_view)
    private val cameraSwitch: SwitchCompat by bindView(R.id.camera_switch)
    private val microphoneSwitch: SwitchCompat by bindView(R.id.microphone_switch)
    private val progressContainer: FrameLayout by bindView(R.id.progress_container)
    private val cancelButton: MaterialButton by bindView(R.id.cancel_button)
    private val startButton: MaterialButton by bindView(R.id.start_meeting_button)
    /**
     * Set in injectMembers; reading any of these lateinit fields before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: QuadaNexSettingsPresenter
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>
    @Inject
    lateinit var floatingWindowPresenter: FloatingWindowPresenter
    /**
     * Every call site casts this to MeetingParams, so any other ContentParams type fails with
     * ClassCastException.
     */
    override fun getParams(): ContentParams = ContentParamsReader.read(this)

    override fun getLayoutResource(): Int = R.layout.fragment_meet_now_settings

    override fun hideSystemToolbar() = true

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // EXPLAIN_REQUEST_CODE is the request code used when opening the permissions explanation screen
        if (requestCode == MeetingPermissionsHelper.EXPLAIN_REQUEST_CODE) {
            // The two checks are independent: the microphone is required, so the screen closes
            // without it, while a missing camera only switches video off.
            if (!hasPermission(requireContext(), Manifest.permission.RECORD_AUDIO))
                closeFragment()
            if (!hasPermission(requireContext(), Manifest.permission.CAMERA))
                presenter.setCamera(false)
        }
    }

    /**
     * The dialog cannot be dismissed, so the user must pick. On confirm the ongoing call is
     * stopped before the new one starts.
     */
    override fun onAnotherCallInProgress(callee: Attendee) {
        val context = requireContext()
        MaterialDialog.Builder(context)
            .title(R.string.end_ongoing_call)
            .content(context.getString(R.string.end_ongoing_call_message, callee.safeName))
            .positiveText(R.string.end_call)
            .positiveColor(ContextCompat.getColor(context, R.color.salmon))
            .onPositive { _, _ ->
                presenter.stopOngoingCall()
                presenter.startCall(params as MeetingParams)
            }
            .negativeText(android.R.string.cancel)
            .cancelable(false)
            .show()
    }

    override fun onMyAttendeeReceived(attendee: Attendee) {
        AvatarLoader.with(context).forItem(attendee).resizeDimen(R.dimen.icon_extra_large_size).into(myImageView)
    }

    /**
     * Continues straight away, so no custom rationale is shown and the request goes on to the
     * system prompt.
     */
    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }

    /**
     * Example: microphone granted and camera denied but not permanently gives a checked microphone
     * switch, an unchecked camera switch and presenter.setCamera(false) through
     * onCameraPermission.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        val microphoneResponse = report.grantedPermissionResponses.firstOrNull {
            it.permissionName == Manifest.permission.RECORD_AUDIO
        }
        if (microphoneResponse != null) {
            microphoneSwitch.isChecked = true
            onCameraPermission(report)
            return
        }

        // Handles only the camera result when the microphone was not part of the request, for
        // example when it is disabled in the settings.
        val microphoneResponseDenied = report.deniedPermissionResponses.firstOrNull {
            it.permissionName == Manifest.permission.RECORD_AUDIO
        } ?: return onCameraPermission(report)

        // A permanently denied permission cannot be requested again. The explanation screen is
        // opened with request code EXPLAIN_REQUEST_CODE, and its result comes back through onActivityResult.
        if (microphoneResponseDenied.isPermanentlyDenied) {
            openPermissionPrompt(PermissionsParams.forCalls())
            return
        }

        //close screen on denied microphone permission
        closeFragment()
    }

    /**
     * Only enabled features are requested. With camera on and microphone off, only CAMERA is asked
     * for, so the report has no microphone entry and onPermissionsChecked goes directly to
     * onCameraPermission.
     */
    override fun onSettingsReceived(cameraEnabled: Boolean, microphoneEnabled: Boolean) {
        val permissions = arrayListOf<String>()
        if (cameraEnabled)
            permissions.add(Manifest.permission.CAMERA)
        if (microphoneEnabled)
            permissions.add(Manifest.permission.RECORD_AUDIO)

        Dexter.withContext(context)
            .withPermissions(permissions)
            .withListener(this)
            .check()
    }

    override fun onShowProgress(isShow: Boolean) {
        progressContainer.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Presenter callbacks reach this view only between onStart and onStop.
        presenter.attachView(this)
    }

    override fun onStartCall() {
        // The call screen takes over from the settings.
        contentSwitcher().switchContent(SwitcherParams.Producer.create(ContentTypes.MEETING, params as MeetingParams))
        // Closes this screen after the meeting content has been switched in.
        closeFragment()
    }

    override fun onStop() {
        // Detached before super.onStop so no callback touches views while the fragment stops.
        presenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        cancelButton.setOnClickListener { closeFragment() }
        startButton.setOnClickListener { presenter.tryToStartCall(params as MeetingParams) }

        // Reads the same "content_params" bundle entry as setupToolbar; a missing bundle or entry
        // throws instead of showing an empty screen.
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val meetingParams = args.getParcelable<ContentParams>("content_params") ?:
        throw IllegalStateException("Parameters not found")
        val opponent = (meetingParams as MeetingParams).callee
        AvatarLoader.with(context)
            .forItem(opponent)
            .resizeDimen(R.dimen.icon_extra_large_size)
            .into(opponentImageView)

        // Click listeners fire only on user taps, so setting isChecked in the permission handlers
        // does not call back into the presenter.
        cameraSwitch.setOnClickListener {
            presenter.setCamera(cameraSwitch.isChecked)
        }
        microphoneSwitch.setOnClickListener {
            presenter.setMicrophone(microphoneSwitch.isChecked)
        }
    }

    /**
     * Same confirm pattern as onAnotherCallInProgress: the virtual session is stopped before the
     * call starts, and the dialog cannot be dismissed.
     */
    override fun onVirtualSessionInProgress() {
        MaterialDialog.Builder(requireContext())
            .title(R.string.zoom_dialog_leave_session_title)
            .content(R.string.leave_session_before_meeting)
            .positiveText(R.string.continue_verb)
            .onPositive { _, _ ->
                presenter.stopVirtualSession()
                presenter.startCall(params as MeetingParams)
            }
            .negativeText(android.R.string.cancel)
            .cancelable(false)
            .show()
    }

    override fun startInModalMode() = true

    /**
     * Returns without changes when the camera is absent from both granted and denied responses,
     * which is the case when the camera setting was off and CAMERA was never requested.
     */
    private fun onCameraPermission(report: MultiplePermissionsReport) {
        val cameraResponse = report.grantedPermissionResponses.firstOrNull {
            it.permissionName == Manifest.permission.CAMERA
        }

        if (cameraResponse != null) {
            cameraSwitch.isChecked = true
            return
        }

        val cameraResponseDenied = report.deniedPermissionResponses.firstOrNull {
            it.permissionName == Manifest.permission.CAMERA
        } ?: return

        // The presenter is not told here. If the permission is still missing when the explanation
        // screen returns, onActivityResult turns the camera off.
        if (cameraResponseDenied.isPermanentlyDenied) {
            cameraSwitch.isChecked = false
            openPermissionPrompt(PermissionsParams.forVideoCalls())
            return
        }

        //in other case just change switcher state and turn the camera off
        cameraSwitch.isChecked = false
        presenter.setCamera(false)
    }

    /**
     * Both steps are wrapped in runCatching, so a failure to build or show the explanation screen
     * is only logged and the settings screen stays open.
     */
    private fun openPermissionPrompt(params: PermissionsParams) {
        kotlin.runCatching {
            SwitcherParams.Producer.create(ContentTypes.EXPLAIN_PERMISSIONS, params, requestCode = MeetingPermissionsHelper.EXPLAIN_REQUEST_CODE)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcher ->
            kotlin.runCatching {
                contentSwitcher().switchContent(switcher)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcher]")
            }
        }
    }

    /**
     * Colors come from the cursor's current state once, so later appearance changes do not recolor
     * this toolbar.
     */
    private fun setupToolbar() {
        val colors = colorsCursor.state
        val vm = toolbar
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<ContentParams>("content_params") ?:
        throw IllegalStateException("Parameters not found")

        val callee = (params as MeetingParams).callee

        // Falls back to an empty name when the callee has no badge, attrs or first name, leaving
        // only the format text in the title.
        vm.title = getString(R.string.meeting_with, callee.badge()?.attrs()?.firstName() ?: "")
        vm.setBackgroundColor(colors.background())
        vm.setTitleTextColor(colors.text())
        vm.navigationIcon = Utils.tintedDrawable(vm.context,
            R.drawable.ic_close,
            colors.foreground())
        vm.setNavigationOnClickListener { closeFragment() }
    }
}
