/*
 * Adapts the fragment's openPermissionPrompt into a function value. Callers can then ask the
 * fragment to show a prompt by passing PermissionsParams, without depending on the fragment type.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import kotlin.jvm.internal.FunctionReference

class PermissionPromptReference(receiver: SponsorProfileFragment
) : FunctionReference(1, receiver, SponsorProfileFragment::class.java, "openPermissionPrompt", "openPermissionPrompt(Lcom/brivivel/android/app/ui/navigation/params/PermissionsParams;)V", 0), (PermissionsParams) -> Any? {
    override fun invoke(p0: PermissionsParams) {
        (receiver as SponsorProfileFragment).openPermissionPrompt(p0)
    }

}
