package com.brivivel.zoom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IntDef

/** A FrameLayout that resizes itself to match a specified aspect ratio.
 *
 * Deviations of up to 1% from the aspect ratio are tolerated.
 */
open class AspectRatioLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /** The aspect ratio that this `AspectRatioLayout` should use.
     *
     *
     * The aspect ratio is defined as the ratio of width to height.
     */
    private var aspectRatio = 0f

    // How the view is resized to match the aspect ratio, see [ResizeMode].
    private var resizeMode = 0

    /**
     * @see View.onMeasure
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass yields the size the parent allows; the early returns below keep it as it
        // is.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A ratio of zero or less, including the unset default, leaves the first measurement
        // untouched and avoids dividing by it.
        if (resizeMode == FILL || aspectRatio <= 0) {
            return
        }

        var width = measuredWidth.toFloat()
        var height = measuredHeight.toFloat()
        val viewAspectRatio = width / height
        // Positive means the view is too tall for the ratio, negative too wide. Example: ratio
        // 1.778 on 1000x1000 gives 1.778 / 1 - 1 = 0.778.
        val aspectDeformation = aspectRatio / viewAspectRatio - 1
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            return
        }

        when (resizeMode) {
            // Because the spec is EXACTLY, the new height may exceed what the parent first
            // offered.
            FIXED_WIDTH -> height = width / aspectRatio
            FIXED_HEIGHT -> width = height * aspectRatio
            else -> if (aspectDeformation > 0) {
                height = width / aspectRatio
            } else {
                width = height * aspectRatio
            }
        }

        // Re-measure to fit the calculated dimensions.
        super.onMeasure(toSpec(width), toSpec(height))
    }

    /**
     * Builds an exact measure spec from the given size.
     */
    private fun toSpec(value: Float): Int {
        // Truncates toward zero, e.g. 562.5 becomes 562.
        return View.MeasureSpec.makeMeasureSpec(value.toInt(), View.MeasureSpec.EXACTLY)
    }

    /**
     * Sets the aspect ratio (width to height) and requests a new layout if it changed.
     */
    fun setAspectRatio(widthHeightRatio: Float) {
        // Skips the layout pass when the value is unchanged.
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio
            requestLayout()
        }
    }

    /**
     * Sets the resize mode, see [ResizeMode], and requests a new layout if it changed.
     */
    @ResizeMode
    fun setResizeMode(mode: Int) {
        if (this.resizeMode != mode) {
            this.resizeMode = mode
            requestLayout()
        }
    }

    /**
     * Values must match the IntDef list. The resize mode starts at 0, which is FIT.
     */
    companion object {
        /** Either dimension of the view may vary, so as to maintain the specified aspect ratio.  */
        const val FIT = 0

        /** The width is fixed and the height varies to maintain the aspect ratio.  */
        const val FIXED_WIDTH = 1

        /** The height is fixed and the width varies to maintain the aspect ratio.  */
        const val FIXED_HEIGHT = 2

        /** The width and height of the view are both fixed, and no adjustment for aspect ratio will be made.  */
        const val FILL = 3

        /** Largest relative deviation from the aspect ratio that is left as it is. */
        private const val MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f

        /** The type of resize behavior to be used when the aspect ratio is changed. */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL)
        annotation class ResizeMode
    }
}
