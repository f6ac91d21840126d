package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/** Edit the user's post [postId]; [hasImage] when it carries a picture. */
@Parcelize
data class EditPostParams(val postId: String, val hasImage: Boolean) : ContentParams
