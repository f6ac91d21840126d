package com.brivivel.player

/**
 * One-off happenings of the player; None is the resting value that clearEvent restores.
 */
sealed class StreamEvent {
    object None : StreamEvent()
    object StreamEnded : StreamEvent()
}
