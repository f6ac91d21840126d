package com.brivivel.android.app.mvp.schedule.stream

import android.webkit.WebView
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.providers.players.WebPlayerProvider
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerStateWatcher
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * A session's web stream in a web view: the player page comes from [provider], the page reports its
 * state back through a [WebPlayerStateWatcher] added to the web view while a view is attached, the
 * saved state of the same stream is applied again, and stream events go to the view.
 */
class WebPlayerPresenter(private val provider: WebPlayerProvider) {

    interface View {
        fun onPlayerCommand(command: WebPlayerCommand)
        fun onLoadPlayer(playerHtml: String)
        fun onAttachWebView(onAttach: (WebView) -> Unit)
        fun onDetachWebView(onDetach: (WebView) -> Unit)
        fun onStreamEvent(event: WebStreamEvent)
        /** The stream shown started playing. */
        fun onStreamStarted() = Unit
        /** The stream shown was paused. */
        fun onStreamPaused() = Unit
    }

    private var view: View? = null
    private var stream: WebStream? = null
    private var sessionId: String? = null
    private var fullscreen = false
    private var eventsJob: Job? = null
    private var stateJob: Job? = null

    fun setStream(stream: WebStream, sessionId: String) {
        this.stream = stream
        this.sessionId = sessionId
        if (provider.getCurrentStream()?.id != stream.id) {
            provider.watch(stream)
        }
    }

    fun showAsFullscreen() {
        fullscreen = true
    }

    fun attachView(view: View) {
        this.view = view
        val stream = stream ?: return
        val watcher = provider.createPlayerStateWatcher()
        view.onAttachWebView { it.addJavascriptInterface(watcher, WebPlayerStateWatcher.JS_NAME) }
        provider.requestHtmlPlayer(stream, fullscreen) { view.onLoadPlayer(it) }
        provider.restorePlayerState(stream) { view.onPlayerCommand(it) }
        eventsJob = CoroutineScope(Dispatchers.Main).launch {
            provider.webPlayerEventsFlow().collect { event -> event?.let { this@WebPlayerPresenter.view?.onStreamEvent(it) } }
        }
        stateJob = CoroutineScope(Dispatchers.Main).launch {
            var playing: Boolean? = null
            provider.webPlayerUpdatesFlow().collect { state ->
                if (state.stream?.id != stream.id || state.streamState.isPlaying == playing) return@collect
                playing = state.streamState.isPlaying
                if (state.streamState.isPlaying) this@WebPlayerPresenter.view?.onStreamStarted()
                else this@WebPlayerPresenter.view?.onStreamPaused()
            }
        }
    }

    fun detachView() {
        eventsJob?.cancel()
        eventsJob = null
        stateJob?.cancel()
        stateJob = null
        view?.onDetachWebView { it.removeJavascriptInterface(WebPlayerStateWatcher.JS_NAME) }
        view = null
    }

    fun resolveEvent() = provider.resolveEvent()

    /** The page plays the stream. */
    fun play() = provider.startPlayer { view?.onPlayerCommand(it) }

    /** The page pauses the stream. */
    fun pause() = provider.pausePlayer { view?.onPlayerCommand(it) }

    /** The stream's page leaves this view for the floating player: its state is kept for it. */
    fun onVideoDetached() {
        val stream = stream ?: return
        if (provider.getCurrentStream()?.id != stream.id) provider.watch(stream)
    }

    /** Stops following the stream: its state and events are cleared. */
    fun leave() = provider.leave()
}
