/*
 * Keeps the camera screen's state (picture shape, front or back camera, flash, grid, capture use
 * case, button rotation) and pushes each change to the attached view. attach replays the whole
 * state and ends with onCameraConfigChanged; the view answers that by calling bindPreview, which
 * binds preview and capture to the chosen camera. takePhoto needs a finished bind and saves into
 * the cache; cutToShape then crops the saved file in place. startPreview and stopPreview switch
 * device-rotation tracking on and off.
 */
package com.brivivel.android.app.mvp.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.OrientationEventListener
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LifecycleOwner
import com.brivivel.android.app.data.reductor.meta.CameraMode
import com.brivivel.android.app.mvp.BasePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File

/**
 * The camera screen: which camera (back or front), flash, grid and picture shape; binds the preview
 * and still capture to the chosen camera, and cuts the photo taken to the shape.
 */
class CameraPresenter(private val context: Context) : BasePresenter<CameraPresenter.View>() {

    interface View {
        /** The camera to use changed (or the screen opened): bind the preview again. */
        fun onCameraConfigChanged()
        fun onCameraModeUpdated(mode: CameraMode)
        fun onDeviceRotated(oldDegrees: Int, newDegrees: Int)
        fun onFlashEnabled(enabled: Boolean)
        fun onFrontCameraEnabled(enabled: Boolean)
        fun onShowGrid(show: Boolean)
        fun onCameraError(error: Throwable)
        fun onPhotoCaptured(photoUri: Uri)
    }

    /**
     * The shape used for the next photo; takePhoto reads it when the photo is taken.
     */
    private var mode = CameraMode.SQUARE
    private var frontCamera = false
    private var flash = false
    private var grid = false
    private var imageCapture: ImageCapture? = null
    /**
     * Last reported button rotation in degrees (0, 90, 180 or 270), kept across stopPreview so the
     * next change is reported against it.
     */
    private var rotation = 0

    private val orientationListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) return
            // The buttons turn against the device, to the nearest quarter.
            val degrees = (360 - ((orientation + 45) / 90 * 90) % 360) % 360
            // Only real changes reach the view, with the old value first, so it can animate from
            // one angle to the other.
            if (degrees != rotation) {
                view?.onDeviceRotated(rotation, degrees)
                rotation = degrees
            }
        }
    }

    /**
     * A fresh view learns every setting. The final onCameraConfigChanged prompts it to bind the
     * camera.
     */
    override fun attach(view: View?, cs: CompositeDisposable) {
        view ?: return
        view.onCameraModeUpdated(mode)
        view.onShowGrid(grid)
        view.onFlashEnabled(flash)
        view.onFrontCameraEnabled(frontCamera)
        view.onCameraConfigChanged()
    }

    /** Binds the preview (shown through [surfaceProvider]) and still capture to the chosen camera. */
    fun bindPreview(owner: LifecycleOwner, surfaceProvider: Preview.SurfaceProvider) {
        // The provider comes asynchronously. The listener runs on the main executor once it is
        // ready, and any failure there goes to onCameraError.
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            try {
                val provider = future.get()
                // Drops the use cases of the previous bind, so switching cameras does not leave
                // the old camera bound alongside the new one.
                provider.unbindAll()
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(surfaceProvider) }
                val capture = ImageCapture.Builder().setFlashMode(flashMode()).build()
                val camera = if (frontCamera) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
                provider.bindToLifecycle(owner, camera, preview, capture)
                // Stored only after a successful bind, so takePhoto and enableFlash act on the
                // capture that is actually bound.
                imageCapture = capture
            } catch (e: Exception) {
                view?.onCameraError(e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * The flash is off on the front camera, whatever the flash setting is.
     */
    private fun flashMode() = if (flash && !frontCamera) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF

    fun switchMode(mode: CameraMode) {
        this.mode = mode
        view?.onCameraModeUpdated(mode)
    }

    /**
     * The view's onCameraConfigChanged is expected to call bindPreview, which picks the new camera
     * from frontCamera.
     */
    fun switchCamera() {
        frontCamera = !frontCamera
        view?.onFrontCameraEnabled(frontCamera)
        view?.onCameraConfigChanged()
    }

    fun showGrid(show: Boolean) {
        grid = show
        view?.onShowGrid(show)
    }

    fun enableFlash(enabled: Boolean) {
        flash = enabled
        // Applied to the bound capture straight away, without rebinding; later binds read the same
        // setting through flashMode().
        imageCapture?.flashMode = flashMode()
        view?.onFlashEnabled(enabled)
    }

    /** Takes a photo and cuts it, centred, to the picture shape. */
    fun takePhoto() {
        // Before the first bind completes there is no capture: the view gets an error, and the
        // trailing Unit covers the case of no view.
        val capture = imageCapture ?: return view?.onCameraError(IllegalStateException("The camera is not ready")) ?: Unit
        val file = File(context.cacheDir, "photo-${System.currentTimeMillis()}.jpg")
        // Copied so that a mode switch while the picture is being saved does not change the crop
        // applied to it.
        val shape = mode
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(context),
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        try {
                            cutToShape(file, shape.ratio)
                            view?.onPhotoCaptured(Uri.fromFile(file))
                        } catch (e: Exception) {
                            view?.onCameraError(e)
                        }
                    }

                    override fun onError(exception: ImageCaptureException) {
                        view?.onCameraError(exception)
                    }
                })
    }

    /** The camera may save the turn as a tag rather than in the pixels: the cut is made on the stored pixels, and the tag is kept. */
    private fun cutToShape(file: File, ratio: Float) {
        // Read before the file is overwritten, because a re-encoded JPEG carries no EXIF and the
        // orientation tag would otherwise be lost.
        val orientation = ExifInterface(file)
        // With a 90 or 270 degree tag the stored pixels lie sideways, so the wanted ratio is
        // inverted for them.
        val shape = if (orientation.rotationDegrees % 180 == 0) ratio else 1 / ratio
        val photo = BitmapFactory.decodeFile(file.path) ?: throw IllegalStateException("No photo in $file")
        var width = photo.width
        var height = photo.height
        // Trims the longer side. A 4000 x 3000 photo at shape 1.0 gives 1.33 > 1, so width becomes
        // 3000 and the cut starts at x = 500, y = 0.
        if (width.toFloat() / height > shape) width = (height * shape).toInt() else height = (width / shape).toInt()
        val cut = Bitmap.createBitmap(photo, (photo.width - width) / 2, (photo.height - height) / 2, width, height)
        file.outputStream().use { cut.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        // Puts the original orientation tag back on the new file, so viewers still turn the cut
        // photo upright.
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, orientation.getAttribute(ExifInterface.TAG_ORIENTATION)) }.saveAttributes()
    }

    /**
     * Rotation events reach the view only between startPreview and stopPreview.
     */
    fun startPreview() {
        orientationListener.enable()
    }

    fun stopPreview() {
        orientationListener.disable()
    }

    companion object {
        private const val JPEG_QUALITY = 90
    }
}
