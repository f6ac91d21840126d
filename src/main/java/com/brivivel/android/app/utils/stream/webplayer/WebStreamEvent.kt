package com.brivivel.android.app.utils.stream.webplayer

/**
 * What happened to the web stream: [None] until its end is broadcast ([StreamFinished]).
 */
sealed class WebStreamEvent {
    object None : WebStreamEvent()
    object StreamFinished : WebStreamEvent()
}
