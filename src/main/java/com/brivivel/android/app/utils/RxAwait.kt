package com.brivivel.android.app.utils

import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Subscribes and suspends until the single succeeds (its value) or fails (its error is thrown);
 * cancelling the coroutine disposes the subscription.
 */
suspend fun <T : Any> Single<T>.await(): T = suspendCancellableCoroutine { continuation ->
    val disposable = subscribe(
        { continuation.resume(it) },
        { continuation.resumeWithException(it) }
    )
    continuation.invokeOnCancellation { disposable.dispose() }
}
