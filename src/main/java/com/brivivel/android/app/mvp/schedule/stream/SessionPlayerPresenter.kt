package com.brivivel.android.app.mvp.schedule.stream

import com.brivivel.android.app.data.reductor.meta.LiveStreamActions
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.LiveStreamState
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.BasePresenter
import com.zensarix.reductor.Store
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The app's live session as a player sees it: which session is live ([LiveStreamState] in
 * [liveStream]), where its player is shown, and clearing it when the player is closed.
 */
class SessionPlayerPresenter(private val liveStream: Store<LiveStreamState>) :
        BasePresenter<SessionPlayerPresenter.View>() {

    interface View {
        fun onCallInProgress(callee: Attendee)
        fun onAnotherSessionLive()
        fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean)
        fun onCurrentSessionMadeLive()
    }

    override fun attach(view: View?, cs: CompositeDisposable) = Unit

    /** Tells the view the live session, if any; a full-screen player shows the live one. */
    fun checkCurrentSessionState() {
        val live = liveStream.state.liveStream as? LiveStreamInfo.VirtualSession
        view?.onCurrentSessionState(live, live != null)
    }

    fun updatePlayerType(playerType: PlayerType) {
        if (liveStream.state.liveStream != null) {
            liveStream.dispatch(LiveStreamActions.setPlayerType(playerType))
        }
    }

    fun clearLiveSession() = liveStream.dispatch(LiveStreamActions.clear())
}
