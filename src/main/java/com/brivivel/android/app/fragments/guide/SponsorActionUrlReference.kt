/*
 * Forwards a single string to the bound SponsorPresenter's openSponsorActionUrl. The product
 * variant takes two strings and uses arity 2 instead.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.mvp.sponsors.SponsorPresenter
import kotlin.jvm.internal.FunctionReference

class SponsorActionUrlReference(
        receiver: SponsorPresenter
) : FunctionReference(1, receiver, SponsorPresenter::class.java, "openSponsorActionUrl", "openSponsorActionUrl(Ljava/lang/String;)V", 0), (String) -> Any? {
    override fun invoke(p0: String) {
        (receiver as SponsorPresenter).openSponsorActionUrl(p0)
    }
}
