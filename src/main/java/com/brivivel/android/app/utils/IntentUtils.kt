package com.brivivel.android.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * Hands things over to other apps.
 */
object IntentUtils {

    /** Opens a video's address in a video player (or the browser). */
    @JvmStatic
    fun openVideo(context: Context?, url: String) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app plays $url")
        }
    }

    /** Opens [url] in the browser. */
    @JvmStatic
    fun openBrowser(context: Context?, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app opens $url")
        }
    }

    /** Opens a new e-mail to [email] in the mail app. */
    @JvmStatic
    fun sendEmail(context: Context?, email: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app sends e-mail to $email")
        }
    }

    /** Opens the dialer with [phone] typed in. */
    @JvmStatic
    fun showDialer(context: Context?, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app dials $phone")
        }
    }
}
