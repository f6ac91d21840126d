package com.brivivel.android.app.ui.navigation.transition

import kotlinx.parcelize.Parcelize

/**
 * The animations of a switch inside one activity (none unless set).
 */
@Parcelize
data class FragmentTransitionParams(override val enterAnim: Int = 0, override val exitAnim: Int = 0) : TransitionParams {

    class Builder {
        private var enterAnim = 0
        private var exitAnim = 0

        fun animations(enterAnim: Int, exitAnim: Int): Builder {
            this.enterAnim = enterAnim
            this.exitAnim = exitAnim
            return this
        }

        fun build() = FragmentTransitionParams(enterAnim, exitAnim)
    }
}
