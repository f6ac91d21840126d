/*
 * Extension functions on a MaterialDialog builder that configure and then display the
 * meeting-related alerts: call failed, time limit reached, leave meeting, end ongoing call, and
 * leave session before a meeting. Each one sets a title, a body and buttons, and routes the
 * positive button (and in one case the negative button) to caller-supplied lambdas. Each also
 * turns off cancelable, and show() comes last so every setting is applied before the dialog
 * appears.
 */
package com.brivivel.android.app.fragments.quadanex

import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.model.attendee.Attendee

fun MaterialDialog.Builder.showCallFailed(onTryAgain: () -> Unit, onCancel: () -> Unit) {
    title(R.string.call_failed)
    content(R.string.call_failed_description)

    positiveText(R.string.try_again)
    // The ignored parameters are the dialog and the clicked action; the caller only learns which
    // button was pressed.
    onPositive { _, _ -> onTryAgain() }

    negativeText(android.R.string.cancel)
    onNegative { _, _ -> onCancel() }

    cancelable(false)
    show()
}

fun MaterialDialog.Builder.showCallTimeout(callDuration: Int, onDismiss: () -> Unit) {
    title(R.string.time_limit_reached)
    // callDuration fills the format argument of the description string, so the text shows whatever
    // number the caller passes.
    content(context.getString(R.string.time_limit_reached_description, callDuration))

    positiveText(R.string.close)
    onPositive { _, _ -> onDismiss() }

    cancelable(false)
    show()
}

fun MaterialDialog.Builder.showEndCall(onEndCall: () -> Unit) {
    title(R.string.leave_meeting)
    content(R.string.leave_meeting_description)

    positiveText(R.string.leave)
    positiveColor(ContextCompat.getColor(context, R.color.salmon))
    onPositive { _, _ -> onEndCall() }

    // Cancel has no callback here, so it only dismisses the dialog and onEndCall is not invoked.
    negativeText(android.R.string.cancel)

    cancelable(false)
    show()
}

fun MaterialDialog.Builder.showEndOngoingCall(callee: Attendee, onEndCall: () -> Unit) {
    title(R.string.end_ongoing_call)
    content(context.getString(R.string.end_ongoing_call_message, callee.safeName))

    positiveText(R.string.end_call)
    positiveColor(ContextCompat.getColor(context, R.color.salmon))
    onPositive { _, _ -> onEndCall() }

    negativeText(android.R.string.cancel)

    cancelable(false)
    show()
}

fun MaterialDialog.Builder.showLeaveSessionBeforeMeeting(onLeave: () -> Unit) {
    title(R.string.zoom_dialog_leave_session_title)
    content(R.string.leave_session_before_meeting)

    positiveText(R.string.continue_verb)
    onPositive { _, _ -> onLeave() }

    negativeText(android.R.string.cancel)

    cancelable(false)
    show()
}
