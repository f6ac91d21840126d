/*
 * Binds a SponsorPresenter and forwards two strings, in the same order, to its
 * openProductActionUrl. The arity of 2 given to FunctionReference matches this two-parameter
 * invoke.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.mvp.sponsors.SponsorPresenter
import kotlin.jvm.internal.FunctionReference

class ProductActionUrlReference(
        receiver: SponsorPresenter
) : FunctionReference(2, receiver, SponsorPresenter::class.java, "openProductActionUrl", "openProductActionUrl(Ljava/lang/String;Ljava/lang/String;)V", 0), (String, String) -> Any? {
    override fun invoke(p0: String, p1: String) {
        (receiver as SponsorPresenter).openProductActionUrl(p0, p1)
    }
}
