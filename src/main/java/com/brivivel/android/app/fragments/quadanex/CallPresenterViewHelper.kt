package com.brivivel.android.app.fragments.quadanex

import android.content.Context
import com.brivivel.android.app.R
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.liveswitch.LiveSwitchUser
import com.brivivel.liveswitch.view.PresenterViewHelper

/**
 * Names a call's video tiles: a conference client that is one of the call's people (by attendee
 * id) shows that person's name, any other its own conference name, or "Guest" without one.
 */
class CallPresenterViewHelper(private val context: Context) : PresenterViewHelper {

    private var presenters: Map<String, Attendee> = emptyMap()

    fun setPresenters(attendees: List<Attendee>) {
        presenters = attendees.associateBy { it.id() }
    }

    override fun labelFor(presenter: LiveSwitchUser.LiveSwitchPresenter): String =
        presenters[presenter.clientId]?.safeName
            ?: presenter.name.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.meeting_guest)
}
