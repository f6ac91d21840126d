package com.brivivel.android.app.adapters.guide.details

import com.brivivel.android.app.model.features.items.Tag

/**
 * A row of an organization's details list.
 */
sealed class DetailsItem {
    /** One of the organization's tags. */
    data class TagItem(val tag: Tag) : DetailsItem()
}
