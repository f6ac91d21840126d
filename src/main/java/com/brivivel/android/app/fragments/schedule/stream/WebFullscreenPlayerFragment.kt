/*
 * Plays a live session's web stream fullscreen in a WebView, with three presenters driving it.
 * WebPlayerPresenter supplies the player HTML and commands while the fragment is resumed.
 * SessionPlayerPresenter reports the current session state on every start, and the fragment closes
 * unless that session is live with a WebStream. FloatingWindowPresenter hides the floating window
 * while this view shows the stream, and shows it again on stop when the back-press flag allows.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView

import com.brivivel.android.app.ui.navigation.ContentParamsReader

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import com.brivivel.android.app.utils.stream.webplayer.perform
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent

import java.util.concurrent.atomic.AtomicBoolean

class WebFullscreenPlayerFragment : BaseAppFragmentKt(), ParametrizedFragment,
        AppStageInjectable, WebPlayerPresenter.View,
        SessionPlayerPresenter.View, FloatingWindowPresenter.View {
    override fun startInFullscreenMode() = true
    override fun getLayoutResource() = R.layout.fragment_web_player_fullscreen
    override fun getParams(): ContentParams = ContentParamsReader.read(this)
    override fun injectMembers(component: AppStageComponent) = component.inject(this)
    lateinit var presenter: WebPlayerPresenter
    lateinit var sessionPlayerPresenter: SessionPlayerPresenter
    lateinit var floatingWindowPresenter: FloatingWindowPresenter
    private val webView by bindView<WebView>(R.id.web_view)
    /**
     * Last session reported by onCurrentSessionState; onStop passes it to the floating window, and
     * nothing is shown while it is null.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null
    /**
     * Starts true, so leaving by any route other than back press shows the floating window on
     * stop; onBackPressed overwrites it with the params' detachOnClose.
     */
    private var showDetachedOnStop = AtomicBoolean(true)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            it.window.navigationBarColor = Color.TRANSPARENT
            // These flags lay content out behind the system bars, and keeping the screen on stops
            // it timing out during playback.
            it.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            it.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onPlayerCommand(command: WebPlayerCommand) = webView.perform(command)

    /**
     * The player page arrives as an HTML string, not a URL, so it is loaded as inline data.
     */
    override fun onLoadPlayer(playerHtml: String) =
            webView.loadDataWithBaseURL(null, playerHtml, "text/html", "utf-8", null)

    /**
     * Reads the same params as onViewCreated and throws if the arguments or the params are
     * missing, so detachOnClose is set before onStop runs.
     */
    override fun onBackPressed(): Boolean {
        arguments?.let {
            it.getParcelable<StreamPlayerParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")
        }
                ?.apply { showDetachedOnStop.set(detachOnClose) }
                ?: throw IllegalStateException("Fragment arguments is empty")

        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(webView) {
            // Lets the player start playback without a tap.
            settings.mediaPlaybackRequiresUserGesture = false
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(context.cacheDir.absolutePath);
            // Cached copies are used only while fresh; stale ones are revalidated with the network.
            settings.cacheMode = WebSettings.LOAD_DEFAULT;

        }

        arguments?.let {
            it.getParcelable<StreamPlayerParams>("content_params")?.apply {
                // The stream is only handed over when both values are present; showAsFullscreen is
                // still called either way.
                if (stream != null && sessionId != null) {
                    presenter.setStream(stream, sessionId)
                }
            } ?: throw IllegalStateException("Parameters not found")
        } ?: throw IllegalStateException("Fragment arguments is empty")

        presenter.showAsFullscreen()
    }

    override fun onResume() {
        super.onResume()
        // Attached here and detached in onPause, so player commands only reach the WebView while
        // resumed; the other two presenters follow onStart and onStop instead.
        presenter.attachView(this)
    }

    override fun onStart() {
        super.onStart()
        webView.onResume()
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
        // The answer comes back through onCurrentSessionState, which either closes this view or
        // keeps it in fullscreen mode.
        sessionPlayerPresenter.checkCurrentSessionState()
    }

    override fun onCallInProgress(callee: Attendee) {
        /* ignore - this view is closed from onCurrentSessionState unless the current session is live with a web stream */
    }

    override fun onAnotherSessionLive() {
        /* ignore - this view is closed from onCurrentSessionState unless the current session is live with a web stream */
    }


    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?,
                                       isLive: Boolean) {
        this.sessionInfo = sessionInfo
        // For example, a live session whose stream is not a WebStream gives isLive true but fails
        // the type check, so the fragment closes.
        if (!isLive || sessionInfo.getStream() !is WebStream) {
            closeFragment()
        } else {
            sessionInfo?.let { floatingWindowPresenter.hide(it) }
            sessionPlayerPresenter.updatePlayerType(PlayerType.FULLSCREEN)
        }
    }

    override fun onCurrentSessionMadeLive() {
        /* ignore */
    }

    override fun onStop() {
        // Runs before the presenters are detached below, while the floating window presenter is
        // still attached.
        if (showDetachedOnStop.get()) {
            sessionInfo?.let { floatingWindowPresenter.show(it) }
        }
        sessionPlayerPresenter.detachView()
        floatingWindowPresenter.detachView(this)
        webView.onPause()
        super.onStop()
    }

    override fun onPause() {
        // Runs in onPause, which comes before the floating window is shown in onStop.
        floatingWindowPresenter.prepareForShowing()
        presenter.detachView()
        super.onPause()
    }

    override fun onDestroyView() {
        // Releases the WebView before the base class tears down the view hierarchy.
        webView.destroy()
        super.onDestroyView()
    }

    override fun onAttachWebView(onAttach: (WebView) -> Unit) = onAttach.invoke(webView)
    override fun onDetachWebView(onDetach: (WebView) -> Unit) = onDetach.invoke(webView)

    override fun onStreamEvent(event: WebStreamEvent) {
        when (event) {
            is WebStreamEvent.StreamFinished -> {
                // The WebView is destroyed at once, so playback stops while the dialog waits.
                webView.destroy()
                // autoDismiss is false, so only the positive button closes the dialog; it
                // dismisses it itself, then resolves the event, clears the live session and
                // closes.
                MaterialDialog.Builder(requireContext())
                        .title(R.string.zoom_dialog_session_ended_title)
                        .content(R.string.zoom_dialog_session_ended_message)
                        .positiveText(R.string.close)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            presenter.resolveEvent()
                            sessionPlayerPresenter.clearLiveSession()
                            closeFragment()
                        }
                        .autoDismiss(false)
                        .show()
            }
            // No event pending, so nothing changes.
            WebStreamEvent.None -> Unit
        }
    }
}
