package com.brivivel.android.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object Utils {

    /**
     * A copy of the drawable tinted with [color]; null if there is no such drawable.
     */
    @JvmStatic
    fun tintedDrawable(context: Context, @DrawableRes resId: Int, @ColorInt color: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        return DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }
    }

    /**
     * The key an event's state is kept under: one per app and event.
     */
    @JvmStatic
    fun extractAppEventKey(eventId: String, appId: String): String = "$appId:$eventId"
}
