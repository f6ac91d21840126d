package com.brivivel.android.app.mvp.schedule.stream

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.overlay.OverlayWindowState
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.floatingwindow.FloatingState
import com.brivivel.android.app.floatingwindow.FloatingWindow
import com.brivivel.android.app.floatingwindow.WindowContent

/**
 * Whether a player may leave the screen for the floating window over other apps: that needs the
 * "display over other apps" permission, which only the system settings screen grants.
 */
class FloatingWindowPresenter(
        private val context: Context,
        /** The floating player of a session, or null when its stream has none. */
        private val contentFor: ((LiveStreamInfo) -> WindowContent?)? = null
) {

    /**
     * Runs [onPermitted] when the app may draw over other apps; otherwise hands [onAskUser] the
     * intent of the settings screen that grants it.
     */
    fun askDetachPermission(onPermitted: () -> Unit, onAskUser: (Intent) -> Unit) {
        if (OverlayWindowState.canDrawOverlays(context)) {
            // A permitted detach lets the [show] that follows float the player, also from a screen
            // that goes before it resumed (back from the settings screen that granted it).
            prepared = true
            onPermitted()
        } else {
            OverlayWindowState.INSTANCE.startWatching(context)
            onAskUser(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** A player screen that may hand its session to the floating window. */
    interface View

    private var view: View? = null
    private var prepared = false

    /** The session whose player floats over other apps, if any. */
    var floatingSession: LiveStreamInfo? = null
        private set

    private var window: FloatingWindow? = null

    fun attachView(view: View) {
        this.view = view
    }

    /** Only the player still attached lets go: a player it stopped beneath has attached since. */
    fun detachView(view: View) {
        if (this.view === view) this.view = null
    }

    /** Called as the player screen pauses: the [show] that may follow is allowed. */
    fun prepareForShowing() {
        prepared = true
    }

    /** The player screen goes away: its session floats on, when prepared (paused, or its detach permitted) and permitted. */
    fun show(session: LiveStreamInfo) {
        if (view != null && prepared && OverlayWindowState.canDrawOverlays(context) && floatingSession != session) {
            val content = contentFor?.invoke(session)
            if (content != null) {
                window?.destroy()
                floatingSession = session
                // Known as the window before it is made: a content that closes itself as it is made lets go of the session.
                FloatingWindow(context).apply {
                    window = this
                    onClose = { this@FloatingWindowPresenter.close(this) }
                    onFullscreen = { context.startActivity(it) }
                    create(content, FloatingState())
                }
            }
        }
        prepared = false
    }

    /** The session's player is on screen again, so it does not float (nor by the [show] of a player it covers). */
    fun hide(session: LiveStreamInfo) {
        prepared = false
        if (floatingSession == session) {
            window?.let { close(it) }
        }
    }

    private fun close(closing: FloatingWindow) {
        if (window === closing) {
            window = null
            floatingSession = null
        }
        if (closing.isCreated()) {
            closing.destroy()
        }
    }
}
