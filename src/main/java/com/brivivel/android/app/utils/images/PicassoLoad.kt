package com.brivivel.android.app.utils.images

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/** [Picasso.loadSafe] with the loader first, as some callers write it. */
@JvmName("loadSafeFrom")
fun loadSafe(picasso: Picasso, url: String?): RequestCreator = picasso.loadSafe(url)
