@file:JvmName("DimensionUtilsKt")

package com.brivivel.android.app.utils

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Pixels for [dp] density-independent pixels on this device's screen.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** Pixels for this many density-independent pixels on this device's screen. */
@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = dpToPx(this)
