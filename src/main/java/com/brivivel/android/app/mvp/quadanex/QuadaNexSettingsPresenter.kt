package com.brivivel.android.app.mvp.quadanex

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import com.brivivel.android.app.providers.players.MeetingsProvider
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The settings chosen before a one-to-one call (camera, microphone) and its start: a call with
 * someone else or a session's meeting under way must be ended first, which the view confirms.
 */
class QuadaNexSettingsPresenter(
        private val meetingsProvider: MeetingsProvider,
        private val userAttendeeProvider: UserAttendeeProvider,
        private val virtualSession: VirtualSession
) : BasePresenter<QuadaNexSettingsPresenter.View>() {

    interface View {
        fun onMyAttendeeReceived(attendee: Attendee)
        fun onSettingsReceived(cameraEnabled: Boolean, microphoneEnabled: Boolean)
        fun onAnotherCallInProgress(callee: Attendee)
        fun onVirtualSessionInProgress()
        fun onShowProgress(isShow: Boolean)
        fun onStartCall()
    }

    /** A session's meeting the user may be in. */
    interface VirtualSession {
        val isInProgress: Boolean
        fun leave()
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        val settings = meetingsProvider.meetingState.preCallSettings
        view?.onSettingsReceived(settings.cameraEnabled, settings.micEnabled)
        cs.add(userAttendeeProvider.nonNullAttendeeSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.view?.onMyAttendeeReceived(it) }, { Timber.e(it, "Failed to load the user's attendee") }))
    }

    fun setCamera(enabled: Boolean) = meetingsProvider.presetCamera(enabled)

    fun setMicrophone(enabled: Boolean) = meetingsProvider.presetMicrophone(enabled)

    /**
     * Starts the call unless another one or a session's meeting is under way; then the view asks
     * first.
     */
    fun tryToStartCall(params: MeetingParams) {
        val ongoing = meetingsProvider.meetingState.callInfo
        when {
            ongoing != null && ongoing.callee.id() != params.callee.id() -> view?.onAnotherCallInProgress(ongoing.callee)
            virtualSession.isInProgress -> view?.onVirtualSessionInProgress()
            else -> startCall(params)
        }
    }

    fun startCall(params: MeetingParams) {
        view?.onShowProgress(true)
        meetingsProvider.startExhibitorCall(params.calleeOrganizationId, params.callee)
        view?.onShowProgress(false)
        view?.onStartCall()
    }

    fun stopOngoingCall() {
        meetingsProvider.meetingState.callInfo?.let { meetingsProvider.endCallWith(it.callee) }
    }

    fun stopVirtualSession() = virtualSession.leave()
}
