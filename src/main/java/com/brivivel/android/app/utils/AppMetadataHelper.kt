package com.brivivel.android.app.utils

import android.content.Context
import com.brivivel.android.app.R

/**
 * What this build of the app is made for (R.bool.app_social: whether it has the social features,
 * profile and social accounts among them).
 */
class AppMetadataHelper(private val context: Context) {
    fun isSocial(): Boolean = context.resources.getBoolean(R.bool.app_social)
}
