package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/** A session's feed, titled [title]. */
@Parcelize
data class SessionActivityStreamParams(val sessionId: String, val title: String) : ContentParams

/** One post and its replies; [reply] opens the reply field. */
@Parcelize
data class PostDetailsParams(val postId: String, val hasImagePreview: Boolean, val reply: Boolean) : ContentParams

/** Who liked a post. */
@Parcelize
data class PostLikesParams(val likesCount: Int, val postId: String, val hasImagePreview: Boolean) : ContentParams
