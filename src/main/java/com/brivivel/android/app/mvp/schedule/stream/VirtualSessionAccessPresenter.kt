/*
 * Decides from a session's start and end times, in the session's own zone or else the device's,
 * and from whether its stream is available, whether the view shows it as upcoming, open or closed.
 * [checkStreamState] does the work and returns silently until [setSession] and [attachView] have
 * both been called and the session is found. While the session is upcoming, it posts a main-thread
 * timer for the start moment; the timer auto-joins unless cancelled and then checks again. The
 * cancel flag survives recreation through [saveState] and [restoreState], and [detachView] drops
 * any pending timer.
 */
package com.brivivel.android.app.mvp.schedule.stream

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.brivivel.android.app.model.features.items.Session
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * Whether a virtual session may be entered now: before its start it is upcoming (and, while its
 * screen is open, joined by itself when it starts unless the user cancelled that), from its start
 * to its end or while its stream is on it is open, afterwards ended.
 */
class VirtualSessionAccessPresenter(
        private val findSession: (scheduleId: String, sessionId: String) -> Session?,
        private val now: () -> Long = System::currentTimeMillis
) {

    interface View {
        fun onSessionUpcoming(startTime: LocalDateTime)
        fun onSessionOpened()
        fun onAutoJoin()
        fun onSessionClosed()
    }

    private var view: View? = null
    private var scheduleId: String? = null
    private var sessionId: String? = null
    private var streamAvailable = false
    private var autoJoinCancelled = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fires at the session's start. The recheck after it moves the view to open even when
     * auto-join was cancelled.
     */
    private val autoJoin = Runnable {
        if (!autoJoinCancelled) view?.onAutoJoin()
        checkStreamState()
    }

    fun setSession(scheduleId: String?, sessionId: String?) {
        this.scheduleId = scheduleId
        this.sessionId = sessionId
    }

    fun attachView(view: View) {
        this.view = view
    }

    fun detachView() {
        handler.removeCallbacks(autoJoin)
        view = null
    }

    fun setStreamAvailable(available: Boolean) {
        streamAvailable = available
    }

    fun cancelAutoJoin() {
        autoJoinCancelled = true
        handler.removeCallbacks(autoJoin)
    }

    fun checkStreamState() {
        val view = view ?: return
        val session = findSession(scheduleId ?: return, sessionId ?: return) ?: return
        val zone = session.settings()?.zoneId() ?: ZoneId.systemDefault()
        val start = session.startTime().atZone(zone).toInstant().toEpochMilli()
        val end = session.endTime().atZone(zone).toInstant().toEpochMilli()
        val time = now()
        // Clears the earlier timer first, so repeated checks leave at most one pending.
        handler.removeCallbacks(autoJoin)
        when {
            // Example: a start at 10:00 with the time at 9:58 posts the timer 120000 ms ahead. An
            // available stream counts as open even before the start.
            time < start && !streamAvailable -> {
                view.onSessionUpcoming(session.startTime())
                if (!autoJoinCancelled) handler.postDelayed(autoJoin, start - time)
            }
            // After the end, only an available stream keeps the session open.
            time < end || streamAvailable -> view.onSessionOpened()
            else -> view.onSessionClosed()
        }
    }

    fun saveState(outState: Bundle) = outState.putBoolean(KEY_AUTO_JOIN_CANCELLED, autoJoinCancelled)

    fun restoreState(savedState: Bundle) {
        // A missing key keeps the current value.
        autoJoinCancelled = savedState.getBoolean(KEY_AUTO_JOIN_CANCELLED, autoJoinCancelled)
    }

    companion object {
        private const val KEY_AUTO_JOIN_CANCELLED = "session_auto_join_cancelled"
    }
}
