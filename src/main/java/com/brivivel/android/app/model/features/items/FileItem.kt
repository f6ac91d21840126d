package com.brivivel.android.app.model.features.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A document an organization offers for download; [size] in bytes, 0 when unknown.
 */
@Parcelize
data class FileItem(val id: String, val name: String, val url: String, val size: Long = 0) : Parcelable
