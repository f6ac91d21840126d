package com.brivivel.android.app.ui.navigation.params

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * A screen given as a fragment (content type FRAGMENT): its class and arguments, made again by
 * [instantiate] where it is shown.
 */
@Parcelize
data class BaseFragmentParams(val fragmentClassName: String, val arguments: Bundle?) : ContentParams {

    fun instantiate(): Fragment = (Class.forName(fragmentClassName).getDeclaredConstructor().newInstance() as Fragment).also {
        it.arguments = arguments
    }

    companion object {
        @JvmStatic
        fun create(fragment: Fragment) = BaseFragmentParams(fragment.javaClass.name, fragment.arguments)
    }
}
