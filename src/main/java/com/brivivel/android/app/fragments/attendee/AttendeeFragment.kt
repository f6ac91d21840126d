/*
 * Chooses its path by params type. ChatParticipantParams go straight to show. AttendeeParams start
 * a zipped load of the person, the current user and the organization the person represents, and
 * show the outcome on the main thread. The representation lookup walks the exhibitors and then the
 * sponsors of the event's config, asking the representatives provider for each organization's list
 * and stopping at the first match. Meet hands the found representative to a
 * QuadaNexActionsPresenter that calls back into the on... methods. The video call path needs the
 * organization id stored by the load.
 */
package com.brivivel.android.app.fragments.attendee

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.chat.showParticipantHasNotJoined
import com.brivivel.android.app.fragments.quadanex.QuadaNexBottomSheet
import com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.InviteStatus
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.features.guide.ExhibitorsFeature
import com.brivivel.android.app.model.features.guide.SponsorsFeature
import com.brivivel.android.app.mvp.quadanex.QuadaNexActionsPresenter
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.android.app.utils.binding.bindView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * A person's profile (ATTENDEE: by id, from the events server) or a chat partner's badge (BADGE:
 * the participant given): name, position and company. Message starts a private chat with the
 * person (one who has joined the app and is not the user; on a badge, where its params offer it).
 * Meet, on the profile of an organization's representative, offers the call and message menu.
 */
class AttendeeFragment : BaseAppFragmentKt(), ParametrizedFragment, QuadaNexActionsPresenter.View {

    /**
     * Views are looked up lazily on first use, and the base class resets these lookups when the
     * view is destroyed, so a new view is found again.
     */
    private val name by bindView<TextView>(R.id.attendee_name)
    private val position by bindView<TextView>(R.id.attendee_position)
    private val company by bindView<TextView>(R.id.attendee_company)
    private val messageButton by bindView<Button>(R.id.attendee_message)
    private val meetButton by bindView<Button>(R.id.attendee_meet)

    /**
     * Made once with the fragment and kept across view re-creations; its view is attached only
     * between onStart and onStop.
     */
    private val meetActionsPresenter = QuadaNexActionsPresenter()

    /** The organization the person represents, once found. */
    private var organizationId: String? = null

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
                // zip fails as a whole if any of the three sources fails. The representation Maybe
                // becomes a one-item or empty list because zip needs a value from every source.
                // canMessage requires a joined person who is not the user, and the representation
                // is dropped on the user's own profile, so Meet never shows there.
                disposables.add(Single.zip(api.getAttendee(stage.appId, stage.eventId, params.attendeeId),
                        api.getCurrentAttendee(stage.appId, stage.eventId),
                        representation(params.attendeeId).map { listOf(it) }.defaultIfEmpty(emptyList())) { person, me, represents ->
                    Triple(ChatParticipant(person), person.inviteStatus() == InviteStatus.JOINED && person.id() != me.id(),
                            represents.firstOrNull()?.takeIf { person.id() != me.id() })
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ (person, canMessage, represents) ->
                            show(person, canMessage)
                            // A representative of an organization: Meet offers the call and message menu.
                            organizationId = represents?.first
                            // Visibility is set either way, so Meet shows only when a
                            // representation was found.
                            meetButton.isVisible = represents != null
                            // With no representation the listener does nothing; otherwise the
                            // presenter gets the representative, the second member of the pair.
                            meetButton.setOnClickListener { represents?.let { meetActionsPresenter.startMeeting(it.second) } }
                        }, { Timber.e(it, "Failed to load the attendee") }))
            }
        }
    }

    private fun show(person: ChatParticipant, canMessage: Boolean) {
        name.text = person.name
        position.text = person.position
        company.text = person.company
        messageButton.isVisible = canMessage
        // The listener captures this person; a later show call replaces it with the new one.
        messageButton.setOnClickListener {
            switchContent { SwitcherParams.create(ContentTypes.CREATE_CONVERSATION,
                    CreateConversationParams(listOf(person))) }
        }
    }

    /** The organization (of the event's exhibitors and sponsors) the person (by attendee or representative id) represents, and the entry. */
    private fun representation(attendeeId: String) = baseActivity.appStageComponent.let { stage ->
        Observable.fromIterable(stage.appConfigsProvider.appStageConfig?.data()?.features().orEmpty().flatMap { feature ->
            when (feature) {
                is ExhibitorsFeature -> feature.exhibitors().map { feature.id() to it.id }
                is SponsorsFeature -> feature.sponsors().map { it.featureId() to it.id() }
                else -> emptyList()
            }
        }).concatMapMaybe { (featureId, organization) ->
            stage.representativesProvider.representatives(featureId, organization)
                    .flattenAsObservable { it }.filter { it.id == attendeeId || it.attendee?.id() == attendeeId }.firstElement().map { organization to it }
        }.firstElement()
    }

    /**
     * Attaching here and detaching in onStop ties the presenter's view to the period the screen is
     * started.
     */
    override fun onStart() {
        super.onStart()
        meetActionsPresenter.attachView(this)
    }

    override fun onStop() {
        meetActionsPresenter.detachView()
        super.onStop()
    }

    /**
     * Uses the Java-callable overload from ChatDialogs, which sets the title, text and OK button
     * and shows the dialog.
     */
    override fun onAttendeeNotJoined() {
        showParticipantHasNotJoined(MaterialDialog.Builder(requireContext()))
    }

    override fun onStartMeeting(representative: OrganizationRepresentative, menu: ArrayList<QuadaNexMenuItem>) {
        // Taps on the sheet's items are routed back to the presenter's onMeetAction.
        QuadaNexBottomSheet.show(childFragmentManager, menu, representative).setOnItemClick(meetActionsPresenter::onMeetAction)
    }

    override fun onStartVideoCall(attendee: Attendee) {
        // organizationId is set only after the attendee load finds a representation; before that,
        // or on a badge, the call is dropped.
        val organization = organizationId ?: return
        switchContent { SwitcherParams.create(ContentTypes.MEET_NOW_PRE_MEETING, MeetingParams(organization, attendee)) }
    }

    override fun onStartConversation(participant: ChatParticipant) {
        // Opens the same new-conversation screen as the Message button, for the participant the
        // presenter passes.
        switchContent { SwitcherParams.create(ContentTypes.CREATE_CONVERSATION, CreateConversationParams(listOf(participant))) }
    }

    override fun onDestroyView() {
        // Clearing cancels a pending attendee load, so its callbacks do not run against the
        // destroyed view's bindings.
        disposables.clear()
        super.onDestroyView()
    }
}
