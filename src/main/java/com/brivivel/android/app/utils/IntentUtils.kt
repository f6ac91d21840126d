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
    fun openVideo(context: Context?, url: String) =
            start(context, Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"), "No app plays $url")

    /** Opens [url] in the browser. */
    @JvmStatic
    fun openBrowser(context: Context?, url: String) =
            start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), "No app opens $url")

    /** Opens a new e-mail to [email] in the mail app. */
    @JvmStatic
    fun sendEmail(context: Context?, email: String) =
            start(context, Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)), "No app sends e-mail to $email")

    /** Opens the dialer with [phone] typed in. */
    @JvmStatic
    fun showDialer(context: Context?, phone: String) =
            start(context, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)), "No app dials $phone")

    /** Starts [intent] in a new task; where no app takes it, [missing] is logged. */
    private fun start(context: Context?, intent: Intent, missing: String) {
        try {
            context?.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, missing)
        }
    }
}
