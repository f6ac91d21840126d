/*
 * Lets the user pick chat participants from a searchable, filterable attendee list, then either
 * returns the picks as a result or offers suggested conversations. AttendeeSearchPresenter drives
 * the list through the loading, loaded and selection callbacks, which fill participantsAdapter,
 * toggle the progress view and update the filter panel. EventBlocksPresenter supplies the blocked
 * status checked before an attendee can be selected. Both presenters are registered as views only
 * between onStart and onStop. Several methods re-read SelectParticipantsParams from the
 * "content_params" argument and branch on single-choice mode, which hides filtering, drops the
 * counter subtitle and skips the blocked check.
 */
package com.brivivel.android.app.fragments.chat

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters
import com.brivivel.android.app.model.attendee.AttendeeFilter
import com.brivivel.android.app.model.attendee.getAppliedFiltersCount
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenter
import com.brivivel.android.app.mvp.chat.EventBlocksPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeFilterParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.params.isSingleChoice
import com.brivivel.android.app.ui.navigation.transition.buildActivityTransition
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.ProfileUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.widget.notification.CounterFrameLayout
import timber.log.Timber
import java.util.ArrayList
import java.util.Locale

class SelectParticipantsFragment : BaseParticipantsSelectionFragment(),
        AppStageInjectable,
        AttendeeSearchPresenter.View,
        EventBlocksPresenter.View {

    /**
     * Both presenters are assigned by component.inject in injectMembers; reading them before
     * injection throws UninitializedPropertyAccessException.
     */
    lateinit var attendeesPresenter: AttendeeSearchPresenter
    lateinit var eventBlocksPresenter: EventBlocksPresenter

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * The checks run in order and the first failing one wins: an invite status that doesn't allow
     * chat is rejected, then a blocked attendee is rejected in multi-choice mode only, and
     * anything else is accepted. showError only decides whether a dialog appears, not the result.
     */
    override fun isAbleToSelectAttendee(attendee: Attendee, showError: Boolean): Boolean {
        // Throws IllegalStateException when arguments or the params are missing, and the cast
        // throws if the params are another ContentParams type; the same lookup is repeated in the
        // methods below.
        val bundle = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (bundle.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as SelectParticipantsParams
        val builder = MaterialDialog.Builder(requireContext())
        return when {
            !ProfileUtils.isAbleToChat(attendee.inviteStatus()) -> {
                if (showError) {
                    showParticipantHasNotJoined(builder)
                }
                params.isSingleChoice()
                // Logged on every rejection of this kind, even when showError is false and no
                // dialog is shown.
                Logbook.logChatUserHasNotJoinedEvent("group_chat_participants_search")
                false
            }
            // Single-choice mode skips this branch, so a blocked attendee can still be picked
            // there.
            !params.isSingleChoice() && eventBlocksPresenter.isBlocked(attendee) -> {
                if (showError) {
                    builder.content(R.string.participant_blocked_message)
                    builder.positiveText(android.R.string.cancel)
                    builder.negativeText(R.string.unblock_this_user)
                    // The negative button carries the unblock action and the positive one only
                    // cancels; unblocking does not select the attendee, so the user has to tap
                    // again.
                    builder.onNegative { _, _ ->
                        eventBlocksPresenter.unblock(attendee)
                    }
                    builder.show()
                }
                false
            }
            else -> true
        }
    }

    override fun onAttendeesLoadingError(error: Throwable) {
        Timber.w(error, "Attendee loading error")
        Utils.showAlert(context, getString(R.string.unknown_error))
    }

    /**
     * showHeaders picks the sectioned layout. attendees.size decides the empty placeholder, while
     * totalCount is what the filter panel shows as the result count.
     */
    override fun onAttendeesLoaded(attendees: MutableList<Attendee>, totalCount: Int, showHeaders: Boolean) {
        if (showHeaders) {
            participantsAdapter.setItemsWithSections(attendees)
        } else {
            participantsAdapter.setItems(attendees)
        }
        Utils.setEmptyPlaceholderForSearch(attendees.size, searchEditText.text, emptyText)
        filterPanelController.setFilteredResultCount(totalCount)
    }

    /**
     * While loading, the list is kept INVISIBLE rather than GONE and the empty text is hidden.
     * When loading ends, the list scrolls back to the top, and onAttendeesLoaded restores the
     * placeholder.
     */
    override fun onAttendeesLoading(loading: Boolean) {
        if (loading) {
            recyclerView.visibility = View.INVISIBLE
            emptyText.visibility = View.GONE
            progressView.show()
        } else {
            recyclerView.visibility = View.VISIBLE
            recyclerView.scrollToPosition(0)
            progressView.hide()
        }
    }

    override fun onAttendeesLoadingMore(loading: Boolean) {
        participantsAdapter.showProgress(loading)
    }

    /**
     * Confirming needs more than one selected attendee: with 1 selected the button stays disabled,
     * and with 2 it is enabled.
     */
    override fun onAttendeesSelectionChanged(attendees: List<Attendee>) {
        enableConfirmButton(attendees.size > 1)
        chipsPresenter.updateChips(attendees)
        updateSubtitle(toolbar, attendees.size)
    }

    /**
     * In single-choice mode the picks go straight back as a result. Otherwise a bottom sheet
     * opens, where creating a new conversation takes the same path and choosing an existing one
     * switches to it.
     */
    override fun onParticipantsSelected(participants: ArrayList<ChatParticipant>) {
        val bundle = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (bundle.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as SelectParticipantsParams
        if (params.isSingleChoice()) {
            onCreateConversation(participants)
        } else {
            val sheet = SuggestedConversationsBottomSheet.show(requireActivity().supportFragmentManager, participants)
            sheet.onCreateConversation = ::onCreateConversation
            sheet.onConversationSelected = ::onSuggestedConversationSelected
        }
    }

    /**
     * The result is set on the activity before the fragment closes, so it is already in place when
     * the previous screen resumes.
     */
    private fun onCreateConversation(participants: ArrayList<ChatParticipant>) {
        val activity = baseActivity
        setCreateResult(activity, participants)
        closeFragment()
    }

    /**
     * There are two guarded stages: a failure to build the params is logged and stops the flow,
     * and a failure to switch content is logged too. Neither rethrows.
     */
    private fun onSuggestedConversationSelected(conversation: Conversation) {
        runCatching {
            SwitcherParams.create(ContentTypes.CONVERSATION,
                    ConversationParams(conversation),
                    buildActivityTransition().eventId(conversation.event.id).build())
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }
        }
    }

    /**
     * In multi-choice mode, with 3 selected and participantLimit 10, the subtitle reads "3/10". In
     * single-choice mode the subtitle is cleared and the title uses the larger 20 style instead of
     * 14.
     */
    private fun updateSubtitle(toolbar: Toolbar, selected: Int) {
        val bundle = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (bundle.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as SelectParticipantsParams
        val single = params.isSingleChoice()
        val subTitle = if (single) null else String.format(Locale.getDefault(), "%d/%d",
                selected,
                params.participantLimit)

        toolbar.setTitleTextAppearance(toolbar.context,
                if (single) R.style.Text_20_Medium else R.style.Text_14_Medium)
        toolbar.setTitleTextColor(colorsCursor.state.text())
        toolbar.subtitle = subTitle
    }

    private fun enableConfirmButton(enable: Boolean) {
        onMenuItem(R.id.create_conversation) {
            // 0xFF is fully opaque, and 0x33 (51 of 255) dims the icon to about 20% while it is
            // disabled.
            it.icon.alpha = if (enable) 0xFF else 0x33
            it.isEnabled = enable
        }
    }

    private inline fun onMenuItem(itemId: Int, block: (MenuItem) -> Unit) {
        toolbar.menu.findItem(itemId).apply(block)
    }

    /**
     * The filter item is shown only when the presenter enables filtering and the screen is in
     * multi-choice mode.
     */
    override fun onFilteringEnabled(enabled: Boolean) {
        val bundle = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (bundle.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as SelectParticipantsParams
        onMenuItem(R.id.attendee_filter) {
            it.isVisible = enabled && !params.isSingleChoice()
        }
    }

    override fun onClearFilters() {
        // An empty AttendeeFilter stands for clearing every filter.
        attendeesPresenter.applyFilter(AttendeeFilter())
    }

    override fun onLoadMoreResults() {
        attendeesPresenter.loadMore()
    }

    /**
     * Opens the filter screen with request code 0. The chosen filter comes back through
     * onActivityResult.
     */
    override fun onSelectFilter(availableFilters: AttendeeAvailableFilters?, appliedFilter: AttendeeFilter?) {
        runCatching {
            SwitcherParams.create(ContentTypes.ATTENDEE_FILTER,
                    AttendeeFilterParams.create(appliedFilter, availableFilters),
                    requestCode = 0)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }
        }
    }

    override fun onSelectFilters() {
        attendeesPresenter.selectFilter()
    }

    override fun onBlockedProfilesUpdated() {
        participantsAdapter.notifyDataSetChanged()
    }

    /**
     * A null filter leaves the menu and the panel unchanged. Otherwise the panel shows only when
     * at least one filter is applied, and the badge on the item's action view shows the count.
     */
    override fun onFilterApplied(appliedFilter: AttendeeFilter?) {
        onMenuItem(R.id.attendee_filter) {
            appliedFilter?.let { filter ->
                val appliedFiltersCount = filter.getAppliedFiltersCount()
                filterPanelController.changeVisibility(appliedFiltersCount > 0)
                it.actionView
                        .findViewById<CounterFrameLayout>(R.id.filters_frame)
                        .setCounterValue(appliedFiltersCount)
            }
        }
    }

    override fun onSearch(searchPhrase: CharSequence) {
        attendeesPresenter.search(searchPhrase.toString(), true)
    }

    /**
     * Only RESULT_OK applies the "filter" extra, and the requestCode is not checked. An OK result
     * without an intent throws at data!!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        attendeesPresenter.takeIf { resultCode == Activity.RESULT_OK }?.let {
            it.applyFilter(data!!.getParcelableExtra<AttendeeFilter>("filter"))
        }
    }

    /**
     * The presenters are attached before super.onStart. The confirm button and subtitle are then
     * refreshed from participantSelectionHelper's count, so they match a selection kept across
     * stops.
     */
    override fun onStart() {
        attendeesPresenter.attachView(this)
        eventBlocksPresenter.attachView(this)

        enableConfirmButton(participantSelectionHelper.selectedCount > 1)
        updateSubtitle(toolbar, participantSelectionHelper.selectedCount)
        super.onStart()
    }

    /**
     * Detaching mirrors onStart, so neither presenter keeps this fragment as its view after it
     * stops.
     */
    override fun onStop() {
        attendeesPresenter.detachView()
        eventBlocksPresenter.detachView()
        super.onStop()
    }
}
