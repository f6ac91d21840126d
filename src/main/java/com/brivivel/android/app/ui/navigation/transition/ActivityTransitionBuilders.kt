package com.brivivel.android.app.ui.navigation.transition

import android.view.View
import com.brivivel.android.app.R
import kotlinx.parcelize.Parcelize

/**
 * A switch's animations, and the event the new screen belongs to where it is another one.
 */
@Parcelize
data class ActivityTransitionParams(
        override val enterAnim: Int,
        override val exitAnim: Int,
        val eventId: String? = null,
        val sharedViewName: String? = null,
        val orientationHandle: Boolean = false
) : TransitionParams

class ActivityTransitionBuilder {
    internal var eventId: String? = null
        private set

    fun eventId(eventId: String?): ActivityTransitionBuilder {
        this.eventId = eventId
        return this
    }

    /** Whether the new screen turns with the device (a full-screen player). */
    internal var orientationHandle: Boolean = false
        private set

    fun orientationHandle(handle: Boolean): ActivityTransitionBuilder {
        this.orientationHandle = handle
        return this
    }

    /** Plain switch, no animation. */
    fun build(): TransitionParams = ActivityTransitionParams(0, 0, eventId, orientationHandle = orientationHandle)
}

/** The new screen slides up from the bottom. */
fun ActivityTransitionBuilder.slideUp(): TransitionParams =
        ActivityTransitionParams(R.anim.zm_slide_in_bottom, R.anim.zm_slide_out_bottom, eventId)

/** The new screen fades in over [view], the picture it enlarges. */
fun ActivityTransitionBuilder.imagePreview(view: View): TransitionParams =
        ActivityTransitionParams(R.anim.zm_fade_in, R.anim.zm_fade_out, eventId, view.transitionName)

fun buildActivityTransition(): ActivityTransitionBuilder = ActivityTransitionBuilder()

/** The same moves in call form, for callers that hand the builder in. */
@JvmName("slideUpOf")
fun slideUp(builder: ActivityTransitionBuilder): TransitionParams = builder.slideUp()

@JvmName("imagePreviewOf")
fun imagePreview(builder: ActivityTransitionBuilder, previewView: View): TransitionParams = builder.imagePreview(previewView)

object ActivityTransitionBuilders {
    @JvmStatic
    fun buildActivityTransition(): ActivityTransitionBuilder = ActivityTransitionBuilder()

    @JvmStatic
    fun builder(): ActivityTransitionBuilder = ActivityTransitionBuilder()
}
