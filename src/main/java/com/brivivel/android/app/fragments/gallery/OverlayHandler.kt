/*
 * Keeps the gallery overlay's visibility, the media-title flag and the page-scroll flag in
 * LiveData for observers, with Boolean properties that read and write those values. toggle, show
 * and hide change visibility. While auto-hide mode is on, show, onUserAction and turning auto-hide
 * on each restart a five-second timer on a main-looper Handler, and the timer runs hide. hide
 * cancels any pending timer. Since LiveData values are set directly, these members are meant to be
 * called on the main thread.
 */
package com.brivivel.android.app.fragments.gallery

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Handles the visibility of the overlay in gallery items. */
class OverlayHandler {

    /**
     * Starts as true, so the overlay begins visible. The non-null read in overlayVisible holds
     * because only Booleans are ever written here.
     */
    private val _overlayVisibleLiveData = MutableLiveData<Boolean>(true)

    val overlayVisibleLiveData: LiveData<Boolean>
        get() = _overlayVisibleLiveData

    private val _showMediaTitleLiveData = MutableLiveData<Boolean>(true)

    val showMediaTitleLiveData: LiveData<Boolean>
        get() = _showMediaTitleLiveData

    private val _allowPageScrollLiveData = MutableLiveData<Boolean>(true)

    val allowPageScrollLiveData: LiveData<Boolean>
        get() = _allowPageScrollLiveData

    /** Whether page scrolling is allowed. */
    var allowPageScroll: Boolean
        get()
        {
            return _allowPageScrollLiveData.value!!
        }
        set(value)
        {
            _allowPageScrollLiveData.value = value
        }

    var overlayVisible: Boolean
        get()
        {
            return _overlayVisibleLiveData.value!!
        }
        /**
         * Outside code can change visibility only through toggle, show and hide, which keep the
         * auto-hide timer in step with the visible state.
         */
        private set(value)
        {
            _overlayVisibleLiveData.value = value
        }

    var showMediaTitle: Boolean
        get()
        {
            return _showMediaTitleLiveData.value!!
        }
        set(value)
        {
            _showMediaTitleLiveData.value = value
            // re-emit the current overlay visibility so observers refresh
            _overlayVisibleLiveData.value = _overlayVisibleLiveData.value
        }

    private var autoHideOverlay = false

    private val handler : Handler
    /**
     * One shared instance lets removeCallbacks cancel exactly the pending auto-hide post.
     */
    private val hideOverlayRunnable = Runnable {
        hide()
    }

    init
    {
        handler = Handler(Looper.getMainLooper())
    }

    fun toggle()
    {
        if (overlayVisible)
            hide()
        else
            show()
    }

    fun hide()
    {
        overlayVisible = false
        handler.removeCallbacks(hideOverlayRunnable)
    }

    fun onUserAction()
    {
        if (autoHideOverlay)
        {
            handler.removeCallbacks(hideOverlayRunnable)
            // Removing the post first restarts the countdown. For example, a tap 3 s into the
            // timer moves the hide to 5 s after the tap, and no second post stays queued.
            handler.postDelayed(hideOverlayRunnable, AUTO_HIDE_OVERLAY_DELAY)
        }
    }

    fun setAutoHideOverlay(autoHide: Boolean)
    {
        // Setting the same value again returns here, so re-enabling auto-hide while it is on does
        // not restart a running timer.
        if (this.autoHideOverlay == autoHide)
            return

        this.autoHideOverlay = autoHide

        // schedule the auto-hide, or remove any pending callbacks if auto-hide mode is disabled
        if (autoHideOverlay)
        {
            handler.removeCallbacks(hideOverlayRunnable)
            handler.postDelayed(hideOverlayRunnable, AUTO_HIDE_OVERLAY_DELAY)
        }
        else
            handler.removeCallbacks(hideOverlayRunnable)
    }

    fun show()
    {
        overlayVisible = true
        // Showing with auto-hide on always begins a fresh full delay.
        if (autoHideOverlay)
        {
            handler.removeCallbacks(hideOverlayRunnable)
            handler.postDelayed(hideOverlayRunnable, AUTO_HIDE_OVERLAY_DELAY)
        }
    }

    companion object
    {
        // In milliseconds, as postDelayed expects.
        private const val AUTO_HIDE_OVERLAY_DELAY: Long = 5000L
    }

}
