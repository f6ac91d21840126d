package com.brivivel.android.app.utils.images

import android.annotation.SuppressLint
import android.content.Context
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import timber.log.Timber

/**
 * The app's one image loader, made on first use from the application context that [init] was
 * given.
 */
@SuppressLint("StaticFieldLeak")
object PicassoProvider {

    private var context: Context? = null
    private var picasso: Picasso? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    @Synchronized
    fun get(): Picasso = picasso ?: Picasso.Builder(checkNotNull(context) { "PicassoProvider.init was not called" })
            .listener { _, uri, error -> Timber.w(error, "Failed to load image %s", uri) }
            .build().also { picasso = it }
}

/**
 * Loads [url]; a missing or blank one gives a request for nothing, which shows the placeholder or
 * error image instead of throwing.
 */
fun Picasso.loadSafe(url: String?): RequestCreator = if (url.isNullOrBlank()) load(null as String?) else load(url)

/** [loadSafe] in call form. */
@JvmName("loadSafeOf")
fun loadSafe(picasso: Picasso, url: String?): RequestCreator = picasso.loadSafe(url)
