package com.brivivel.android.app.model.features.items

import android.os.Parcelable
import com.brivivel.android.app.model.media.MediaItem
import kotlinx.parcelize.Parcelize

/**
 * A product an organization shows: its photos and videos, a price and an optional call-to-action
 * button ([showButton], [buttonLabel], [buttonLink]).
 */
@Parcelize
data class Product(
        val id: String,
        val title: String,
        val description: String,
        val buttonLabel: String = "",
        val buttonLink: String = "",
        val showButton: Boolean = buttonLabel.isNotEmpty() && buttonLink.isNotEmpty(),
        val price: String = "",
        val media: List<MediaItem> = emptyList()
) : Parcelable
