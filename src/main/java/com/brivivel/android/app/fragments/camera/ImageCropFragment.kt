/*
 * Shows an image the user crops and returns the result to the host activity, with the heavy
 * lifting done by ImageCropPresenter. onStart attaches the presenter and, if no internal copy
 * exists yet, asks it to precache the image from ImageCropParams; onInternalImageReceived stores
 * the copy's Uri and displays the bitmap. The OK button calls cropImage, and onImageCrop starts
 * CropImageView's async crop. The crop listener hands the bitmap back with the same Uri, and
 * onImageSaved returns that Uri as RESULT_OK. The presenter is attached only between onStart and
 * onStop.
 */
package com.brivivel.android.app.fragments.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.mvp.camera.ImageCropPresenter
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.ImageCropParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.canhub.cropper.CropImageView

import javax.inject.Inject

/**
 * Image cropper with aspect ratio control
 */
class ImageCropFragment : BaseAppFragmentKt(), AppStageInjectable, ImageCropPresenter.View, ParametrizedFragment {

    override fun getLayoutResource() = R.layout.fragment_image_cropper

    private val cropImageView: CropImageView by bindView(R.id.crop_image_view)
    private val progressView: MaterialProgressView by bindView(R.id.progress)
    private val bottomBar: View by bindView(R.id.bottom_bar)
    private val okButton: View by bindView(R.id.attach_button)
    private val cancelButton: View by bindView(R.id.retake_button)

    /**
     * Attached in onStart and detached in onStop.
     */
    @Inject lateinit var cropPresenter: ImageCropPresenter

    /**
     * Uri of the precached copy, set by onInternalImageReceived or restored from saved state.
     * Non-null means precaching need not run again, and the crop listener dereferences it with !!.
     */
    private var internalImageUri: Uri? = null

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this@ImageCropFragment)
    }

    /**
     * Deletes the precached copy, if one was made, before closing.
     */
    override fun closeFragment() {
        internalImageUri?.let {
            cropPresenter.removePrecachedImage(it)
        }

        super.closeFragment()
    }

    override fun onImageCrop(maxImageSize: Int) {
        // RESIZE_INSIDE with equal bounds caps the longer side while keeping the ratio, e.g. max
        // 2048 turns a 4000x3000 crop into 2048x1536.
        cropImageView.croppedImageAsync(reqWidth = maxImageSize, reqHeight = maxImageSize, options = CropImageView.RequestSizeOptions.RESIZE_INSIDE)
    }

    override fun onImagePrecachingFailed(ex: Throwable) {
        // Closes once the alert is handled, since there is no image to crop.
        Utils.showAlert(activity, getString(R.string.error), getString(R.string.error_cant_save_photo), {
            closeFragment()
        })
    }

    override fun onImageProcessing(inProgress: Boolean) {
        if (inProgress) {
            progressView.show()
            // INVISIBLE rather than GONE keeps the bar's space, so the cropper does not shift
            // while busy.
            bottomBar.visibility = View.INVISIBLE
        } else {
            progressView.hide()
            bottomBar.visibility = View.VISIBLE
        }
    }

    override fun onImageSaved(internalImageUri: Uri) {
        activity?.run {
            // The saved copy's Uri goes back as the result Intent's data, then the host activity
            // finishes.
            setResult(Activity.RESULT_OK, Intent().setData(internalImageUri))
            finish()
        }
    }

    override fun onImageSavingFailed() {
        // Unlike a precaching failure, the fragment stays open so the user can try again.
        Utils.showAlert(activity, getString(R.string.error), getString(R.string.error_cant_save_photo))
    }

    override fun onInternalImageReceived(imageUri: Uri, image: Bitmap) {
        this.internalImageUri = imageUri

        // Puting cropper on top of our image
        cropImageView.setImageBitmap(image)
    }

    /**
     * Keeping the Uri lets onViewCreated restore it, so onStart skips precaching after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        internalImageUri?.let {
            outState.putParcelable(SAVED_INTERNAL_IMAGE_URI, it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        cropPresenter.attachView(this)
        // Set here and cleared in onStop, so crop results only reach an attached presenter.
        cropImageView.setOnCropImageCompleteListener { _, result ->
            // Cropped bitmap will be a precached image. Uri the same.
            cropPresenter.onImageCropped(internalImageUri!!, result.bitmap)
        }

        // Starting precaching routine
        if (internalImageUri == null) {
            // Runs only when no copy exists yet, so a restored Uri is reused.
            cropPresenter.precacheImage((getParams() as ImageCropParams).imageUri)
        }
    }

    override fun onStop() {
        cropImageView.setOnCropImageCompleteListener(null)
        cropPresenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.run {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                navigationBarColor = Color.BLACK
            }
        }

        savedInstanceState?.run {
            // Restored here, before onStart checks it.
            internalImageUri = getParcelable(SAVED_INTERNAL_IMAGE_URI)
        }

        okButton.setOnClickListener {
            cropPresenter.cropImage()
        }

        cancelButton.setOnClickListener {
            closeFragment()
        }

        // Configuring crop view
        cropImageView.apply {
            // Hides the cropper's own spinner; onImageProcessing shows progressView instead.
            isShowProgressBar = false

            with((getParams() as ImageCropParams)) {
                // The fixed flag decides whether the user may change this ratio.
                setAspectRatio(aspectRatioX, aspectRatioY)
                setFixedAspectRatio(aspectRatioFixed)
            }
        }
    }

    override fun hideSystemToolbar() = true

    override fun startInFullscreenMode() = true

    companion object {
        private const val SAVED_INTERNAL_IMAGE_URI = "internal_image_uri"
    }
}
