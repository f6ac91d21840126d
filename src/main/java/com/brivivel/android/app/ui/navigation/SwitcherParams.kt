package com.brivivel.android.app.ui.navigation

import com.brivivel.android.app.ui.navigation.transition.TransitionParams

/**
 * One move of the content switcher: which screen ([contentTypeId], see [ContentTypes]), with which
 * params, how it animates, and the request code its result goes back with (-1: no result).
 */
data class SwitcherParams<P : ContentParams>(
        val contentTypeId: Int,
        val params: P,
        val transitionParams: TransitionParams? = null,
        val requestCode: Int = -1
) {
    object Producer {
        @JvmStatic
        @JvmOverloads
        fun <P : ContentParams> create(contentTypeId: Int, params: P, transitionParams: TransitionParams? = null,
                                       requestCode: Int = -1): SwitcherParams<P> =
                SwitcherParams(contentTypeId, params, transitionParams, requestCode)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <P : ContentParams> create(contentTypeId: Int, params: P, transitionParams: TransitionParams? = null,
                                       requestCode: Int = -1): SwitcherParams<P> =
                SwitcherParams(contentTypeId, params, transitionParams, requestCode)
    }
}
