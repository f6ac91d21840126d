package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * A new post in the feed of [linkedId] (a session); [pickImage] opens the camera first.
 */
@Parcelize
data class CreatePostParams @JvmOverloads constructor(val linkedId: String, val pickImage: Boolean = false) : ContentParams
