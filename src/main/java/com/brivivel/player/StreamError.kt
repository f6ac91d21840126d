/*
 * Closed set of stream error states; None marks the cleared state.
 */
package com.brivivel.player

sealed class StreamError {
    object None : StreamError()
    data class DataLoadingError(val error: Throwable) : StreamError()
    data class InternalError(val error: Throwable) : StreamError()
}
