/*
 * Lets the user pick attendees to add to a chat, acting as the view for an attendee search
 * presenter and a block-list presenter. Search text, filter changes and paging requests go to the
 * search presenter, and its callbacks fill the adapter, switch the progress view and update the
 * filter badge and result count. Both presenters are attached in onStart and detached in onStop;
 * the block presenter is attached only for non-public conversations. On confirm, a public
 * conversation returns the participants as an add result at once, while any other conversation
 * first asks whether to add them or start a new private conversation.
 */
package com.brivivel.android.app.fragments.chat

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters
import com.brivivel.android.app.model.attendee.AttendeeFilter
import com.brivivel.android.app.model.attendee.getAppliedFiltersCount
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenter
import com.brivivel.android.app.mvp.chat.EventBlocksPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.params.AttendeeFilterParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.ProfileUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.widget.notification.CounterFrameLayout
import timber.log.Timber
import java.util.Locale

class AddParticipantsFragment : BaseParticipantsSelectionFragment(), AppStageInjectable,
        AttendeeSearchPresenter.View, EventBlocksPresenter.View {

    lateinit var attendeesPresenter : AttendeeSearchPresenter

    lateinit var eventBlocksPresenter : EventBlocksPresenter

    /**
     * Read again from the fragment arguments on every access. It throws if the arguments or the
     * "content_params" parcelable are missing, and the cast fails if the stored params are another
     * ContentParams type.
     */
    private val contentParams : SelectParticipantsParams
        get() {
            val arguments = arguments ?: throw IllegalStateException("Fragment arguments is empty")
            val params = arguments.getParcelable<ContentParams>("content_params")
            if (params != null) {
                return params as SelectParticipantsParams
            } else {
                throw IllegalStateException("Parameters not found")
            }
        }

    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every OK result is handled whatever the requestCode, so it must carry an intent with a
        // "filter" extra, or the !! throws. The filter screen opened in onSelectFilter is the
        // source of this result.
        if (resultCode == Activity.RESULT_OK) {
            val filter = data!!.getParcelableExtra<AttendeeFilter>("filter")
            attendeesPresenter.applyFilter(filter)
        }
    }

    /**
     * showHeaders decides between a sectioned list and a flat one. totalCount goes to the filter
     * panel as given and may be larger than attendees.size while more pages remain.
     */
    override fun onAttendeesLoaded(attendees : List<Attendee>, totalCount : Int, showHeaders : Boolean) {
        if (showHeaders) {
            participantsAdapter.setItemsWithSections(attendees)
        } else {
            participantsAdapter.items = attendees
        }
        Utils.setEmptyPlaceholderForSearch(attendees.size, searchEditText.text, emptyText)
        filterPanelController.setFilteredResultCount(totalCount)
    }

    override fun onAttendeesSelectionChanged(attendees : List<Attendee>) {
        enableConfirmButton(attendees.isNotEmpty())
        chipsPresenter.updateChips(attendees)

        // For example, three selected attendees give the subtitle "3 selected" under the smaller
        // 14 title style. An empty selection clears the subtitle and restores the 20 style.
        val participantsCount = if (attendees.isNotEmpty()) {
            String.format(Locale.getDefault(), "%d selected", attendees.size)
        } else {
            null
        }

        toolbar.setTitleTextAppearance(toolbar.context,
                if (participantsCount != null) R.style.Text_14_Medium
                else R.style.Text_20_Medium)
        // The colour is set again after the text appearance, because the appearance may carry its
        // own colour.
        toolbar.setTitleTextColor(colorsCursor.state.text())

        toolbar.subtitle = participantsCount
    }

    override fun onAttendeesLoading(loading : Boolean) {
        // INVISIBLE keeps the list's space in the layout while the progress view shows. After
        // loading, the list is scrolled back to the top for the new results.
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

    override fun onAttendeesLoadingError(error : Throwable) {
        Timber.w(error, "Attendee loading error")
        Utils.showAlert(context, getString(R.string.unknown_error))
    }

    override fun onAttendeesLoadingMore(loading : Boolean) {
        participantsAdapter.showProgress(loading)
    }

    override fun onBlockedProfilesUpdated() {
        participantsAdapter.notifyDataSetChanged()
    }

    override fun onClearFilters() {
        // Clearing applies an empty AttendeeFilter rather than null, so the presenter still
        // receives a filter object.
        attendeesPresenter.applyFilter(AttendeeFilter())
    }

    override fun onFilterApplied(appliedFilter : AttendeeFilter?) {
        val filtersMenuItem = toolbar.menu.findItem(R.id.attendee_filter)

        // A null filter leaves the panel and badge as they were. A filter count of 0 hides the
        // panel and sets the badge to 0.
        if (appliedFilter != null) {
            val filtersCount = appliedFilter.getAppliedFiltersCount()
            filterPanelController.changeVisibility(filtersCount > 0)
            val filtersCounter = filtersMenuItem.actionView.findViewById<CounterFrameLayout>(R.id.filters_frame)
            filtersCounter.counterValue = filtersCount
        }
    }

    override fun onFilteringEnabled(enabled : Boolean) {
        val filterMenuItem = toolbar.menu.findItem(R.id.attendee_filter)
        filterMenuItem.isVisible = enabled
    }

    override fun onLoadMoreResults() {
        attendeesPresenter.loadMore()
    }

    override fun onParticipantsSelected(participants : ArrayList<ChatParticipant>) {
        // Public conversations skip the dialog and add directly.
        if (contentParams.isPublic) {
            onAdd(participants)
        } else {
            val dialogBuilder = MaterialDialog.Builder(requireContext())

            dialogBuilder.apply {
                title(R.string.add_new_member_title)
                content(R.string.add_new_member_message)

                // Negative means add to this conversation and positive means create a new private
                // one. The neutral cancel button does nothing, so the fragment stays open with the
                // selection intact.
                negativeText(R.string.add_to_this_conversation)
                onNegative { _, _ -> onAdd(participants) }

                positiveText(R.string.new_private_conversation)
                onPositive { _, _ -> onCreateNew(participants) }

                neutralText(android.R.string.cancel)

                show()
            }

        }

    }

    override fun injectMembers(component : AppStageComponent) {
        component.inject(this)
    }

    /**
     * The checks run in order: public conversations always allow selection; otherwise an attendee
     * whose invite status rules out chat is refused; otherwise a blocked attendee is refused;
     * everything else is allowed. showError only controls the dialogs. The not-joined analytics
     * event is logged on every refused call. The builder is created even when no dialog is shown.
     */
    override fun isAbleToSelectAttendee(attendee : Attendee, showError : Boolean) : Boolean {
        val canBeSelected : Boolean
        val dialogBuilder = MaterialDialog.Builder(requireContext())

        if (contentParams.isPublic) {
            canBeSelected = true
        } else if (!ProfileUtils.isAbleToChat(attendee.inviteStatus())) {
            if (showError) {
                showParticipantHasNotJoined(dialogBuilder)
            }
            canBeSelected = false
            Logbook.logChatUserHasNotJoinedEvent("group_chat_participants_search")
        } else if (eventBlocksPresenter.isBlocked(attendee)) {
            if (showError) {
                dialogBuilder.apply {
                    content(R.string.participant_blocked_message)

                    negativeText(android.R.string.cancel)

                    positiveText(R.string.unblock_this_user)
                    // Unblocking does not select the attendee. The list refreshes through
                    // onBlockedProfilesUpdated, and the user has to tap again.
                    onPositive { _, _ -> eventBlocksPresenter.unblock(attendee) }
                    show()
                }
            }
            canBeSelected = false
        } else {
            canBeSelected = true
        }
        return canBeSelected
    }

    override fun onSearch(searchPhrase : CharSequence) {
        attendeesPresenter.search(searchPhrase.toString(), true)
    }

    override fun onSelectFilter(availableFilters : AttendeeAvailableFilters?, appliedFilter : AttendeeFilter?) {
        val params = AttendeeFilterParams.create(appliedFilter, availableFilters)
        // Opened with request code 0, and the chosen filter comes back through onActivityResult.
        contentSwitcher().switchContentForResult(ContentTypes.ATTENDEE_FILTER, params, 0)
    }

    override fun onSelectFilters() {
        attendeesPresenter.selectFilter()
    }

    override fun onStart() {
        // The presenters are attached before super.onStart. The confirm button is synced to the
        // helper's current count, so a selection restored from earlier keeps it enabled.
        attendeesPresenter.attachView(this)
        attendeesPresenter.setConversationId(contentParams.conversationId)
        if (!contentParams.isPublic) {
            eventBlocksPresenter.attachView(this)
        }

        enableConfirmButton(participantSelectionHelper.selectedCount > 0)

        super.onStart()
    }

    override fun onStop() {
        attendeesPresenter.detachView()
        if (!contentParams.isPublic) {
            eventBlocksPresenter.detachView()
        }

        super.onStop()
    }

    private fun enableConfirmButton(enable : Boolean) {
        onMenuItem(R.id.create_conversation) {
            // An alpha of 51 out of 255 dims the icon to about a fifth while the item is disabled.
            it.icon.alpha = if (enable) 255 else 51
            it.isEnabled = enable
        }
    }

    private fun onAdd(participants : ArrayList<ChatParticipant>) {
        // The result is set on the hosting activity before the fragment closes, so the caller
        // receives it after this screen is gone.
        setAddResult(baseActivity, participants)
        closeFragment()
    }

    private fun onCreateNew(participants : ArrayList<ChatParticipant>) {
        setCreateResult(baseActivity, participants)
        closeFragment()
    }

    private fun onMenuItem(itemId : Int, action : (MenuItem) -> Unit) {
        val menuItem = toolbar.menu.findItem(itemId)
        action.invoke(menuItem)
    }
}
