package com.brivivel.android.app.model.features.items

/** A tag organizations are filtered by. */
data class Tag(val id: String, val name: String)
