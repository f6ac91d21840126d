/*
 * Video choice for a meeting: enabled with a camera on/off flag, or disabled.
 */
package com.brivivel.zoom

sealed class MeetingVideoState {

    data class Enabled(
        val cameraOn: Boolean
    ) : MeetingVideoState()

    object Disabled : MeetingVideoState()
}
