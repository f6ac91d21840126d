/*
 * Saved window position as fractions of the screen, plus expanded mode.
 */
package com.brivivel.android.app.floatingwindow

data class FloatingState(
    val percentX: Float = 0f,
    val percentY: Float = 0f,
    val expanded: Boolean = false
)
