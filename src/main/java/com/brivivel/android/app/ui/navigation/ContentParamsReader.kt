package com.brivivel.android.app.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Reads the [ContentParams] that the switcher put in a fragment's arguments.
 */
object ContentParamsReader {

    const val KEY = "content_params"

    @JvmStatic
    fun <P : ContentParams> read(fragment: Fragment): P {
        val args = fragment.arguments ?: throw IllegalStateException("Fragment arguments is empty")
        @Suppress("UNCHECKED_CAST")
        return args.getParcelable<ContentParams>(KEY) as P?
                ?: throw IllegalStateException("Parameters not found")
    }

    @JvmStatic
    fun <P : ContentParams> readParams(fragment: Fragment): P = read(fragment)

    @JvmStatic
    fun toArguments(params: ContentParams): Bundle = Bundle().apply { putParcelable(KEY, params) }
}
