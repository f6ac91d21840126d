package com.brivivel.android.app.fragments.attendee

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.InviteStatus
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.utils.binding.bindView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * A person's profile (ATTENDEE: by id, from the events server) or a chat partner's badge (BADGE:
 * the participant given): name, position and company. Message starts a private chat with the
 * person (one who has joined the app and is not the user; on a badge, where its params offer it).
 */
class AttendeeFragment : BaseAppFragmentKt(), ParametrizedFragment {

    private val name by bindView<TextView>(R.id.attendee_name)
    private val position by bindView<TextView>(R.id.attendee_position)
    private val company by bindView<TextView>(R.id.attendee_company)
    private val messageButton by bindView<Button>(R.id.attendee_message)

    private val disposables = CompositeDisposable()

    override fun getLayoutResource() = R.layout.fragment_attendee

    override fun startInModalMode() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (val params = getParams()) {
            is ChatParticipantParams -> show(params.participant, params.showMessageButton)
            is AttendeeParams -> {
                val stage = baseActivity.appStageComponent
                val api = stage.app.rpcApi
                disposables.add(Single.zip(api.getAttendee(stage.appId, stage.eventId, params.attendeeId),
                        api.getCurrentAttendee(stage.appId, stage.eventId)) { person, me ->
                    ChatParticipant(person) to (person.inviteStatus() == InviteStatus.JOINED && person.id() != me.id())
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ show(it.first, it.second) }, { Timber.e(it, "Failed to load the attendee") }))
            }
        }
    }

    private fun show(person: ChatParticipant, canMessage: Boolean) {
        name.text = person.name
        position.text = person.position
        company.text = person.company
        messageButton.isVisible = canMessage
        messageButton.setOnClickListener {
            switchContent { SwitcherParams.create(ContentTypes.CREATE_CONVERSATION,
                    CreateConversationParams(listOf(person))) }
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
