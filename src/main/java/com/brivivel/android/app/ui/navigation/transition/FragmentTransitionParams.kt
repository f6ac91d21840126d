package com.brivivel.android.app.ui.navigation.transition

import android.view.View
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The animations of a switch inside one activity (none unless set): an enter transition and
 * shared elements (views with their transition names), which stay with the switch and are not
 * parcelled.
 */
@Parcelize
data class FragmentTransitionParams(override val enterAnim: Int = 0, override val exitAnim: Int = 0) : TransitionParams {

    @IgnoredOnParcel
    var enterTransition: Any? = null
        private set

    @IgnoredOnParcel
    var sharedElementEnterTransition: Any? = null
        private set

    @IgnoredOnParcel
    var sharedElements: List<Pair<View, String>> = emptyList()
        private set

    class Builder {
        private var enterTransition: Any? = null
        private var sharedElementEnterTransition: Any? = null
        private val sharedElements = mutableListOf<Pair<View, String>>()

        fun enterTransition(transition: Any): Builder {
            enterTransition = transition
            return this
        }

        fun sharedElementEnterTransition(transition: Any): Builder {
            sharedElementEnterTransition = transition
            return this
        }

        fun addSharedElement(view: View, name: String): Builder {
            sharedElements.add(view to name)
            return this
        }

        fun build() = FragmentTransitionParams().also {
            it.enterTransition = enterTransition
            it.sharedElementEnterTransition = sharedElementEnterTransition
            it.sharedElements = sharedElements.toList()
        }
    }
}
