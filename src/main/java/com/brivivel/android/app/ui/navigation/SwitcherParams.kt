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

        /** [forResult]: the screen answers with [DEFAULT_REQUEST_CODE]. */
        @JvmStatic
        fun <P : ContentParams> create(contentTypeId: Int, params: P, transitionParams: TransitionParams?,
                                       forResult: Boolean): SwitcherParams<P> =
                SwitcherParams(contentTypeId, params, transitionParams, if (forResult) DEFAULT_REQUEST_CODE else -1)
    }

    companion object {
        /** The request code of a screen opened for a result without its own code. */
        const val DEFAULT_REQUEST_CODE = 0

        @JvmStatic
        @JvmOverloads
        fun <P : ContentParams> create(contentTypeId: Int, params: P, transitionParams: TransitionParams? = null,
                                       requestCode: Int = -1): SwitcherParams<P> =
                SwitcherParams(contentTypeId, params, transitionParams, requestCode)
    }
}
