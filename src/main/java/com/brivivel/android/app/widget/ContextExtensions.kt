package com.brivivel.android.app.widget

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

/** A colour of the app's resources. */
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** A dimension of the app's resources, in whole pixels. */
fun Context.getDimensionValueInPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)
