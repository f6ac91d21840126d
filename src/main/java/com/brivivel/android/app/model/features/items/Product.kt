package com.brivivel.android.app.model.features.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A product an organization shows, with an optional call-to-action link.
 */
@Parcelize
data class Product(
        val id: String,
        val title: String,
        val description: String,
        val buttonTitle: String?,
        val buttonLink: String?
) : Parcelable
