/*
 * Binds a SponsorPresenter, and each call with a Session is forwarded to that presenter's
 * openRelatedSession. The arity and descriptor passed to FunctionReference describe this
 * one-argument void method.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.sponsors.SponsorPresenter
import kotlin.jvm.internal.FunctionReference

class RelatedSessionReference(
        receiver: SponsorPresenter
) : FunctionReference(1, receiver, SponsorPresenter::class.java, "openRelatedSession", "openRelatedSession(Lcom/brivivel/android/app/model/features/items/Session;)V", 0), (Session) -> Any? {
    override fun invoke(p0: Session) {
        (receiver as SponsorPresenter).openRelatedSession(p0)
    }

}
