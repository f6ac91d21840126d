/*
 * Turns a SponsorProfileFragment's onDocumentClick into a one-argument function value, so list
 * code can pass a tapped document item back to that fragment.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.adapters.documents.DocumentListItem
import kotlin.jvm.internal.FunctionReference

class DocumentClickReference(receiver: SponsorProfileFragment
) : FunctionReference(1, receiver, SponsorProfileFragment::class.java, "onDocumentClick", "onDocumentClick(Lcom/brivivel/android/app/adapters/documents/DocumentListItem\$DocumentItem;)V", 0), (DocumentListItem.DocumentItem) -> Any? {
    /**
     * The cast always succeeds, because the constructor only accepts that fragment type.
     */
    override fun invoke(p0: DocumentListItem.DocumentItem) {
        (receiver as SponsorProfileFragment).onDocumentClick(p0)
    }
}
