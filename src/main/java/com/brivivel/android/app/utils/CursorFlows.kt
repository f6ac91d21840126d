@file:JvmName("CursorFlows")

package com.brivivel.android.app.utils

import com.zensarix.reductor.Cursor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The cursor's state now and each new state, while collected.
 */
fun <T> Cursor<T>.asFlow(): Flow<T> = callbackFlow {
    val cancelable = subscribe { trySend(it) }
    trySend(state)
    awaitClose { cancelable.cancel() }
}
