/*
 * Wraps a QuadaNexActionsPresenter's startMeeting as a function value over
 * OrganizationRepresentative. The same parameter type reaches the fragment's onOpenAttendee
 * through a separate wrapper with a different receiver.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.mvp.quadanex.QuadaNexActionsPresenter
import kotlin.jvm.internal.FunctionReference

class StartMeetingReference(
        receiver: QuadaNexActionsPresenter
) : FunctionReference(1, receiver, QuadaNexActionsPresenter::class.java, "startMeeting", "startMeeting(Lcom/brivivel/android/app/model/attendee/OrganizationRepresentative;)V", 0), (OrganizationRepresentative) -> Any? {
    /**
     * The cast cannot fail, because the constructor only accepts a QuadaNexActionsPresenter as
     * receiver.
     */
    override fun invoke(p0: OrganizationRepresentative) {
        (receiver as QuadaNexActionsPresenter).startMeeting(p0)
    }
}
