package com.brivivel.android.app.mvp.schedule.stream

import com.brivivel.android.app.data.reductor.meta.LiveStreamActions
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.LiveStreamState
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.BasePresenter
import com.zensarix.reductor.Store
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The app's live session as a player sees it: which session is live ([LiveStreamState] in
 * [liveStream]), where its player is shown, and clearing it when the player is closed.
 */
class SessionPlayerPresenter @JvmOverloads constructor(
        private val liveStream: Store<LiveStreamState>,
        /** A schedule's session by schedule and session id, for a player of a session not yet live. */
        private val findSession: (scheduleId: String, sessionId: String) -> Session? = { _, _ -> null },
        /** The callee of the one-to-one call in progress, if any. */
        private val callInProgress: () -> Attendee? = { null },
        /** Ends the one-to-one call in progress. */
        private val endCall: () -> Unit = {}
) : BasePresenter<SessionPlayerPresenter.View>() {

    interface View {
        fun onCallInProgress(callee: Attendee)
        fun onAnotherSessionLive()
        fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean)
        fun onCurrentSessionMadeLive()
    }

    override fun attach(view: View?, cs: CompositeDisposable) = Unit

    /** The session of this player (an inline one); a full-screen player plays the live one. */
    private var scheduleId: String? = null
    private var sessionId: String? = null

    fun setSession(scheduleId: String?, sessionId: String?) {
        this.scheduleId = scheduleId
        this.sessionId = sessionId
    }

    /** Tells the view the live session, if any; a full-screen player shows the live one. */
    fun checkCurrentSessionState() {
        val live = liveStream.state.liveStream as? LiveStreamInfo.VirtualSession
        val sessionId = sessionId
        if (sessionId == null) {
            view?.onCurrentSessionState(live, live != null)
        } else {
            val isLive = live?.session?.id() == sessionId
            view?.onCurrentSessionState(if (isLive) live else currentSession(), isLive)
        }
    }

    /**
     * Makes this player's session the live one, unless a one-to-one call or another live session
     * must be ended first: then the view is asked (and may [forceCurrentSessionLive]).
     */
    fun tryCurrentSessionLive() {
        val live = liveStream.state.liveStream as? LiveStreamInfo.VirtualSession
        val callee = callInProgress()
        when {
            callee != null -> view?.onCallInProgress(callee)
            live != null && sessionId != null && live.session.id() != sessionId -> view?.onAnotherSessionLive()
            else -> makeLive()
        }
    }

    /** Ends a call in progress and makes this player's session the live one. */
    fun forceCurrentSessionLive() {
        if (callInProgress() != null) endCall()
        makeLive()
    }

    private fun currentSession(): LiveStreamInfo.VirtualSession? {
        val scheduleId = scheduleId ?: return null
        val sessionId = sessionId ?: return null
        return findSession(scheduleId, sessionId)?.let { LiveStreamInfo.VirtualSession(scheduleId, it) }
    }

    private fun makeLive() {
        val state = liveStream.state
        val live = state.liveStream as? LiveStreamInfo.VirtualSession
        val session = if (sessionId == null || live?.session?.id() == sessionId) live else currentSession()
        if (session == null) return
        if (session != live) liveStream.dispatch(LiveStreamActions.setLiveStream(session, state.playerType))
        view?.onCurrentSessionMadeLive()
    }

    fun updatePlayerType(playerType: PlayerType) {
        if (liveStream.state.liveStream != null) {
            liveStream.dispatch(LiveStreamActions.setPlayerType(playerType))
        }
    }

    fun clearLiveSession() = liveStream.dispatch(LiveStreamActions.clear())
}
