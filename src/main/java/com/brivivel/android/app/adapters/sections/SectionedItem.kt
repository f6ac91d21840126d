package com.brivivel.android.app.adapters.sections

/**
 * An item of a list cut into sections; items sort by [sectionId] (see `app.sections.SectionIdComparator`).
 */
interface SectionedItem {
    val sectionId: Int
}
