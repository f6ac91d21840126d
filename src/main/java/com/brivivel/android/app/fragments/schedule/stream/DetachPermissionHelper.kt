/*
 * Coordinates a request to detach a session screen with a FloatingWindowPresenter, and remembers
 * the request while no fragment is attached. requestDetach records the callback and, if no request
 * is pending, asks the presenter, passing onDetachPermitted and onAskUserDetach as its two
 * outcomes. attach replays a pending request against the new presenter, and detach drops both
 * references. When the user must choose, a dialog offers detaching, leaving the session or
 * cancelling.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.content.Context
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicBoolean

class DetachPermissionHelper {

    /**
     * True while a request is pending; compareAndSet stops requestDetach and attach from asking
     * twice.
     */
    private val detachRequested = AtomicBoolean()
    private var onDetachPermitted: (() -> Unit)? = null
    private var fragment: BaseAppFragmentKt? = null
    private var floatingWindowPresenter: FloatingWindowPresenter? = null
    var onLeave: (() -> Unit)? = null

    private fun onDetachPermitted() {
        onDetachPermitted?.invoke()
        onDetachPermitted = null
        // Clears the pending flag so that the next requestDetach asks again.
        detachRequested.set(false)
    }

    private fun onAskUserDetach(detachIntent: Intent) {
        val fragment = fragment ?: return

        // The dialog appears only for a pending request, and detachIntent starts only if the user
        // picks detach.
        if (detachRequested.get()) {
            showLeaveZoomMeetingDialog(fragment, fragment.context!!) {
                fragment.startActivity(detachIntent)
            }
        } else {
            detachRequested.set(true)
            onDetachPermitted = null
        }
    }

    private fun showLeaveZoomMeetingDialog(fragment: BaseAppFragmentKt, context: Context, onDetach: () -> Unit) {
        MaterialDialog.Builder(context)
            .title(R.string.zoom_dialog_leave_session_title)
            .content(R.string.detach_player_dialog_message)
            .positiveText(R.string.detach_session_screen)
            .onPositive { _, _ -> onDetach() }
            .negativeText(R.string.leave_session)
            .negativeColor(ContextCompat.getColor(context, R.color.salmon))
            .onNegative { _, _ ->
                onLeave?.invoke()
                onDetachPermitted?.invoke()
                onDetachPermitted = null
                fragment.closeFragment()
            }
            .neutralText(android.R.string.cancel)
            .onNeutral { _, _ ->
                detachRequested.set(false)
                onDetachPermitted = null
            }
            .show()
    }

    fun attach(fragment: BaseAppFragmentKt, floatingWindowPresenter: FloatingWindowPresenter) {
        this.fragment = fragment
        this.floatingWindowPresenter = floatingWindowPresenter
        // A request made while no presenter was attached is asked now, after the flag is reset to
        // false.
        if (detachRequested.compareAndSet(true, false)) {
            floatingWindowPresenter.askDetachPermission(::onDetachPermitted, ::onAskUserDetach)
        }
    }

    fun detach() {
        fragment = null
        floatingWindowPresenter = null
    }

    fun requestDetach(onDetach: () -> Unit): Boolean {
        val notRequestedYet = detachRequested.compareAndSet(false, true)
        onDetachPermitted = onDetach
        if (notRequestedYet) floatingWindowPresenter?.askDetachPermission(::onDetachPermitted, ::onAskUserDetach)
        // Returns false when a request was already pending; the new onDetach still replaces the
        // earlier one.
        return notRequestedYet
    }
}
