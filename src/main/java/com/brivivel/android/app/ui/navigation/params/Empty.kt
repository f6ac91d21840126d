package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The params of a screen that takes none.
 */
@Parcelize
class Empty : ContentParams {
    companion object {
        @JvmStatic
        fun create() = Empty()
    }
}
