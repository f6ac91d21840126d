package com.brivivel.android.app.ui.navigation.params

import android.net.Uri
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The picture to crop and the crop frame's aspect ratio ([aspectRatioX]:[aspectRatioY]), kept
 * while [aspectRatioFixed].
 */
@Parcelize
data class ImageCropParams(val imageUri: Uri, val aspectRatioX: Int, val aspectRatioY: Int,
                           val aspectRatioFixed: Boolean) : ContentParams
