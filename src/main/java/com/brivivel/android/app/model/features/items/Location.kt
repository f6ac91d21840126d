package com.brivivel.android.app.model.features.items

/** A place of the venue (hall, booth row) organizations are filtered by. */
data class Location(val id: String, val name: String)
