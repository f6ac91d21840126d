package com.brivivel.android.app.utils.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether [permission] is granted to the app.
 */
fun hasPermission(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

/** Whether the app may draw windows over other apps (the floating player). */
fun hasOverlayWindowPermission(context: Context): Boolean = android.provider.Settings.canDrawOverlays(context)

/** [hasOverlayWindowPermission] for this context. */
@JvmName("contextHasOverlayWindowPermission")
fun Context.hasOverlayWindowPermission(): Boolean = hasOverlayWindowPermission(this)
