package com.brivivel.android.app.ui.navigation

import androidx.fragment.app.Fragment

/**
 * Builds a screen's fragment with its params in the arguments, for hosts that place it themselves.
 */
object ContentSwitcherCompat {
    @JvmStatic
    fun <F : Fragment> asFragment(params: ContentParams, fragmentClass: Class<F>): F =
            fragmentClass.getDeclaredConstructor().newInstance().also {
                it.arguments = ContentParamsReader.toArguments(params)
            }
}
