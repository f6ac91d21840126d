/*
 * Audio choices for a meeting: speakers only, speakers plus microphone, each with on/off flags, or
 * audio disabled.
 */
package com.brivivel.zoom

sealed class MeetingAudioState {

    data class SpeakersOnly(
        val speakersOn: Boolean = true
    ) : MeetingAudioState()

    data class SpeakersAndMic(
        val micOn: Boolean,
        val speakersOn: Boolean
    ) : MeetingAudioState()

    object Disabled : MeetingAudioState()
}
