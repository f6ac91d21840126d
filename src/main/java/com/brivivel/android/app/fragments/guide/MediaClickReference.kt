/*
 * Binds a SponsorProfileFragment, so calling this function value with a MediaItem runs that
 * fragment's onMediaClick. The void descriptor means invoke yields Unit.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.model.media.MediaItem
import kotlin.jvm.internal.FunctionReference

class MediaClickReference(
        receiver: SponsorProfileFragment
) : FunctionReference(1, receiver, SponsorProfileFragment::class.java, "onMediaClick", "onMediaClick(Lcom/brivivel/android/app/model/media/MediaItem;)V", 0), (MediaItem) -> Any? {
    override fun invoke(p0: MediaItem) {
        (receiver as SponsorProfileFragment).onMediaClick(p0)
    }

}
