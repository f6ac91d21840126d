package com.brivivel.android.app.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Reads the [ContentParams] that the switcher put in a fragment's arguments.
 */
object ContentParamsReader {

    const val KEY = "content_params"

    @JvmStatic
    fun read(fragment: Fragment): ContentParams {
        val args = fragment.arguments ?: throw IllegalStateException("Fragment arguments is empty")
        return args.getParcelable(KEY) ?: throw IllegalStateException("Parameters not found")
    }

    @JvmStatic
    fun readParams(fragment: Fragment): ContentParams = read(fragment)

    @JvmStatic
    fun toArguments(params: ContentParams): Bundle = Bundle().apply { putParcelable(KEY, params) }
}

/**
 * The [ContentParams] in this fragment's arguments.
 */
fun androidx.fragment.app.Fragment.fragmentParams(): ContentParams = ContentParamsReader.read(this)

/**
 * The [ContentParams] in this fragment's arguments (the name the chat screens call it by).
 */
fun androidx.fragment.app.Fragment.params(): ContentParams = ContentParamsReader.read(this)
