/*
 * Exposes the shared WebPlayerHelper player state, events and HTML page to callers, and builds the
 * commands that drive the embedded player. Constructing the provider initializes the helper with
 * the context. Reads use the current value of stateChannel, and event collectors never see the
 * None event. The play, pause, check and restore methods do not talk to the player; they hand a
 * WebPlayerCommand to a caller-supplied callback, which must deliver it.
 */
package com.brivivel.android.app.providers.players

import android.content.Context
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerHelper
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerState
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerStateWatcher
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot

class WebPlayerProvider(
    private val context: Context,
    private val jsonMapper: ObjectMapper
) {

    init {
        // Runs on every construction, before any other method of this instance can be used.
        WebPlayerHelper.initialize(context)
    }

    fun createPlayerStateWatcher(): WebPlayerStateWatcher {
        return WebPlayerHelper.createStateWatcher()
    }

    fun getCurrentStream(): WebStream? {
        // Reads the latest snapshot without suspending; null when the state holds no stream.
        return WebPlayerHelper.stateChannel.value.stream
    }

    fun webPlayerUpdatesFlow(): Flow<WebPlayerState> {
        return WebPlayerHelper.stateChannel
    }

    fun webPlayerEventsFlow(): Flow<WebStreamEvent?> {
        // None is dropped so collectors react only to real events; call resolveEvent after
        // handling one.
        return WebPlayerHelper.eventsChannel.filterNot { it == WebStreamEvent.None }
    }

    fun startPlayer(onStartPlayerCommand: (WebPlayerCommand) -> Unit) {
        onStartPlayerCommand.invoke(WebPlayerCommand.Play)
    }

    fun pausePlayer(onPausePlayerCommand: (WebPlayerCommand) -> Unit) {
        onPausePlayerCommand.invoke(WebPlayerCommand.Pause)
    }

    fun checkPlayer(onCheckPlayerCommand: (WebPlayerCommand) -> Unit) {
        onCheckPlayerCommand.invoke(WebPlayerCommand.CheckPlayer)
    }

    fun watch(stream: WebStream) {
        WebPlayerHelper.subscribe(stream)
    }

    fun requestHtmlPlayer(
        stream: WebStream,
        fullscreen: Boolean,
        onPlayerReceived: (String) -> Unit
    ) {
        // When the helper yields no HTML, the callback is never invoked and the caller gets no
        // answer.
        val html = WebPlayerHelper.getPlayerHtml(context, stream, fullscreen) ?: return
        onPlayerReceived.invoke(html)
    }

    fun leave() {
        WebPlayerHelper.leave()
    }

    fun restorePlayerState(
        stream: WebStream,
        onRestoreCommandReceived: (WebPlayerCommand) -> Unit
    ) {
        val state = WebPlayerHelper.stateChannel.value
        // Only restore when the saved state belongs to the requested stream
        if (state.stream?.id == stream.id) {
            // Jackson turns the saved streamState into a JSON string, which ApplyState carries to
            // the player.
            val streamStateJson = jsonMapper.writeValueAsString(state.streamState)
            onRestoreCommandReceived.invoke(WebPlayerCommand.ApplyState(streamStateJson))
        }
    }

    fun resolveEvent() {
        WebPlayerHelper.clearEvent()
    }
}
