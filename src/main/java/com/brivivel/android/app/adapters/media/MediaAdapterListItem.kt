/*
 * One MediaAdapter row; two rows are equal when their media items are equal.
 */
package com.brivivel.android.app.adapters.media

import com.brivivel.android.app.model.media.MediaItem

data class MediaAdapterListItem(val media: MediaItem)
