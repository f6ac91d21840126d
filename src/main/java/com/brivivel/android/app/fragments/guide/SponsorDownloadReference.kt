/*
 * Exposes a SponsorPresenter's download method as a function value over FileItem. Whatever holds
 * it can pass a FileItem to download on the presenter bound at construction.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.mvp.sponsors.SponsorPresenter
import kotlin.jvm.internal.FunctionReference

class SponsorDownloadReference(
        receiver: SponsorPresenter
) : FunctionReference(1, receiver, SponsorPresenter::class.java, "download", "download(Lcom/brivivel/android/app/model/features/items/FileItem;)V", 0), (FileItem) -> Any? {
    override fun invoke(p0: FileItem) {
        (receiver as SponsorPresenter).download(p0)
    }
}
