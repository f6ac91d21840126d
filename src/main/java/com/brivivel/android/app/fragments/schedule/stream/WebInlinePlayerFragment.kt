/*
 * Plays a virtual session's web stream inline in a WebView and moves it between a pre-session
 * view, live playback, fullscreen and a floating window. The lifecycle drives the presenters.
 * onStart attaches the access, floating-window and session-player presenters and asks for the
 * session state, and onResume attaches the web player presenter; onPause and onStop detach them
 * again. Presenter callbacks set isLive and three atomic flags, and onStop reads those flags to
 * decide whether to leave the live session and whether to show the floating window. The schedule
 * id, session id and stream are read from the fragment arguments on every access.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.quadanex.showEndOngoingCall
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter
import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionBuilders
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import com.brivivel.android.app.utils.stream.webplayer.perform
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent

import androidx.constraintlayout.widget.ConstraintSet as d

import timber.log.Timber as a_4

import java.util.concurrent.atomic.AtomicBoolean

class WebInlinePlayerFragment : BaseAppFragmentKt(), AppStageInjectable,
        DetachManager, WebPlayerPresenter.View, SessionPlayerPresenter.View, FloatingWindowPresenter.View {

    lateinit var presenter: WebPlayerPresenter

    lateinit var sessionAccessPresenter: VirtualSessionAccessPresenter

    lateinit var sessionPlayerPresenter: SessionPlayerPresenter

    lateinit var floatingWindowPresenter: FloatingWindowPresenter

    private val playerContainer: ConstraintLayout by bindView(R.id.web_view_player_container)
    private val webView: WebView by bindView(R.id.web_view_player)
    private val preSessionView: View by bindView(R.id.pre_session_controls)

    /**
     * A fullscreen request from the page goes to onEnterFullscreen, which dismisses the WebView's
     * custom view at once, so hiding it needs no work here.
     */
    private val chromeClient = object : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            onEnterFullscreen(callback)
        }

        override fun onHideCustomView() = Unit
    }

    /**
     * Attached in onStart and detached in onStop, so its onLeave callback can only clear the
     * session while the fragment is started.
     */
    private val permissionHelper = DetachPermissionHelper()

    /**
     * Gates player commands and detach requests: while false, only CheckPlayer commands reach the
     * WebView and requestDetach returns false.
     */
    private var isLive: Boolean = false
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null
    /**
     * Set when a live stream pauses and reset when it starts again or finishes; a true value at
     * onStop makes the fragment leave the session, and compareAndSet resets it in the same step.
     */
    private val clearLiveOnStop = AtomicBoolean()
    /**
     * Starts true. onEnterFullscreen sets it to false, so the next onStop skips the floating
     * window, and that onStop's compareAndSet(false, true) restores true for later stops.
     */
    private val showDetachedOnStop = AtomicBoolean(true)
    /**
     * True while an attempt started by onShowPlayer is pending; the first conflict callback
     * consumes it without a dialog, and onCurrentSessionMadeLive clears it.
     */
    private val onTryAutoPlay = AtomicBoolean()
    private lateinit var sessionAccessHelper: VirtualSessionAccessHelper

    override fun getLayoutResource(): Int = R.layout.fragment_web_player_inline

    /**
     * The local flag drops first, so any player command delivered during leave() is already
     * filtered by onPlayerCommand, except CheckPlayer.
     */
    private fun clearLiveSession() {
        isLive = false
        sessionPlayerPresenter.clearLiveSession()
        presenter.leave()
    }

    @SuppressLint("ClickableViewAccessibility")
    private inline fun WebView.doOnTouch(crossinline action: () -> Unit) {
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                action()
            }
            true
        }
    }

    // Hands the stream over to the fullscreen web player instead of the WebView's own custom view
    private fun onEnterFullscreen(callback: WebChromeClient.CustomViewCallback) {
        // Runs on a later pass of the UI thread's queue instead of inside the chrome client
        // callback. Both stop flags are lowered so that leaving for fullscreen neither clears the
        // live session nor opens the floating window.
        webView.post {
            callback.onCustomViewHidden()
            clearLiveOnStop.set(false)
            showDetachedOnStop.set(false)

            // Building and switching are guarded separately: a failure in either is only logged,
            // and if the params cannot be built no switch is tried.
            val switcherParams = runCatching {
                val param = ActivityTransitionBuilders.builder().orientationHandle(true).build()

                SwitcherParams.Producer.create(
                        ContentTypes.WEB_PLAYER,
                        StreamPlayerParams(false, stream, currentSessionId),
                        param
                )
            }.onFailure { a_4.e(it, "Failed to get switcher params") }.getOrNull()

            switcherParams?.let { params ->
                runCatching { contentSwitcher().switchContent(params) }.onFailure {
                    a_4.e(it, "Failed to switch to [$params]")
                }
            }
        }
    }

    /**
     * Each getter throws if its argument is missing; stream also throws if the stored stream is
     * not a WebStream.
     */
    private val currentScheduleId: String
        get() = InlineStreamHelper.getScheduleId(arguments)!!

    private val currentSessionId: String
        get() = InlineStreamHelper.getSessionId(arguments)!!

    private val stream: WebStream
        get() = InlineStreamHelper.getStream(arguments)!! as WebStream

    /**
     * Auto-joins and manual joins take the same path.
     */
    fun onJoin(isAutoJoin: Boolean) {
        onShowPlayer()
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * Cancels a pending auto-join and reveals the WebView before asking for the session to go
     * live; the flag set here tells the conflict callbacks that the attempt was not started by a
     * tap.
     */
    fun onShowPlayer() {
        sessionAccessPresenter.cancelAutoJoin()
        webView.isVisible = true
        preSessionView.isVisible = false
        onTryAutoPlay.set(true)
        sessionPlayerPresenter.tryCurrentSessionLive()
    }

    override fun onAnotherSessionLive() {
        // During an auto-play attempt, a conflict is dropped without a dialog and the flag is
        // consumed, so only a later tap-started attempt shows the dialog.
        if(onTryAutoPlay.compareAndSet(true, false)) {
            return
        }

        val context = requireContext()

        MaterialDialog.Builder(context)
                .title(R.string.zoom_dialog_session_participation_title)
                .content(R.string.zoom_dialog_session_participation_message)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.leave_session)
                .positiveColor(androidx.core.content.ContextCompat.getColor(context, R.color.salmon))
                .onPositive { _, _ ->
                    sessionInfo?.let { floatingWindowPresenter.hide(it) }
                    sessionPlayerPresenter.forceCurrentSessionLive()
                }
                .show()
    }

    override fun onAttachWebView(onAttach: (WebView) -> Unit) {
        onAttach(webView)
    }

    override fun onCallInProgress(callee: Attendee) {
        if(onTryAutoPlay.compareAndSet(true, false)) {
            return
        }

        // Confirming that the ongoing call should end forces this session live, as with the
        // session conflict dialog.
        MaterialDialog.Builder(requireContext()).showEndOngoingCall(callee) { sessionPlayerPresenter.forceCurrentSessionLive() }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCurrentSessionMadeLive() {
        onTryAutoPlay.set(false)
        isLive = true
        // Removes the tap-to-go-live listener that was set while the session was not live, so
        // touches reach the player page again.
        webView.setOnTouchListener(null)
        presenter.play()
    }

    /**
     * A null session clears the stored info, a live session is stored and its floating window
     * hidden, and any other session is only stored.
     */
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        when {
            sessionInfo === null -> this.sessionInfo = null
            isLive -> {
                this.sessionInfo = sessionInfo
                floatingWindowPresenter.hide(sessionInfo)
            }
            else -> this.sessionInfo = sessionInfo
        }
        this.isLive = isLive

        sessionPlayerPresenter.updatePlayerType(PlayerType.INLINE)

        // When the session is not live, the WebView keeps its space but is invisible. Its listener
        // consumes every touch and turns a tap release into a live attempt without the auto-play
        // flag, so any conflict shows a dialog.
        if(this.isLive) {
            webView.isVisible = true
        } else {
            webView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    sessionPlayerPresenter.tryCurrentSessionLive()
                }
                true
            }

            webView.visibility = View.INVISIBLE
            preSessionView.isVisible = true

            sessionAccessPresenter.checkStreamState()
        }
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the base class tears down the view.
        webView.destroy()
        super.onDestroyView()
    }

    override fun onDetachWebView(onDetach: (WebView) -> Unit) {
        onDetach(webView)
    }

    override fun onLoadPlayer(playerHtml: String) {
        // With no base URL and no history URL, the HTML loads as a standalone document.
        webView.loadDataWithBaseURL(null, playerHtml, "text/html", "utf-8", null)
    }

    override fun onPause() {
        // The floating window is prepared before the web player presenter detaches.
        floatingWindowPresenter.prepareForShowing()
        presenter.detachView()
        super.onPause()
    }

    override fun onPlayerCommand(command: WebPlayerCommand) {
        // While the session is not live, only CheckPlayer commands pass and every other command is
        // dropped.
        if(isLive || command is WebPlayerCommand.CheckPlayer) {
            webView.perform(command)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onStart() {
        super.onStart()
        // Resumes the WebView that onStop paused.
        webView.onResume()
        sessionAccessPresenter.attachView(sessionAccessHelper)
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
        sessionPlayerPresenter.checkCurrentSessionState()
        // onLeave is set before attach, so the helper has it from the moment it is attached.
        permissionHelper.onLeave = ::clearLiveSession
        permissionHelper.attach(this, floatingWindowPresenter)
    }

    override fun onStop() {
        if(clearLiveOnStop.compareAndSet(true, false)) {
            clearLiveSession()
        }
        // onLeave is cleared before detaching so the helper cannot clear the session after the
        // fragment has stopped.
        permissionHelper.onLeave = null
        permissionHelper.detach()
        // Shows the floating window for the tracked session unless a fullscreen switch lowered the
        // flag; in that case the flag is only reset.
        if(!showDetachedOnStop.compareAndSet(false, true)) {
            sessionInfo?.let { floatingWindowPresenter.show(it) }
        }
        floatingWindowPresenter.detachView(this)
        sessionPlayerPresenter.detachView()
        sessionAccessPresenter.detachView()
        webView.onPause()
        super.onStop()
    }

    /**
     * Each event is resolved with the presenter, and only StreamFinished goes further.
     */
    override fun onStreamEvent(event: WebStreamEvent) {
        presenter.resolveEvent()
        if(event == WebStreamEvent.StreamFinished) {
            webView.onPause()
            clearLiveSession()
            // The session has just been cleared, so a clear still pending for onStop is cancelled
            // before the state is requested again.
            clearLiveOnStop.set(false)
            sessionPlayerPresenter.checkCurrentSessionState()
        }
    }

    override fun onStreamPaused() {
        // A pause of a stream that is not live leaves nothing to clear.
        if (isLive) {
            clearLiveOnStop.set(true)
        }
    }

    override fun onStreamStarted() {
        // A stream that starts while not live is paused at once, and a live start cancels a clear
        // pending from an earlier pause.
        if(isLive) {
            clearLiveOnStop.set(false)
        } else {
            presenter.pause()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A 1280 by 720 stream gives the ratio "1280:720"; a zero or negative width or height
        // keeps the layout's own sizing.
        stream.takeIf { it.width > 0 && it.height > 0 }?.let {
            val constraintSet = d()
            constraintSet.clone(playerContainer)
            constraintSet.setDimensionRatio(webView.id, "${it.width}:${it.height}")
            constraintSet.applyTo(playerContainer)
        }
        webView.apply {
            webChromeClient = chromeClient
            // Lets the page start media without a user gesture on the page.
            settings.mediaPlaybackRequiresUserGesture = false
            settings.setAppCacheEnabled(true)
            settings.setAppCachePath(context.cacheDir.absolutePath)
            // Uses cached content only while it is fresh, and revalidates expired content with
            // the network.
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        }
        // Opening the session and joining it both lead to onShowPlayer.
        sessionAccessHelper = VirtualSessionAccessHelper(view).also {
            it.setOnOpened(::onShowPlayer)
            it.setOnJoin(::onJoin)
        }
        // Runs before onStart, so the presenters already hold the stream and ids when they are
        // attached there.
        presenter.setStream(stream, currentSessionId)
        sessionPlayerPresenter.setSession(currentScheduleId, currentSessionId)
        sessionAccessPresenter.setSession(currentScheduleId, currentSessionId)
        // Access state is restored only when the view is recreated from a saved state.
        savedInstanceState?.let {
            sessionAccessPresenter.restoreState(it)
        }
    }

    override fun requestDetach(onDetach: () -> Unit): Boolean {
        // Refused while the session is not live or a paused live stream is waiting to be cleared
        // on stop. In that case the permission helper is never asked.
        // A session left meanwhile (Leave session) is not followed on.
        return isLive && !clearLiveOnStop.get() && permissionHelper.requestDetach {
            // onDetach runs even if the session stopped being live before the helper answered;
            // only onVideoDetached is skipped then.
            if (isLive) presenter.onVideoDetached()
            onDetach()
        }
    }

}
