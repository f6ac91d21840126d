package com.brivivel.android.app.ui.navigation.params

import android.net.Uri
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The image to show full screen.
 */
@Parcelize
data class ImagePreviewParams(val imageUri: Uri) : ContentParams
