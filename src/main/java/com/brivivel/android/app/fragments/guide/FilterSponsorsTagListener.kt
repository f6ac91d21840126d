/*
 * A single shared tag handler that only writes the tag it receives to the Timber debug log.
 */
package com.brivivel.android.app.fragments.guide

import kotlin.jvm.internal.Lambda
import timber.log.Timber

object FilterSponsorsTagListener : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(tag: String) = Timber.d("TODO: OPEN FILTER SPONSORS ACTIVITY FOR TAG: $tag")
}
