package com.brivivel.android.app.model.features.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A document an organization offers for download.
 */
@Parcelize
data class FileItem(val id: String, val name: String, val url: String) : Parcelable
