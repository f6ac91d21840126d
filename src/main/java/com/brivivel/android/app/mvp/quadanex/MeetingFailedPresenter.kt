package com.brivivel.android.app.mvp.quadanex

import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The call-failed screen: tells the view whether the event lets attendees message each other, so
 * it can offer "send a message" instead of the call.
 */
class MeetingFailedPresenter(private val appConfigsProvider: AppConfigsProvider) :
        BasePresenter<MeetingFailedPresenter.View>() {

    interface View {
        fun onShowError(messagingEnabled: Boolean)
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        val messaging = appConfigsProvider.cursor.state.map { it.data().messagingEnabled() }.orElse(false)
        view?.onShowError(messaging)
    }
}
