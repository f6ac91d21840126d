/*
 * Shows a WindowContent in a draggable, resizable overlay window managed through WindowManager.
 * create() stores the content and starting FloatingState, inflates the card, wires the content's
 * callbacks to this class, adds the view, fades it in and resumes it. destroy() pauses if resumed,
 * tears down the content, then fades the view out before removing it. Touches on the root go
 * through FloatingWindowDragHelper, whose deltas come back to onDrag. onDrag and onExpand update
 * floatingState and report it through onFloatingStateUpdated, so a caller can pass it back to a
 * later create().
 */
package com.brivivel.android.app.floatingwindow

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.cardview.widget.CardView

import com.brivivel.android.app.R
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.widget.ToggleImageButton

import kotlin.math.max
import kotlin.math.min

class FloatingWindow(private val context: Context) {

    /**
     * Starts as DESTROYED; create() moves it through CREATED to RESUMED, pause() and resume()
     * switch between PAUSED and RESUMED, and destroy() returns it to DESTROYED.
     */
    enum class LifeState { CREATED, RESUMED, PAUSED, DESTROYED }

    private val windowManager: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Filled by getMetrics in onCreate and onConfigurationChanged; before the first fill its width
     * and height are zero.
     */
    private val displayMetrics = DisplayMetrics()

    private val dragHelper = FloatingWindowDragHelper(::onDrag)

    private var lifeState = LifeState.DESTROYED
    private var floatingState = FloatingState()
    private var windowContent: WindowContent? = null
    private var windowHolder: FloatingWindowViewHolder? = null

    /**
     * createView copies onClose and onFullscreen into the content when it runs, so they must be
     * set before create() for that content to see them.
     */
    var onClose: (() -> Unit)? = null
    var onFloatingStateUpdated: ((FloatingState) -> Unit)? = null
    var onFullscreen: ((Intent) -> Unit)? = null

    /**
     * Collapsed width is half the screen's shorter side, expanded width the whole shorter side; on
     * a 1080x2340 display that gives 540 and 1080.
     */
    private fun computeWidth(): Int {
        val w = min(displayMetrics.widthPixels, displayMetrics.heightPixels).let {
            if (!floatingState.expanded) it / 2 else it
        }
        return w
    }

    /**
     * Turns the stored fraction into a pixel offset from the right edge, e.g. 0.25 of 1080 gives
     * 270; computeY does the same from the bottom.
     */
    private fun computeX(): Int =
        (floatingState.percentX * displayMetrics.widthPixels).toInt()

    private fun computeY(): Int =
        (floatingState.percentY * displayMetrics.heightPixels).toInt()

    /**
     * The expand button is set from the saved state before the content view is built, and
     * onExpanded is sent last so the content starts in the same mode.
     */
    private fun createView(windowViewHolder: FloatingWindowViewHolder, windowContent: WindowContent) {
        windowContent.onTitleUpdated = { title ->
            windowViewHolder.titleText.text = title
        }
        windowContent.onExpand = ::onExpand
        windowContent.onDrag = ::onDrag
        windowContent.onClose = onClose
        windowContent.onFullscreen = onFullscreen
        windowContent.onRequestFocus = ::onRequestFocus
        windowViewHolder.closeButton.setOnClickListener {
            windowContent.onCloseSelf()
        }
        windowViewHolder.expandButton.apply {
            isChecked = floatingState.expanded
            setOnClickListener { (it as ToggleImageButton).isChecked.let(::onExpand) }
        }
        windowViewHolder.contentFrame.apply {
            removeAllViews()
            addView(windowContent.onCreate(this))
        }
        windowContent.onExpanded(floatingState.expanded)
    }

    private fun createWindowParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams(
            computeWidth(),
            WindowManager.LayoutParams.WRAP_CONTENT,
            computeX(),
            computeY(),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            // x and y are offsets from the bottom-right corner of the screen
            gravity = Gravity.END or Gravity.BOTTOM
        }
    }

    private fun destroyContent() {
        windowContent?.onDestroy()
        windowContent = null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onCreate() {
        // Inflated with a null parent because addView on the WindowManager attaches it instead of
        // a view tree.
        val root = LayoutInflater.from(context).inflate(R.layout.floating_window_player, null) as CardView

        val windowHolder = FloatingWindowViewHolder(root).apply {
            root.setOnTouchListener { _, event -> dragHelper.onTouch(event) }
        }

        // create() sets windowContent just before calling this, which is what the non-null
        // assertion relies on.
        createView(windowHolder, windowContent!!)
        // Metrics must be read before createWindowParams, since width and position are derived
        // from them.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        windowManager.addView(root, createWindowParams())

        this.windowHolder = windowHolder
        lifeState = LifeState.CREATED
    }

    private fun onDestroy() {
        destroyContent()
        windowHolder?.let {
            AnimationUtils.fadeOut(it.root).run {
                addListener(object : AnimationUtils.CommonAnimatorListener() {
                    // Cancel and end can both be delivered for one animation, so the flag keeps
                    // removeView from running twice on the same view.
                    private var removed = false

                    override fun onAnimationCancel(animation: Animator?) {
                        it.root.visibility = View.GONE
                        if (!removed) windowManager.removeView(it.root)
                        removed = true
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        it.root.visibility = View.GONE
                        if (!removed) windowManager.removeView(it.root)
                        removed = true
                    }
                })
                duration = 500L
                start()
            }
        }
        // Cleared at once, so drags, expands and focus requests during the fade find no holder and
        // do nothing.
        windowHolder = null
        lifeState = LifeState.DESTROYED
    }

    internal fun onDrag(x: Int, y: Int) {
        windowHolder?.run {
            val rootLayout = root.layoutParams as WindowManager.LayoutParams

            // With END|BOTTOM gravity a finger moving right or down gives a positive delta that
            // must shrink the offset, hence the subtraction. Example: x 300 and delta +50 give
            // 250, clamped to 0..(screen width minus window width); if the window is wider than
            // the screen the result is 0.
            val validX = max(min(displayMetrics.widthPixels - root.width, rootLayout.x - x), 0)
            val validY = max(min(displayMetrics.heightPixels - root.height, rootLayout.y - y), 0)

            if (validX != rootLayout.x) rootLayout.x = validX
            if (validY != rootLayout.y) rootLayout.y = validY

            // 270 px of a 1080 px width is stored as 0.25, which computeX turns back into pixels
            // for whatever screen size is current.
            floatingState = floatingState.copy(
                percentX = rootLayout.x / displayMetrics.widthPixels.toFloat(),
                percentY = rootLayout.y / displayMetrics.heightPixels.toFloat()
            )
            onFloatingStateUpdated?.invoke(floatingState)

            windowManager.updateViewLayout(root, rootLayout)
        }
    }

    /**
     * Reached from the expand button, the content or the caller; the button and the content are
     * synced afterwards so all agree whichever started it, and the content still gets onExpanded
     * when no view exists.
     */
    internal fun onExpand(expand: Boolean) {
        windowHolder?.run {
            val layoutParams = root.layoutParams as WindowManager.LayoutParams
            floatingState = floatingState.copy(
                expanded = expand
            )
            onFloatingStateUpdated?.invoke(floatingState)

            layoutParams.width = computeWidth()
            windowManager.updateViewLayout(root, layoutParams)
        }
        windowHolder?.expandButton?.setChecked(expand)
        windowContent?.onExpanded(expand)
    }

    private fun onFloatingState(block: (FloatingState) -> FloatingState) {
        floatingState = block(floatingState)
        onFloatingStateUpdated?.invoke(floatingState)
    }

    private fun onPause(finishing: Boolean) {
        windowContent?.onPause(finishing)
        lifeState = LifeState.PAUSED
    }

    /**
     * Flags are replaced, not combined: focusable drops FLAG_NOT_FOCUSABLE so the window can take
     * key input, while FLAG_NOT_TOUCH_MODAL still passes touches outside it to windows behind.
     */
    internal fun onRequestFocus(focusable: Boolean) {
        windowHolder?.run {
            val layoutParams = root.layoutParams as WindowManager.LayoutParams
            layoutParams.flags = if (focusable) {
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            } else {
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            }
            windowManager.updateViewLayout(root, layoutParams)
        }
    }

    private fun onResume() {
        windowContent?.onResume()
        lifeState = LifeState.RESUMED
    }

    private fun updateWindow(update: View.(WindowManager.LayoutParams) -> Unit) {
        windowHolder?.run {
            val layoutParams = root.layoutParams as WindowManager.LayoutParams
            update(root, layoutParams)
            windowManager.updateViewLayout(root, layoutParams)
        }
    }

    fun create(windowContent: WindowContent, initialState: FloatingState) {
        this.windowContent = windowContent
        floatingState = initialState
        onCreate()
        windowHolder?.run {
            AnimationUtils.fadeIn(root).run {
                duration = 500L
                start()
            }
        }
        onResume()
    }

    fun isCreated(): Boolean = lifeState != LifeState.DESTROYED

    fun destroy() {
        // Passes finishing as true so the content can tell a final pause from one made by pause().
        if (lifeState == LifeState.RESUMED) onPause(true)
        onDestroy()
    }

    /**
     * Offsets are recomputed from the stored fractions only when the screen size changed, so a
     * window a quarter in from the right stays a quarter in after rotation.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        windowHolder?.run {
            val layoutParams = this.root.layoutParams as WindowManager.LayoutParams
            val prevWidthPixels = displayMetrics.widthPixels
            val prevHeightPixels = displayMetrics.heightPixels
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.run {
                if (widthPixels != prevWidthPixels || heightPixels != prevHeightPixels) {
                    layoutParams.x = computeX()
                    layoutParams.y = computeY()
                }
            }
            windowManager.updateViewLayout(this.root, layoutParams)
        }
    }

    fun pause() {
        onPause(false)
    }

    fun resume() {
        onResume()
    }
}
