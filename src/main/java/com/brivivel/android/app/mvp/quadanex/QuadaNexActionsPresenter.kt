package com.brivivel.android.app.mvp.quadanex

import com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.attendee.isAvailableForCall
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.BasePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * "Meet" on a representative: one who has not joined the app cannot be met; otherwise the view
 * offers a video call (only while the person is free) and a message, and the choice starts it.
 */
class QuadaNexActionsPresenter : BasePresenter<QuadaNexActionsPresenter.View>() {

    interface View {
        fun onAttendeeNotJoined()
        fun onStartMeeting(representative: OrganizationRepresentative, menu: ArrayList<QuadaNexMenuItem>)
        fun onStartVideoCall(attendee: Attendee)
        fun onStartConversation(participant: ChatParticipant)
    }

    private var selected: Attendee? = null

    override fun attach(view: View?, cs: CompositeDisposable) = Unit

    fun startMeeting(representative: OrganizationRepresentative) {
        val attendee = representative.attendee
        if (attendee == null) {
            view?.onAttendeeNotJoined()
            return
        }
        selected = attendee
        val menu = ArrayList<QuadaNexMenuItem>()
        if (representative.isAvailableForCall()) menu.add(QuadaNexMenuItem.VideoCall)
        menu.add(QuadaNexMenuItem.Message)
        view?.onStartMeeting(representative, menu)
    }

    fun onMeetAction(item: QuadaNexMenuItem) {
        val attendee = selected ?: return
        when (item) {
            QuadaNexMenuItem.VideoCall -> view?.onStartVideoCall(attendee)
            QuadaNexMenuItem.Message -> view?.onStartConversation(ChatParticipant(attendee))
        }
    }
}
