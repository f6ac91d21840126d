package com.brivivel.android.app.ui.navigation.params

import android.Manifest
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * Permissions to explain and ask for.
 */
@Parcelize
data class PermissionsParams @JvmOverloads constructor(val permissions: List<String>,
                             /** Denied for good: only the system settings can grant them. */
                             val permanentlyDenied: Boolean = false) : ContentParams {
    companion object {
        /** What an audio call needs: the microphone. */
        @JvmStatic
        fun forCalls() = PermissionsParams(listOf(Manifest.permission.RECORD_AUDIO))

        /** What a video call needs: the camera and the microphone. */
        @JvmStatic
        fun forVideoCalls() = PermissionsParams(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))

        /** What taking a photo needs: the camera. */
        @JvmStatic
        fun forPhoto(permanentlyDenied: Boolean?) = PermissionsParams(listOf(Manifest.permission.CAMERA), permanentlyDenied == true)
    }
}
