/*
 * A meeting participant's id, optional name and microphone state.
 */
package com.brivivel.zoom

data class ZoomUser(
    val userId: Long,
    val name: String?,
    val audioState: ZoomUserAudioState
)

enum class ZoomUserAudioState {
    MUTED,
    SPEAKING,
    IDLE
}
