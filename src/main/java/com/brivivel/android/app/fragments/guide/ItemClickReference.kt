/*
 * Lets code that holds only a (DetailsItem) -> Any? forward any details-list item to the
 * fragment's onItemClick. The fragment is fixed as receiver when the wrapper is built.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.adapters.guide.details.DetailsItem
import kotlin.jvm.internal.FunctionReference

class ItemClickReference(
        receiver: SponsorProfileFragment
) : FunctionReference(1, receiver, SponsorProfileFragment::class.java, "onItemClick", "onItemClick(Lcom/brivivel/android/app/adapters/guide/details/DetailsItem;)V", 0), (DetailsItem) -> Any? {
    override fun invoke(p0: DetailsItem) {
        (receiver as SponsorProfileFragment).onItemClick(p0)
    }
}
