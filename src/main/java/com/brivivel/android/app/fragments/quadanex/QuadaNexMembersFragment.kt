/*
 * Shows an organization's representatives in a swipe-to-refresh list and turns taps and presenter
 * callbacks into navigation. Once the view exists it sets up the toolbar and list, then reads its
 * parameters from the arguments and passes the organization to the attendees presenter. Both
 * presenters are attached in onStart and detached in reverse order in onStop, so their View
 * callbacks only reach a started fragment. The attendees presenter sends list updates as diffs.
 * The actions presenter triggers the meeting menu, a new conversation or a pre-meeting video
 * screen, and every navigation failure is logged rather than thrown.
 */
package com.brivivel.android.app.fragments.quadanex

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.quadanex.QuadaNexAdapter
import com.brivivel.android.app.adapters.quadanex.QuadaNexDiffEvaluator
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.chat.showParticipantHasNotJoined
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.quadanex.QuadaNexActionsPresenter
import com.brivivel.android.app.mvp.quadanex.QuadaNexAttendeesPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.fragmentParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.QuadaNexMembersParams
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.android.app.ui.navigation.transition.buildActivityTransition
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.zensarix.reductor.Cursor

import timber.log.Timber

import java.util.ArrayList

import javax.inject.Inject

class QuadaNexMembersFragment : BaseAppFragmentKt(),
    AppStageInjectable,
    ParametrizedFragment,
    QuadaNexAttendeesPresenter.View,
    QuadaNexActionsPresenter.View {

    override fun getParams() = fragmentParams()

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun startInModalMode(): Boolean = true

    override fun hideSystemToolbar(): Boolean = true

    override fun getLayoutResource(): Int = R.layout.fragment_meet_now_members

    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipe_layout)

    /**
     * Built once for each fragment instance, not each view, so the same adapter and its current
     * items are reattached every time setupRecyclerView runs.
     */
    private val quadaNexAdapter =
        QuadaNexAdapter()

    /**
     * Its state is read only once, in setupToolbar, so the toolbar colors are fixed when the view
     * is created.
     */
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    @Inject
    lateinit var presenter: QuadaNexAttendeesPresenter

    @Inject
    lateinit var actionsPresenter: QuadaNexActionsPresenter

    private fun setupRecyclerView() {
        // The spinner this gesture shows is cleared in onReloading once the presenter reports that
        // the reload has finished.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.reload()
        }

        val context = this.context
        val linearLayoutManager = LinearLayoutManager(context)

        // Row taps are handled here and open the attendee screen, while the meet button goes
        // straight to the actions presenter.
        quadaNexAdapter.setRepresentativeListener(this::onOpenAttendee)
        quadaNexAdapter.setMeetRepresentativeListener(actionsPresenter::startMeeting)
        recyclerView.adapter = quadaNexAdapter
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                ContextCompat.getDrawable(recyclerView.context, R.drawable.default_divider)
            )
        )
    }

    private fun setupToolbar() {
        val colorsState = colorsCursor.state

        toolbar.setTitle(R.string.meet_now)
        toolbar.setBackgroundColor(colorsState.background())
        toolbar.setTitleTextColor(colorsState.text())

        // The back arrow is tinted with the foreground color so it matches the custom background,
        // and tapping it closes the fragment instead of using the system toolbar.
        val draw =
            Utils.tintedDrawable(toolbar.context, R.drawable.ic_arrow_back, colorsState.foreground())
        toolbar.navigationIcon = draw
        toolbar.setNavigationOnClickListener {
            closeFragment()
        }
    }

    override fun onAttendeeNotJoined() {
        showParticipantHasNotJoined(MaterialDialog.Builder(requireContext()))
    }

    override fun onAttendeesUpdated(diffEvaluator: QuadaNexDiffEvaluator) {
        // The new items are installed first, so that applyDiff, which runs next, sends its changes
        // to an adapter that already holds the new list.
        quadaNexAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(quadaNexAdapter)
    }

    override fun onInvalidateAttendees() {
        // Hands the list currently on screen back to the presenter as the base for its next
        // update.
        presenter.updateAttendees(quadaNexAdapter.items)
    }

    private fun onOpenAttendee(representative: OrganizationRepresentative) {
        // Building the parameters and switching content are wrapped separately, so each failure is
        // logged with its own message. getOrNull skips the switch entirely when the parameters
        // could not be built.
        runCatching {
            SwitcherParams.Producer.create(
                ContentTypes.ATTENDEE,
                AttendeeParams.create(representative.id),
                buildActivityTransition().slideUp()
            )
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

    override fun onReloading(reloading: Boolean) {
        // Only the end of a reload changes the spinner; it is shown by the swipe gesture itself,
        // so a reload started any other way shows no spinner.
        if (!reloading) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onStart() {
        super.onStart()
        // The actions presenter is attached first here and detached last in onStop.
        actionsPresenter.attachView(this)
        presenter.attachView(this)
    }

    override fun onStartConversation(participant: ChatParticipant) {
        runCatching {
            SwitcherParams.Producer.create(
                ContentTypes.CREATE_CONVERSATION,
                CreateConversationParams(listOf(participant))
            )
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

    override fun onStartMeeting(
        representative: OrganizationRepresentative,
        menu: ArrayList<QuadaNexMenuItem>
    ) {
        // The chosen menu item goes back to the actions presenter, which decides what the meeting
        // action does.
        QuadaNexBottomSheet.show(requireFragmentManager(), menu, representative)
            .setOnItemClick(actionsPresenter::onMeetAction)
    }

    override fun onStartVideoCall(attendee: Attendee) {
        runCatching {
            // Unlike in onViewCreated, missing or mistyped arguments throw inside runCatching
            // here. That aborts only this navigation, and the failure is logged.
            SwitcherParams.Producer.create(
                ContentTypes.MEET_NOW_PRE_MEETING,
                MeetingParams(
                    ((arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                        .getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found"))
                        .let { it as QuadaNexMembersParams }
                        .organizationId,
                    attendee
                ),
                buildActivityTransition().slideUp()
            )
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

    override fun onStop() {
        // The presenters are detached before super.onStop, so no callback arrives while the
        // fragment is stopping.
        presenter.detachView()
        actionsPresenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()

        // Unlike the video call path, missing arguments or params throw here and fail view
        // creation. The cast throws ClassCastException for params of any type other than
        // QuadaNexMembersParams.
        val fragmentParams =
            (arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                .getParcelable<ContentParams>(
                    "content_params"
                )
                ?.let { it as QuadaNexMembersParams }
                ?: throw IllegalStateException("Parameters not found")

        // This runs on every view creation, so the presenter is given the organization again
        // whenever the view is rebuilt.
        presenter.setOrganization(
            fragmentParams.personaType,
            fragmentParams.organizationFeatureId,
            fragmentParams.organizationId
        )
    }
}
