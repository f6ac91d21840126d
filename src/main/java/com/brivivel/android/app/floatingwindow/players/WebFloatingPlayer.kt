/*
 * Shows a web-based stream player inside a floating window by loading presenter-supplied HTML into
 * a WebView and passing gestures, title changes, close requests and fullscreen intents to the
 * window host through nullable callbacks. onCreate inflates the layout, and onViewCreated then
 * wires the WebView, the gesture helper and both presenters, so both presenters must be assigned
 * before onCreate runs. The web presenter is attached only between onResume and onPause. The
 * session presenter stays attached from view creation until onDestroy. Long press, the page's own
 * fullscreen request and every stream event all lead to enterFullscreen.
 */
package com.brivivel.android.app.floatingwindow.players

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullscreenOrientationControlActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.floatingwindow.WindowContent
import com.brivivel.android.app.floatingwindow.WindowGestureHelper
import com.brivivel.android.app.fragments.schedule.stream.WebFullscreenPlayerFragment
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent
import com.brivivel.android.app.utils.stream.webplayer.perform

class WebFloatingPlayer(
    private val context: Context,
    private val eventId: String?,
    private val sessionId: String,
    private val stream: WebStream
) : WindowContent,
    WebPlayerPresenter.View,
    SessionPlayerPresenter.View {

    /**
     * Host callbacks; each call site uses ?.invoke, so an unset callback is skipped.
     */
    override var onExpand: ((expand: Boolean) -> Unit)? = null
    override var onClose: (() -> Unit)? = null
    override var onRequestFocus: ((focus: Boolean) -> Unit)? = null
    override var onFullscreen: ((Intent) -> Unit)? = null
    override var onDrag: ((dx: Int, dy: Int) -> Unit)? = null
    override var onTitleUpdated: ((CharSequence) -> Unit)? = null

    private val gestureHelper = WindowGestureHelper(context)

    /**
     * Both presenters are read in onViewCreated, so assigning them after onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: WebPlayerPresenter
    lateinit var sessionPlayerPresenter: SessionPlayerPresenter

    /**
     * Assigned only in onViewCreated; any override that touches it before onCreate will throw.
     */
    private lateinit var webView: WebView

    /**
     * Set only when the host calls onExpanded, so a double tap asks for the opposite state (false
     * leads to onExpand(true)) without changing it here.
     */
    private var expanded = false

    /**
     * Always returns true.
     */
    fun onDoubleTap(): Boolean {
        onExpand?.invoke(!expanded)
        return true
    }

    fun onLongPress(): Boolean {
        enterFullscreen()
        return true
    }

    fun onDrag(dx: Int, dy: Int) {
        onDrag?.invoke(dx, dy)
    }

    /**
     * Builds the fullscreen intent but never starts it; the host receives it through onFullscreen.
     */
    private fun enterFullscreen() {
        val args = StreamPlayerParams(stream = stream, sessionId = sessionId)
        val fragment = ContentSwitcherCompat.asFragment(args, WebFullscreenPlayerFragment::class.java)
        val appId = context.getString(R.string.builder_app_id)
        val fullscreen =
            FullscreenOrientationControlActivity.intent(this.context, appId, eventId, fragment)
                .apply {
                    // NEW_TASK lets the intent start from a non-Activity context, and CLEAR_TOP
                    // with SINGLE_TOP reuses an existing instance instead of stacking a new one.
                    flags =
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }

        onFullscreen?.invoke(fullscreen)
    }

    /**
     * Posted to the WebView's queue so the page's custom view is reported hidden before the
     * fullscreen intent is built.
     */
    private fun onEnterFullscreen(callback: WebChromeClient.CustomViewCallback) {
        webView.post {
            callback.onCustomViewHidden()
            enterFullscreen()
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            onEnterFullscreen(callback)
        }

        // Empty because onShowCustomView hides the custom view as soon as it is shown.
        override fun onHideCustomView() {
        }
    }

    /**
     * Every navigation the page attempts goes to an external app, and returning true keeps the
     * WebView on the player page.
     */
    private fun onOpenLink(request: WebResourceRequest): Boolean {
        val browse = Intent(Intent.ACTION_VIEW, request.url).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(browse)
        return true
    }

    private val webClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            onOpenLink(request)
    }

    private fun onViewCreated(view: View) {
        webView = (view.findViewById<WebView>(R.id.web_view_player)).apply {
            settings.run {
                // Lets the player start playback without a tap inside the WebView.
                mediaPlaybackRequiresUserGesture = false
                setAppCacheEnabled(true)
                setAppCachePath(context.cacheDir.absolutePath)
                // Cached resources are used only while valid, and the network otherwise.
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            webViewClient = this@WebFloatingPlayer.webClient
            webChromeClient = this@WebFloatingPlayer.chromeClient
        }
        // Gestures on the WebView are sent to the handlers above.
        gestureHelper.onLongPress = this::onLongPress
        gestureHelper.onDoubleTap = this::onDoubleTap
        gestureHelper.onDrag = this::onDrag
        gestureHelper.attach(webView)

        sessionPlayerPresenter.attachView(this)
        // The presenter gets its stream here, before its view is attached in onResume.
        presenter.setStream(stream, sessionId)
    }

    /**
     * A live WebStream with session info updates the title and marks the player DETACHED. A live
     * WebStream with null session info does nothing. Anything else closes the window.
     */
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        val slaveStream = sessionInfo.getStream()
        if (isLive && slaveStream is WebStream) {
            if (sessionInfo != null) {
                onTitleUpdated?.invoke(sessionInfo.session.title())
                sessionPlayerPresenter.updatePlayerType(PlayerType.DETACHED)
            }
        } else {
            onClose?.invoke()
        }
    }

    /**
     * These presenter callbacks need no action in the floating player.
     */
    override fun onCallInProgress(callee: Attendee) = Unit

    override fun onCurrentSessionMadeLive() = Unit

    override fun onAnotherSessionLive() = Unit

    override fun onCreate(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.floating_view_web_player, parent, false)
            .also {
                onViewCreated(it)
            }

    override fun onExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun onLoadPlayer(playerHtml: String) {
        // A null base URL and utf-8 encoding are used for the inline HTML.
        webView.loadDataWithBaseURL(null, playerHtml, "text/html", "utf-8", null)
    }

    override fun onPlayerCommand(command: WebPlayerCommand) {
        webView.perform(command)
    }

    override fun onCloseSelf() {
        // The presenters are released before the host is told to close.
        presenter.leave()
        sessionPlayerPresenter.clearLiveSession()
        onClose?.invoke()
    }

    override fun onStreamEvent(event: WebStreamEvent) {
        // Every event, whatever its kind, switches to fullscreen.
        enterFullscreen()
    }

    override fun onAttachWebView(onAttach: (WebView) -> Unit) {
        // Lends the current WebView to the caller.
        onAttach(webView)
    }

    override fun onDetachWebView(onDetach: (WebView) -> Unit) {
        onDetach(webView)
    }

    /**
     * The WebView resumes first, then the session state is checked, and only then is the presenter
     * reattached.
     */
    override fun onResume() {
        webView.onResume()
        sessionPlayerPresenter.checkCurrentSessionState()
        presenter.attachView(this)
    }

    override fun onPause(finishing: Boolean) {
        // finishing is unused; the presenter is detached before the WebView pauses.
        presenter.detachView()
        webView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        gestureHelper.detach(webView)
        sessionPlayerPresenter.detachView()
        // Destroyed last, after the gesture helper and session presenter release it.
        webView.destroy()
    }
}
