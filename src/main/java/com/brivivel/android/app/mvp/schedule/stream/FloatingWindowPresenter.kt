package com.brivivel.android.app.mvp.schedule.stream

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Whether a player may leave the screen for the floating window over other apps: that needs the
 * "display over other apps" permission, which only the system settings screen grants.
 */
class FloatingWindowPresenter(private val context: Context) {

    /**
     * Runs [onPermitted] when the app may draw over other apps; otherwise hands [onAskUser] the
     * intent of the settings screen that grants it.
     */
    fun askDetachPermission(onPermitted: () -> Unit, onAskUser: (Intent) -> Unit) {
        if (Settings.canDrawOverlays(context)) {
            onPermitted()
        } else {
            onAskUser(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
