package com.brivivel.android.app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorInt
import timber.log.Timber

object BrowserUtils {
    /**
     * Opens [url] in the browser. [toolbarColor] is the color the browser's bar should take where
     * the browser supports it.
     */
    @JvmStatic
    fun openBrowser(activity: Activity, @ColorInt toolbarColor: Int, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "No browser for %s", url)
        }
    }
}
