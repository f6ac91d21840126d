/*
 * Holds a meeting id with its microphone and camera on/off flags.
 */
package com.brivivel.zoom

internal data class MeetingResumeState(
    val meetingId: Long,
    val microphoneEnabled: Boolean,
    val cameraEnabled: Boolean
)
