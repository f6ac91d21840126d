package com.brivivel.android.app.mvp.quadanex

import android.os.Handler
import android.os.Looper
import com.brivivel.android.app.data.reductor.MeetingState
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.stream.StreamConfig
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import com.brivivel.android.app.providers.players.LiveSwitchProvider
import com.brivivel.android.app.providers.players.MeetingsProvider
import com.brivivel.android.app.ui.navigation.params.MeetingFailReason
import com.brivivel.liveswitch.ConferenceState
import com.brivivel.liveswitch.LiveSwitchError
import com.brivivel.liveswitch.LiveSwitchEvent
import com.brivivel.liveswitch.LiveSwitchState
import com.brivivel.liveswitch.LiveSwitchUser
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The one-to-one call with an organization's representative: starts it in the call store, joins
 * its conference with the configuration the server gives, tells the view where the call is
 * (waiting for an answer, waiting for the other side, in the call, reconnecting, ended), counts
 * down its time limit and keeps the microphone, camera and speaker as chosen.
 */
class MeetingPresenter(
    private val meetingsProvider: MeetingsProvider,
    private val liveSwitchProvider: LiveSwitchProvider,
    private val conversationsProvider: ConversationsProvider,
    private val callStreamConfig: (callId: String) -> Single<StreamConfig>
) : BasePresenter<MeetingPresenter.View>() {

    interface View {
        fun onCallCompleted()
        fun onCallCountDown(hours: Int, minutes: Int, seconds: Int)
        fun onCallError()
        fun onCallFailed(reason: MeetingFailReason)
        fun onCallTimeout(callDuration: Int)
        fun onCamera(enabled: Boolean)
        fun onInCall(opponent: LiveSwitchUser.LiveSwitchPresenter, isSharing: Boolean)
        fun onLoudSpeaker(enabled: Boolean)
        fun onMicrophone(enabled: Boolean)
        fun onReconnecting()
        fun onUnreadMessagesCountUpdate(value: Int)
        fun onWaitingForAnswer()
        fun onWaitingForOpponent()
    }

    private enum class Shown { NONE, WAITING_FOR_ANSWER, WAITING_FOR_OPPONENT, RECONNECTING, IN_CALL, COMPLETED }

    private var organizationId: String? = null
    private var callee: Attendee? = null
    private var conversationId: String? = null

    private var joinRequest: Disposable? = null
    private var joined = false
    private var hadOpponent = false
    private var timedOut = false
    private var shown = Shown.NONE
    private var shownOpponent: LiveSwitchUser.LiveSwitchPresenter? = null
    private var shownSharing = false

    /** When the other side first joined (uptime ms); the time limit counts from there. */
    private var inCallSince = -1L
    private var seenMessages = -1
    private var lastMessages = 0

    private val handler = Handler(Looper.getMainLooper())
    private var scope: CoroutineScope? = null

    private val countDown = object : Runnable {
        override fun run() = tick()
    }

    private val noAnswer = Runnable {
        if (!hadOpponent && callee != null) {
            // Ended here for a reason the view shows itself, not as a completed call.
            joined = false
            endCall()
            view?.onCallFailed(MeetingFailReason.NoAnswer)
        }
    }

    fun setCallee(organizationId: String, callee: Attendee, conversationId: String?) {
        this.organizationId = organizationId
        this.callee = callee
        this.conversationId = conversationId
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        view?.onMicrophone(meetingsProvider.isMicrophoneEnabled)
        view?.onLoudSpeaker(meetingsProvider.isLoudSpeakerEnabled)
        view?.onCamera(meetingsProvider.isCameraEnabled)
        liveSwitchProvider.setCamera(meetingsProvider.isCameraEnabled)
        liveSwitchProvider.initialize()
        // What the view was told is told again to a view attached anew.
        shown = Shown.NONE
        val attached = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope = attached
        attached.launch {
            meetingsProvider.meetingUpdates().combine(liveSwitchProvider.liveSwitchUpdates()) { meeting, call ->
                meeting to call
            }.collect { (meeting, call) -> onUpdate(meeting, call) }
        }
        attached.launch {
            liveSwitchProvider.liveSwitchErrors().collect { error ->
                if (error !is LiveSwitchError.None) {
                    liveSwitchProvider.resolveError()
                    joined = false
                    handler.removeCallbacks(noAnswer)
                    this@MeetingPresenter.view?.onCallError()
                }
            }
        }
        attached.launch {
            liveSwitchProvider.liveSwitchEvents().collect { event ->
                if (event is LiveSwitchEvent.LeaveRequested) {
                    liveSwitchProvider.resolveEvent()
                    endCall()
                }
            }
        }
        if (!joined) startCall()
        if (inCallSince >= 0) tick()
        conversationId?.let { id ->
            cs.add(conversationsProvider.messages(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ messages ->
                    lastMessages = messages.size
                    if (seenMessages < 0) seenMessages = messages.size
                    val unread = messages.size - seenMessages
                    if (unread > 0) this.view?.onUnreadMessagesCountUpdate(unread)
                }, { Timber.e(it, "Failed to load the call's chat") }))
        }
    }

    override fun detachView() {
        scope?.cancel()
        scope = null
        handler.removeCallbacks(countDown)
        super.detachView()
    }

    /**
     * Starts the call in the call store where it is not under way yet, and joins its conference.
     * A failure to get the conference's configuration is a call error.
     */
    fun startCall() {
        val organizationId = organizationId ?: return
        val callee = callee ?: return
        timedOut = false
        var info = meetingsProvider.meetingState.callInfo
        if (info == null || info.callee.id() != callee.id()) {
            meetingsProvider.startExhibitorCall(organizationId, callee)
            info = meetingsProvider.meetingState.callInfo ?: return
        }
        val callId = info.callId
        joinRequest?.dispose()
        joinRequest = callStreamConfig(callId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ config ->
                joined = true
                liveSwitchProvider.join(callId, config)
                handler.removeCallbacks(noAnswer)
                handler.postDelayed(noAnswer, NO_ANSWER_TIMEOUT_MS)
            }, {
                Timber.e(it, "Failed to get the call's configuration")
                view?.onCallError()
            })
    }

    /** Ends the call with its callee and leaves its conference. */
    fun endCall() {
        handler.removeCallbacks(noAnswer)
        handler.removeCallbacks(countDown)
        callee?.let { meetingsProvider.endCallWith(it, timedOut) }
        liveSwitchProvider.leave()
    }

    fun setMicrophone(enabled: Boolean) {
        meetingsProvider.setMicrophone(enabled)
        liveSwitchProvider.setMicrophone(enabled)
        view?.onMicrophone(enabled)
    }

    fun setCamera(enabled: Boolean) {
        meetingsProvider.setCamera(enabled)
        liveSwitchProvider.setCamera(enabled)
        view?.onCamera(enabled)
    }

    fun setLoudSpeaker(enabled: Boolean) {
        meetingsProvider.setLoudSpeaker(enabled)
        liveSwitchProvider.setSound(enabled)
        view?.onLoudSpeaker(enabled)
    }

    /** Stops sending the camera while the screen is away; the chosen setting stays. */
    fun pauseCamera() {
        liveSwitchProvider.setCamera(false)
    }

    /** The call's chat has been seen: its messages so far are read. */
    fun clearUnreadMessageCount() {
        seenMessages = lastMessages
    }

    private fun onUpdate(meeting: MeetingState, call: LiveSwitchState) {
        val info = meeting.callInfo
        if (info == null || info.callee.id() != callee?.id()) {
            // The call has ended (here, on the other side, or by its time limit).
            if (joined) {
                joined = false
                handler.removeCallbacks(noAnswer)
                handler.removeCallbacks(countDown)
                if (!timedOut) show(Shown.COMPLETED) { view?.onCallCompleted() }
            }
            return
        }
        when (val state = call.conferenceState) {
            ConferenceState.Connecting -> show(Shown.WAITING_FOR_ANSWER) { view?.onWaitingForAnswer() }
            is ConferenceState.InConference -> {
                val opponent = state.users.filterIsInstance<LiveSwitchUser.LiveSwitchPresenter>().firstOrNull()
                when {
                    opponent != null -> {
                        handler.removeCallbacks(noAnswer)
                        hadOpponent = true
                        if (inCallSince < 0) {
                            inCallSince = android.os.SystemClock.uptimeMillis()
                            tick()
                        }
                        val sharing = state.sharingUserId != null
                        if (shown != Shown.IN_CALL || shownOpponent != opponent || shownSharing != sharing) {
                            shown = Shown.IN_CALL
                            shownOpponent = opponent
                            shownSharing = sharing
                            view?.onInCall(opponent, sharing)
                        }
                    }
                    hadOpponent -> show(Shown.RECONNECTING) { view?.onReconnecting() }
                    else -> show(Shown.WAITING_FOR_OPPONENT) { view?.onWaitingForOpponent() }
                }
            }
            ConferenceState.Disconnected ->
                if (!joined) show(Shown.WAITING_FOR_ANSWER) { view?.onWaitingForAnswer() }
        }
    }

    private inline fun show(state: Shown, tell: () -> Unit) {
        if (shown != state) {
            shown = state
            tell()
        }
    }

    /** Tells the time left each second; at the limit the call ends and the view is told why. */
    private fun tick() {
        handler.removeCallbacks(countDown)
        if (inCallSince < 0 || !joined) return
        val left = CALL_TIME_LIMIT_MINUTES * 60_000L - (android.os.SystemClock.uptimeMillis() - inCallSince)
        if (left <= 0) {
            timedOut = true
            view?.onCallCountDown(0, 0, 0)
            endCall()
            view?.onCallTimeout(CALL_TIME_LIMIT_MINUTES)
            return
        }
        val seconds = ((left + 999) / 1000).toInt()
        view?.onCallCountDown(seconds / 3600, seconds / 60 % 60, seconds % 60)
        handler.postDelayed(countDown, 1000L)
    }

    companion object {
        /** How long a call may last. */
        const val CALL_TIME_LIMIT_MINUTES = 15

        /** How long the other side has to join before the call counts as not answered. */
        const val NO_ANSWER_TIMEOUT_MS = 60_000L
    }
}
