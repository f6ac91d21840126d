package com.brivivel.android.app.fragments.guide

import kotlin.jvm.internal.Lambda
import q.a.a

/**
 * Arity 1 for the tag. One stateless shared instance serves all callers.
 */
object FilterSponsorsTagListener : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(tag: String) = a.a_4.d("TODO: OPEN FILTER SPONSORS ACTIVITY FOR TAG: $tag")
}
