/*
 * Shows a single image full screen in a zoomable SubsamplingScaleImageView, taking its Uri from
 * ImagePreviewParams. loadImage has Picasso decode the image scaled to fit within the largest
 * supported bitmap size and deliver it to a Target field, which sets it on the view. Tapping the
 * image toggles the toolbar together with the immersive system UI flags, both written through
 * updateSystemUiVisibility. The pending load is cancelled when the view is destroyed.
 */
package com.brivivel.android.app.fragments.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.utils.PhotoUtils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.images.PicassoProvider
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ImagePreviewFragment : BaseAppFragmentKt(), ParametrizedFragment {

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val imagePreview: SubsamplingScaleImageView by bindView(R.id.image_preview)

    /**
     * Used as both width and height bound for decoding.
     */
    private val maxImageSize: Int = PhotoUtils.getMaxSupportedBitmapDimension()

    /**
     * Kept in a field so the same instance can be cancelled in onDestroyView.
     */
    private val target = object: Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            imagePreview.setImage(ImageSource.bitmap(bitmap))
        }

        // Failures and placeholders are ignored, so the view simply stays empty.
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }
    }

    private fun loadImage() {
        // Missing arguments or a missing "content_params" entry throw instead of showing nothing.
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")

        (params as ImagePreviewParams).run {
            // resize plus centerInside fits the image within a square keeping its ratio, e.g. max
            // 4096 turns 8000x6000 into 4096x3072.
            PicassoProvider.get().load(imageUri)
                    .resize(maxImageSize, maxImageSize)
                    .centerInside()
                    .noFade()
                    .into(target)
        }
    }

    // region UI Visibility

    private fun showControls(show: Boolean) {
        with(toolbar) {
            // GONE removes the toolbar entirely; its visibility is also the state the tap handler
            // reads.
            visibility = if (show) View.VISIBLE else View.GONE
        }

        activity?.updateSystemUiVisibility { systemUiVisibility ->
            var flags = systemUiVisibility
            // Hiding ORs the three flags in; showing clears the same three.
            listOf(
                    View.SYSTEM_UI_FLAG_FULLSCREEN,
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).forEach {
                flags = if (show) flags and it.inv() else flags or it
            }

            flags
        }
    }

    /**
     * Reads the decor view's current flags, passes them to the operation and writes back what it
     * returns.
     */
    private inline fun Activity.updateSystemUiVisibility(updateOperation: (flags: Int) -> Int) {
        with(window.decorView) {
            systemUiVisibility = updateOperation(systemUiVisibility)
        }
    }

    // endregion

    override fun onBackPressed() = run {
        // Clearing the name takes the view out of the shared-element transition before leaving.
        imagePreview.transitionName = null
        super.onBackPressed()
    }

    override fun onDestroyView() {
        // Stops a pending load from setting a bitmap on a destroyed view.
        PicassoProvider.get().cancelRequest(target)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Name taken from a string resource, so the opening transition can match this view.
        imagePreview.transitionName = getString(R.string.shared_image_preview)

        activity?.let {
            it.window.apply {
                navigationBarColor = Color.TRANSPARENT
            }

            // Content is laid out behind the system bars
            it.updateSystemUiVisibility {
                // Replaces all flags rather than ORing, which clears any hide flags, so controls
                // start shown.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        toolbar.setNavigationOnClickListener {
            closeFragment()
        }

        imagePreview.setOnClickListener {
            // A visible toolbar means hide; otherwise show.
            showControls(toolbar.visibility != View.VISIBLE)
        }

        loadImage()
    }

    override fun getLayoutResource() = R.layout.fragment_image_preview

    override fun hideSystemToolbar() = true

    override fun startInFullscreenMode() = true
}
