/*
 * Builds an avatar request in steps: forItem picks the photo address, resize or resizeDimen sets
 * the side, and into applies both and starts the Glide load. with returns a fresh loader and does
 * not use its context.
 */
package com.brivivel.android.app.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DimenRes
import com.brivivel.android.app.R
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.bumptech.glide.Glide

/**
 * Shows a person's photo in an image view, or the plain profile picture when there is none:
 * `AvatarLoader.with(context).forItem(person).resize(px).into(view)`.
 */
class AvatarLoader private constructor() {

    private var photoUrl: String? = null
    private var size = 0
    private var sizeDimen = 0

    fun forItem(item: Any?): AvatarLoader {
        // Only these two kinds give an address; any other item, null included, gives none.
        photoUrl = when (item) {
            is Attendee -> item.photoUrl
            is OrganizationRepresentative -> item.attendee?.photoUrl
            else -> null
        }
        return this
    }

    fun resize(px: Int): AvatarLoader {
        size = px
        return this
    }

    fun resizeDimen(@DimenRes id: Int): AvatarLoader {
        sizeDimen = id
        return this
    }

    fun into(view: ImageView) {
        // A dimension resource, once set, overrides resize; a size of 0 or less leaves the view's
        // layout size as it is.
        if (sizeDimen != 0) size = view.resources.getDimensionPixelSize(sizeDimen)
        if (size > 0) {
            view.layoutParams?.let {
                it.width = size
                it.height = size
            }
        }
        // Clearing stops an earlier load on a reused view from landing here; the profile picture
        // stays when the address is blank.
        Glide.with(view).clear(view)
        view.setImageResource(R.drawable.ic_profile)
        val url = photoUrl
        if (!url.isNullOrBlank()) {
            Glide.with(view).load(url).placeholder(R.drawable.ic_profile).circleCrop().into(view)
        }
    }

    companion object {
        @JvmStatic
        fun with(@Suppress("UNUSED_PARAMETER") context: Context?): AvatarLoader = AvatarLoader()
    }
}
