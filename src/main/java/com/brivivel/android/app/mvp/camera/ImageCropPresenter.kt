/*
 * Runs the crop screen's file work off the main thread and reports back through the view.
 * precacheImage copies the picked picture into the cache, decodes a scaled-down bitmap and hands
 * both to the view. cropImage asks the view for the crop, and the view returns it through
 * onImageCropped, which overwrites the same cache file. removePrecachedImage deletes that file
 * afterwards. Both background jobs go into the set handed over by attach.
 */
package com.brivivel.android.app.mvp.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.utils.PhotoUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.io.File

/**
 * Crops a picture: copies it into the app's cache (the "precached" image the cropper shows), and
 * writes the crop over that copy, whose address is the result.
 */
class ImageCropPresenter(private val context: Context) : BasePresenter<ImageCropPresenter.View>() {

    interface View {
        fun onImageCrop(maxImageSize: Int)
        fun onImagePrecachingFailed(ex: Throwable)
        fun onImageProcessing(inProgress: Boolean)
        fun onImageSaved(internalImageUri: Uri)
        fun onImageSavingFailed()
        fun onInternalImageReceived(imageUri: Uri, image: Bitmap)
    }

    /**
     * Null before the first attach; the safe calls then skip the whole chain, subscription
     * included.
     */
    private var cs: CompositeDisposable? = null

    /**
     * Computed once, on first use, and used both for decoding and as the crop limit.
     */
    private val maxImageSize: Int by lazy { PhotoUtils.getMaxSupportedBitmapDimension() }

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
    }

    /** Copies [source] into the cache and shows the copy, scaled down to the largest size drawn. */
    fun precacheImage(source: Uri) {
        view?.onImageProcessing(true)
        cs?.add(Single.fromCallable {
            val file = File(context.cacheDir, "crop-${System.currentTimeMillis()}.jpg")
            // A source that cannot be opened goes to the error path and onImagePrecachingFailed.
            val input = context.contentResolver.openInputStream(source) ?: throw IllegalArgumentException("Cannot read $source")
            input.use { from -> file.outputStream().use { from.copyTo(it) } }
            Uri.fromFile(file) to decode(file)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.onImageProcessing(false) }
                .subscribe({ (uri, bitmap) -> view?.onInternalImageReceived(uri, bitmap) }, {
                    Timber.e(it, "Failed to copy the picture")
                    view?.onImagePrecachingFailed(it)
                }))
    }

    private fun decode(file: File): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        // Doubles the subsampling until the longer side fits: 8000 x 6000 with a limit of 4096
        // gives 8000 > 4096, so sample 2 and 4000 pixels. Unreadable bounds leave sample at 1, and
        // the second decode then fails.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > maxImageSize) sample *= 2
        return BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: throw IllegalArgumentException("Not a picture: $file")
    }

    /** Asks the view for the crop, at most [maxImageSize] a side. */
    fun cropImage() {
        view?.onImageProcessing(true)
        // The progress shown here is cleared by the doFinally in onImageCropped.
        view?.onImageCrop(maxImageSize)
    }

    /** Writes the cropped [bitmap] over the cached copy at [internalImageUri]. */
    fun onImageCropped(internalImageUri: Uri, bitmap: Bitmap?) {
        cs?.add(Single.fromCallable {
            // A missing crop ends in onImageSavingFailed instead of overwriting the copy.
            val image = bitmap ?: throw IllegalStateException("No crop")
            // Overwrites the precached file in place, so the result Uri is the same one
            // precacheImage produced.
            File(internalImageUri.path!!).outputStream().use { image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
            internalImageUri
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.onImageProcessing(false) }
                .subscribe({ view?.onImageSaved(it) }, {
                    Timber.e(it, "Failed to save the crop")
                    view?.onImageSavingFailed()
                }))
    }

    /** Deletes the cached copy. */
    fun removePrecachedImage(internalImageUri: Uri) {
        // Only a file directly inside the cache directory is deleted; a Uri pointing anywhere else
        // is left alone.
        internalImageUri.path?.let { File(it).takeIf { f -> f.parentFile == context.cacheDir }?.delete() }
    }

    companion object {
        private const val JPEG_QUALITY = 90
    }
}
