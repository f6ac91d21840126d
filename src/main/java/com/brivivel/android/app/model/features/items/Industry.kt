package com.brivivel.android.app.model.features.items

/** An industry organizations are filtered by. */
data class Industry(val id: String, val name: String)
