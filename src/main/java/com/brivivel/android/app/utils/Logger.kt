package com.brivivel.android.app.utils

import timber.log.Timber

/**
 * The events app's log, written through Timber (nothing is logged where no tree is planted).
 */
object Logger {
    @JvmStatic
    fun d(message: String) = Timber.d(message)

    @JvmStatic
    fun e(throwable: Throwable, message: String) = Timber.e(throwable, message)
}
