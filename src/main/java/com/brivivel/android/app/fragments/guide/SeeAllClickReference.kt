/*
 * Wraps the fragment's onSeeAllClick as a function value taking a GroupItem.SeeAllItemType. A
 * see-all control can then pass its type value to the fragment bound at construction.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.adapters.guide.details.DetailsItem
import kotlin.jvm.internal.FunctionReference

class SeeAllClickReference(
        receiver: SponsorProfileFragment
) : FunctionReference(1, receiver, SponsorProfileFragment::class.java, "onSeeAllClick", "onSeeAllClick(Lcom/brivivel/android/app/adapters/guide/details/DetailsItem\$GroupItem\$SeeAllItemType;)V", 0), (DetailsItem.GroupItem.SeeAllItemType) -> Any? {
    override fun invoke(p0: DetailsItem.GroupItem.SeeAllItemType) {
        (receiver as SponsorProfileFragment).onSeeAllClick(p0)
    }
}
