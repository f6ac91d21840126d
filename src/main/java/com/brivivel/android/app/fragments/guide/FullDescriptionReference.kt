/*
 * Exposes a fragment's onShowFullDescription as a function value taking a DescriptionItem. Unlike
 * the click wrappers beside it, it returns a Boolean, which matches the Z return in its JVM
 * descriptor.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.adapters.guide.details.DetailsItem
import kotlin.jvm.internal.FunctionReference

class FullDescriptionReference(
        receiver: SponsorProfileFragment
) : FunctionReference(1, receiver, SponsorProfileFragment::class.java, "onShowFullDescription", "onShowFullDescription(Lcom/brivivel/android/app/adapters/guide/details/DetailsItem\$DescriptionItem;)Z", 0), (DetailsItem.DescriptionItem) -> Any? {
    override fun invoke(p0: DetailsItem.DescriptionItem): Boolean {
        return (receiver as SponsorProfileFragment).onShowFullDescription(p0)
    }
}
