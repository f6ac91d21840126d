package com.brivivel.android.app.widget.behavior.helpers

import android.view.View
import androidx.transition.Transition
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.CollapsibleFrame
import com.brivivel.android.app.widget.CustomCollapsingToolbarLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * The chat details header as its app bar collapses: the big header fades out and, with the
 * crossfade on, the toolbar title fades in in its place.
 */
class ChatDetailsCollapseHelper(private val collapsingToolbarLayout: CustomCollapsingToolbarLayout) {

    private val header: CollapsibleFrame? = collapsingToolbarLayout.findViewById(R.id.header_view)
    private val title: View? = collapsingToolbarLayout.findViewById(R.id.title_text_view)

    private var crossfade = false

    /** Whether the header is collapsed all the way. */
    val isCollapsed: Boolean
        get() = collapsingToolbarLayout.collapseFraction >= 1f

    init {
        collapsingToolbarLayout.onCollapseChanged = { update(it) }
        update(collapsingToolbarLayout.collapseFraction)
    }

    /** With [enable], the title shows as the header goes; without, the title stays as it is. */
    fun enableTitleCrossfade(enable: Boolean) {
        crossfade = enable
        update(collapsingToolbarLayout.collapseFraction)
    }

    /** Puts the header's texts back in place after their content changed. */
    fun resetTextTranslations() {
        header?.let { frame ->
            for (i in 0 until frame.childCount) {
                frame.getChildAt(i).apply {
                    translationX = 0f
                    translationY = 0f
                }
            }
        }
        title?.apply {
            translationX = 0f
            translationY = 0f
        }
    }

    private fun update(fraction: Float) {
        header?.collapseFraction = fraction
        if (crossfade) title?.alpha = fraction
    }

    companion object {
        /**
         * Calls [listener] once [transition] ends, with whether the app bar it moved is collapsed
         * (an app bar not among its targets counts as open).
         */
        @JvmStatic
        fun setTransitionListener(transition: Transition, listener: (Boolean) -> Unit) {
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    transition.removeListener(this)
                    val appBar = transition.targets.filterIsInstance<AppBarLayout>().firstOrNull()
                    listener(appBar != null && appBar.totalScrollRange > 0 && appBar.bottom <= appBar.height - appBar.totalScrollRange)
                }
            })
        }
    }
}
