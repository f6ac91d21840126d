/*
 * Loops over the toolbar's current menu items and tints those that have icons, then the overflow
 * icon; items added later stay untinted.
 */
package com.brivivel.android.app.utils

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints a toolbar's menu icons (and its overflow icon) in one colour.
 */
object MenuTint {

    @JvmStatic
    fun colorIcons(toolbar: Toolbar, color: Int) {
        val menu = toolbar.menu
        for (i in 0 until menu.size()) {
            // mutate keeps the tint off other users of the same drawable.
            menu.getItem(i).icon?.let { icon ->
                menu.getItem(i).icon = DrawableCompat.wrap(icon.mutate()).also { DrawableCompat.setTint(it, color) }
            }
        }
        toolbar.overflowIcon?.let { DrawableCompat.setTint(DrawableCompat.wrap(it.mutate()), color) }
    }
}
