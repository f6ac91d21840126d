package com.brivivel.android.app.data.reductor.meta

import androidx.annotation.StringRes
import com.brivivel.android.app.R

/**
 * The camera's picture shapes: the tab title and the width-to-height ratio the photo is cut to.
 */
enum class CameraMode(@StringRes val titleRes: Int, val ratio: Float) {
    SQUARE(R.string.camera_mode_square, 1f),
    PORTRAIT(R.string.camera_mode_portrait, 3f / 4f),
    LANDSCAPE(R.string.camera_mode_landscape, 4f / 3f)
}
