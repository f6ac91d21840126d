/*
 * Binds a SponsorProfileFragment and forwards a string and a SocialItem.Type to its onSocialClick,
 * in that order. The descriptor lists String first, then Type, with a void return.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.adapters.guide.details.DetailsItem
import kotlin.jvm.internal.FunctionReference

class SocialClickReference(
        receiver: SponsorProfileFragment
) : FunctionReference(2, receiver, SponsorProfileFragment::class.java, "onSocialClick", "onSocialClick(Ljava/lang/String;Lcom/brivivel/android/app/adapters/guide/details/DetailsItem\$SocialItem\$Type;)V", 0), (String, DetailsItem.SocialItem.Type) -> Any? {
    /**
     * Arity 2 matches both parameters.
     */
    override fun invoke(p0: String, p1: DetailsItem.SocialItem.Type) {
        (receiver as SponsorProfileFragment).onSocialClick(p0, p1)
    }
}
