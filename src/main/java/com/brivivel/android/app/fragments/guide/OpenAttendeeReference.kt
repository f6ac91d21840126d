/*
 * Wraps the fragment's onOpenAttendee as a function value over OrganizationRepresentative.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import kotlin.jvm.internal.FunctionReference

class OpenAttendeeReference(
        receiver: SponsorProfileFragment
) : FunctionReference(1, receiver, SponsorProfileFragment::class.java, "onOpenAttendee", "onOpenAttendee(Lcom/brivivel/android/app/model/attendee/OrganizationRepresentative;)V", 0), (OrganizationRepresentative) -> Any? {
    /**
     * The receiver cast holds because the constructor only takes a SponsorProfileFragment and
     * passes it on as the bound receiver.
     */
    override fun invoke(p0: OrganizationRepresentative) {
        (receiver as SponsorProfileFragment).onOpenAttendee(p0)
    }
}
