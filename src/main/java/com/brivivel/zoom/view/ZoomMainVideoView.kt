/*
 * Hosts a single Zoom MobileRTCVideoView as the first child of an aspect-ratio layout and switches
 * it between the meeting's active video and one user's shared screen. The video view is created on
 * the first showActive or showSharedScreen call. The addView override then moves state from
 * NotInitialized to Initialized, so the repeated show call takes the switch path. State records
 * what is rendered so that repeat calls are skipped, and hideVideo returns to Initialized. A
 * companion stack of attached instances lets only the front one register disclaimer listeners.
 */
package com.brivivel.zoom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import meeting.api.ConfEvents
import meeting.api.DisclaimerEventHandler
import meeting.api.DisclaimerListener
import us.zoom.internal.event.SDKCustomEventHandler
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo
import us.zoom.sdk.MobileRTCVideoView

class ZoomMainVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AspectRatioLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Changed only by the addView override, the switch methods and hideVideo, and never set back
     * to NotInitialized once it has left it.
     */
    private var state: State = State.NotInitialized
    private val videoSettings = MobileRTCVideoUnitRenderInfo(0, 0, 100, 100)

    /**
     * The addView override reserves index 0 for the video view, so checking that slot is enough to
     * find it.
     */
    private val isVideoViewAdded: Boolean
        get() = getChildAt(0) is MobileRTCVideoView

    private inline fun withVideoView(block: (MobileRTCVideoView) -> Unit) {
        if (isVideoViewAdded) {
            block(getChildAt(0) as MobileRTCVideoView)
        }
    }

    /**
     * Inserts the video view only before it exists, then always runs afterViewAdded. Callers pass
     * a repeat of their own show call, and that repeat ends because the insertion has already set
     * state to Initialized through the addView override.
     */
    private inline fun lazyAddVideoView(afterViewAdded: () -> Unit) {
        if (state == State.NotInitialized) {
            addView(
                MobileRTCVideoView(context, null).apply {
                    setZOrderOnTop(false)
                    disclaimers = DisclaimerEventHandler(this, context) to DisclaimerListener(this, context)
                    // If this view is already the front one, onAttachedToWindow ran while
                    // disclaimers was still null and registered nothing, so listening starts here.
                    if (attached.lastOrNull() === this@ZoomMainVideoView) listenToDisclaimers(true)
                },
                0,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
            // Re-attach every child that follows the freshly inserted video view
            val otherChildren = children.drop(1).toList()
            // Removing all of them before re-adding any keeps their relative order, since each
            // addView appends to the end.
            otherChildren.forEach {
                removeView(it)
            }
            otherChildren.forEach {
                addView(it)
            }
        }
        afterViewAdded()
    }

    /** The meeting's disclaimers over this video, told while it is the video in front (the last one attached). */
    private var disclaimers: Pair<DisclaimerEventHandler, DisclaimerListener>? = null

    /**
     * Does nothing until lazyAddVideoView has created the pair. The membership check keeps the
     * conference listener from being added twice when the same view is told to listen again.
     */
    private fun listenToDisclaimers(on: Boolean) = disclaimers?.let { (sdk, conf) ->
        if (on) {
            SDKCustomEventHandler.getInstance().addListener(sdk)
            if (conf !in ConfEvents.listeners) ConfEvents.listeners.add(conf)
        } else {
            SDKCustomEventHandler.getInstance().removeListener(sdk)
            ConfEvents.listeners.remove(conf)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Silences the current front view before pushing this one, so at most one instance listens
        // at a time.
        attached.lastOrNull()?.listenToDisclaimers(false)
        attached.add(this)
        listenToDisclaimers(true)
    }

    override fun onDetachedFromWindow() {
        // Only the front view hands the listeners on: it unregisters, pops itself and lets the new
        // last view register. A view further down the stack is just dropped from it, since it was
        // not listening.
        if (attached.lastOrNull() === this) {
            listenToDisclaimers(false)
            attached.removeAt(attached.size - 1)
            attached.lastOrNull()?.listenToDisclaimers(true)
        } else attached.remove(this)
        super.onDetachedFromWindow()
    }

    /**
     * If the SDK gives no video manager, the view is made visible but state is left unchanged, so
     * a later showActive retries the switch.
     */
    private fun switchToActiveView() = withVideoView {
        it.visibility = View.VISIBLE
        it.videoViewManager?.let { manager ->
            manager.removeAllVideoUnits()
            manager.addActiveVideoUnit(videoSettings)
            state = State.ShowActive
        }
    }

    /**
     * Same flow as switchToActiveView, but for userId's shared screen; state keeps the id so that
     * a repeat for the same user is skipped.
     */
    private fun switchToSharedView(userId: Long) = withVideoView {
        it.visibility = View.VISIBLE
        it.videoViewManager?.let { manager ->
            manager.removeAllVideoUnits()
            manager.addShareVideoUnit(userId, videoSettings)
            state = State.ShowShared(userId)
        }
    }

    /**
     * Only index 0 is checked, and it takes exactly one MobileRTCVideoView. The state change after
     * super.addView is what lets lazyAddVideoView's callback reach the switch branch instead of
     * recursing again.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (index == 0) {
            require(child is MobileRTCVideoView) {
                "Only MobileRTCVideoView is allowed to be at 0 index"
            }
            require(!isVideoViewAdded) {
                "MobileRTCVideoView has already been added"
            }
        }

        super.addView(child, index, params)

        if (state == State.NotInitialized && isVideoViewAdded) {
            state = State.Initialized
        }
    }

    fun showActive() {
        when (state) {
            State.NotInitialized -> lazyAddVideoView { showActive() }
            State.Initialized,
            is State.ShowShared -> switchToActiveView()
            State.ShowActive -> Unit // do nothing
        }
    }

    fun showSharedScreen(userId: Long) {
        when (val currentState = state) {
            State.NotInitialized -> lazyAddVideoView { showSharedScreen(userId) }
            State.Initialized,
            State.ShowActive -> switchToSharedView(userId)
            is State.ShowShared -> {
                // Moving from one sharer to another rebuilds the units; calling
                // showSharedScreen(7) twice renders only once.
                if (currentState.userId != userId) {
                    switchToSharedView(userId)
                }
            }
        }
    }

    fun hideVideo() {
        // Hides and empties the video view but keeps it as child 0, so the next show call takes
        // the switch path instead of creating a new view.
        if (state != State.NotInitialized && isVideoViewAdded) {
            (getChildAt(0) as MobileRTCVideoView).apply {
                visibility = View.GONE
                videoViewManager?.removeAllVideoUnits()
            }
            state = State.Initialized
        }
    }

    /**
     * Both lifecycle forwards act only once the video view exists, so before the first show call
     * they do nothing.
     */
    fun onResume() {
        if (isVideoViewAdded) {
            (getChildAt(0) as MobileRTCVideoView).apply {
                d()
            }
        }
    }

    fun onPause() {
        if (isVideoViewAdded) {
            (getChildAt(0) as MobileRTCVideoView).apply {
                e.onPause()
                c.stopRequestRender()
            }
        }
    }

    private companion object {
        /** The meeting's video views on screen, the one in front (which alone tells disclaimers) last. */
        val attached = ArrayList<ZoomMainVideoView>()
    }

    /**
     * NotInitialized means there is no video view yet. Initialized means it is present but shows
     * nothing. ShowShared carries the sharer's id for the repeat check.
     */
    sealed class State {
        object NotInitialized : State()
        object Initialized : State()
        object ShowActive : State()
        data class ShowShared(val userId: Long) : State()
    }
}
