/*
 * Runs a full-screen modal camera screen with a live preview, mode tabs, grid, flash and
 * camera-switch controls, and returns an image URI to the hosting activity. The fragment is a
 * passive view: taps, toggles, tab changes and swipes are forwarded to CameraPresenter, and the
 * presenter calls back through the View methods to update toggles, crop ratio, button rotation and
 * results. The presenter is attached in onStart and detached in onStop, and the preview is started
 * in onResume and stopped in onPause. Each onCameraConfigChanged callback checks the camera
 * permission with Dexter. Granting binds the preview surface, and denying opens a permission
 * explanation screen.
 */
package com.brivivel.android.app.fragments.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.CameraMode
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.mvp.camera.CameraPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.PhotoUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.PhotoFrameLayout
import com.brivivel.android.app.widget.ToggleImageButton
import com.brivivel.android.app.widget.listeners.SwipeDirection
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.google.android.material.tabs.TabLayout
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import ui.navigation.params.forCamera
import com.brivivel.android.app.utils.Logger

class CameraFragment : BaseAppFragmentKt(), AppStageInjectable,
    CameraPresenter.View, PermissionListener, ParametrizedFragment {

    override fun getLayoutResource() = R.layout.fragment_camera
    override fun getParams(): ContentParams = forCamera()

    override fun hideSystemToolbar() = true
    override fun startInModalMode() = true

    /**
     * Filled by component.inject in injectMembers; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraPresenter: CameraPresenter

    private val cameraPreviewContainer by bindView<PhotoFrameLayout>(R.id.camera_view_container)
    private val cameraPreview by bindView<PreviewView>(R.id.camera_view)
    private val modeTabLayout by bindView<TabLayout>(R.id.tabs)

    private val closeButton by bindView<ImageButton>(R.id.close)
    private val gridButton by bindView<ToggleImageButton>(R.id.grid)

    private val flashButton by bindView<ToggleImageButton>(R.id.flash_mode)
    private val switchCameraContainer by bindView<FrameLayout>(R.id.switch_camera_container)
    private val switchCameraButton by bindView<ImageButton>(R.id.switch_camera)

    private val pickImageButton by bindView<ImageButton>(R.id.pick_photo)
    private val takePhotoButton by bindView<ImageButton>(R.id.take_photo)

    private val progress by bindView<MaterialProgressView>(R.id.progress_wheel)

    /**
     * If the fragment is no longer attached, activity is null and nothing happens. Otherwise the
     * host activity finishes with RESULT_OK and the URI as the intent data.
     */
    private fun finishWithImage(imageUri: Uri) {
        activity?.let {
            val intent = Intent()
            intent.data = imageUri
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    private fun initializeModeTabs() {
        val tabs = modeTabLayout

        // Tabs follow CameraMode declaration order, so a tab's position equals the mode's ordinal.
        // onTabSelected and onCameraModeUpdated both rely on this.
        CameraMode.values().forEach {
            val tab = tabs.newTab()
            tab.setText(it.titleRes)
            // Only the first tab is added as selected. The listener is attached afterwards, so
            // this initial selection does not call switchMode.
            tabs.addTab(tab, tabs.tabCount == 0)
        }

        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val mode = CameraMode.values()[tab.position]
                cameraPresenter.switchMode(mode)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        }
        tabs.addOnTabSelectedListener(listener)

        // At either end, getTabAt gets -1 or the tab count and returns null, so swiping past the
        // first or last mode does nothing.
        cameraPreviewContainer.setOnSwipeListener {
            when (it) {
                SwipeDirection.LEFT -> tabs.getTabAt(tabs.selectedTabPosition - 1)?.select()
                SwipeDirection.RIGHT -> tabs.getTabAt(tabs.selectedTabPosition + 1)?.select()
            }
        }
    }

    private fun onPermissionsGranted() {
        // Only reached from onPermissionGranted, so the preview surface is never bound without the
        // camera permission.
        cameraPresenter.bindPreview(this, cameraPreview.surfaceProvider)
    }

    private fun openPermissionsPrompt(cameraPermanentlyDenied: Boolean?) {
        // Either step can fail. A failed params build is logged and yields null, which skips the
        // switch. A failed switch is logged, and the camera screen stays open.
        try {
            SwitcherParams.create(
                ContentTypes.EXPLAIN_PERMISSIONS,
                PermissionsParams.forPhoto(cameraPermanentlyDenied),
                requestCode = REQUEST_EXPLAIN_PERMISSIONS
            )
        } catch (t: Throwable) {
            Logger.e(t, "Failed to get switcher params")
            null
        }?.let { params ->
            try {
                contentSwitcher().switchContent(params)
            } catch (t: Throwable) {
                Logger.e(t, "Failed to switch to [$params]")
            }
        }
    }

    private fun rotate(view: View, from: Float, to: Float) {
        view.rotation = from
        view.animate().rotation(to).start()
    }

    private fun showProgress(show: Boolean) {
        // Every control is disabled while a capture runs, so a second shot or a camera switch
        // cannot start mid-capture. They are re-enabled by onPhotoCaptured, onCameraError or
        // onStop.
        progress.apply { if (show) show() else hide() }
        takePhotoButton.isEnabled = !show
        gridButton.isEnabled = !show
        flashButton.isEnabled = !show
        switchCameraButton.isEnabled = !show
        pickImageButton.isEnabled = !show
        closeButton.isEnabled = !show
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            REQUEST_IMAGE_CAPTURE -> {
                // A cancelled or failed pick leaves data null, so the camera screen stays open.
                val imageData = if (resultCode == Activity.RESULT_OK) data else null
                imageData?.data?.let {
                    activity?.apply {
                        // Grants this app's own package read access to the returned URI before
                        // passing it on as the result.
                        grantUriPermission(
                            packageName, it,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        finishWithImage(it)
                    }
                }
            }

            else -> {
                // Cancelling the explanation screen closes the camera, because without the
                // permission there is no preview. Other results keep the fragment open.
                if (requestCode == REQUEST_EXPLAIN_PERMISSIONS) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        closeFragment()
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        cameraPresenter.attachView(this)
    }

    override fun onCameraConfigChanged() {
        // The fragment is its own listener: the result arrives in onPermissionGranted,
        // onPermissionDenied or onPermissionRationaleShouldBeShown.
        Dexter.withContext(context)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(this)
            .check()
    }

    override fun onCameraModeUpdated(mode: CameraMode) {
        cameraPreviewContainer.updateCropRatio(mode.ratio)
        modeTabLayout.getTabAt(mode.ordinal)?.apply { select() }
    }

    override fun onDeviceRotated(oldDegrees: Int, newDegrees: Int) {
        val degrees = newDegrees.toFloat()
        // Start from an equivalent angle so the buttons turn the short way round
        val diff = newDegrees - oldDegrees
        // For example, going from 0 to 270 gives a diff of 270, so the animation runs from 360 to
        // 270. Going from 270 to 0 gives a diff of -270, so it runs from -90 to 0. Both turn 90
        // degrees. The shutter button is not rotated.
        val initial = when {
            diff > 180 -> 360F
            diff < -180 -> -90F
            else -> oldDegrees.toFloat()
        }
        rotate(gridButton, initial, degrees)
        rotate(flashButton, initial, degrees)
        rotate(switchCameraContainer, initial, degrees)
        rotate(pickImageButton, initial, degrees)
        rotate(closeButton, initial, degrees)
    }

    override fun onFlashEnabled(enabled: Boolean) {
        flashButton.isChecked = enabled
    }

    override fun onFrontCameraEnabled(enabled: Boolean) {
        // Flips the switch button about its vertical axis to show which camera is active. The
        // flash toggle is hidden while the front camera is in use.
        val rotation = if (enabled) 180F else 0F
        switchCameraButton
            .animate()
            .rotationY(rotation)
            .start()
        if (enabled) flashButton.hide() else flashButton.show()
    }

    override fun onShowGrid(show: Boolean) {
        cameraPreviewContainer.showGrid(show)
        // The grid button's checked state is the inverse of grid visibility. The check listener in
        // onViewCreated negates it again before calling showGrid.
        gridButton.isChecked = !show
    }

    override fun onCameraError(error: Throwable) {
        showProgress(false)
        Utils.showAlert(context, error.message)
    }

    override fun onStop() {
        // Clears the progress state so controls are not left disabled if a capture is interrupted
        // by leaving the screen.
        showProgress(false)
        cameraPresenter.detachView()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        cameraPresenter.startPreview()
    }

    override fun onPause() {
        cameraPresenter.stopPreview()
        super.onPause()
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        // A null response passes null for the permanently-denied flag to
        // PermissionsParams.forPhoto.
        openPermissionsPrompt(response?.isPermanentlyDenied)
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        onPermissionsGranted()
    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
        // Continues the system request straight away instead of showing a separate rationale.
        token?.continuePermissionRequest()
    }

    override fun onPhotoCaptured(photoUri: Uri) {
        showProgress(false)
        finishWithImage(photoUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.apply {
            // Goes full screen with a transparent navigation bar and a black window background
            // behind the preview.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.navigationBarColor = Color.TRANSPARENT
            window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }

        initializeModeTabs()

        cameraPreviewContainer.setGridColor(ContextCompat.getColor(requireContext(), R.color.ghost))
        // FIT_CENTER shows the whole camera frame. The container applies the crop ratio set in
        // onCameraModeUpdated.
        cameraPreview.scaleType = PreviewView.ScaleType.FIT_CENTER

        closeButton.setOnClickListener { closeFragment() }

        switchCameraButton.setOnClickListener {
            cameraPresenter.switchCamera()
        }

        gridButton.setCheckStateListener { checked ->
            cameraPresenter.showGrid(!checked)
        }

        flashButton.setCheckStateListener { checked ->
            cameraPresenter.enableFlash(checked)
        }

        takePhotoButton.setOnClickListener {
            // Progress is shown after the capture is requested, and it stays up until the
            // presenter reports a photo or an error.
            cameraPresenter.takePhoto()
            showProgress(true)
        }

        pickImageButton.setOnClickListener {
            val pickImage = PhotoUtils.createPhotoChooserIntent()
            // A picked image comes back under the same request code as a capture, so
            // onActivityResult handles both the same way.
            startActivityForResult(pickImage, REQUEST_IMAGE_CAPTURE)
        }
    }

    companion object {
        /**
         * Public because it is used as a request code for activity results. The explanation code
         * stays private to this fragment.
         */
        const val REQUEST_IMAGE_CAPTURE = 62
        private const val REQUEST_EXPLAIN_PERMISSIONS = 8000
    }
}
