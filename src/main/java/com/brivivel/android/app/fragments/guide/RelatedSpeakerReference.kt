/*
 * Binds a SponsorPresenter, and each call with a Speaker is forwarded to that presenter's
 * openRelatedSpeaker. The receiver stays fixed for the whole life of the wrapper.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.model.features.items.Speaker
import com.brivivel.android.app.mvp.sponsors.SponsorPresenter
import kotlin.jvm.internal.FunctionReference

class RelatedSpeakerReference(receiver: SponsorPresenter
) : FunctionReference(1, receiver, SponsorPresenter::class.java, "openRelatedSpeaker", "openRelatedSpeaker(Lcom/brivivel/android/app/model/features/items/Speaker;)V", 0), (Speaker) -> Any? {
    override fun invoke(p0: Speaker) {
        (receiver as SponsorPresenter).openRelatedSpeaker(p0)
    }

}
