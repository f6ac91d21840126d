/*
 * Binds a SponsorPresenter so that invoking this function value with an Exhibitor calls the
 * presenter's openRelatedExhibitor. Each instance keeps the presenter it was built with as the
 * receiver for every call.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.mvp.sponsors.SponsorPresenter
import kotlin.jvm.internal.FunctionReference

class RelatedExhibitorReference(
        receiver: SponsorPresenter
) : FunctionReference(1, receiver, SponsorPresenter::class.java, "openRelatedExhibitor", "openRelatedExhibitor(Lcom/brivivel/android/app/model/features/items/Exhibitor;)V", 0), (Exhibitor) -> Any? {
    override fun invoke(p0: Exhibitor) {
        (receiver as SponsorPresenter).openRelatedExhibitor(p0)
    }
}
