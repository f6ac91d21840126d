/*
 * Shows one conversation's participants as a paged, pull-to-refresh list and lets the user block
 * or unblock them, open a profile, or add or invite people. Each lifecycle step reads the
 * ParticipantsManagementParams parcelable stored under "content_params" in the arguments, and
 * throws when it is missing. The presenter is attached in onStart and detached in onStop. While
 * attached, it drives the screen through the View callbacks: it pushes list diffs, refresh state
 * and conversation changes. Per-row actions go through ParticipantMenuHelper, and the add flow
 * goes through ParticipantChooser, whose result arrives in onActivityResult.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.brivivel.android.app.ui.navigation.transition.buildActivityTransition

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.participants.ManageableParticipantListAdapter
import com.brivivel.android.app.adapters.chat.participants.ManageableParticipantListDiffEvaluator
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.mvp.chat.ParticipantListPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.ui.navigation.params.ParticipantsManagementParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.MenuTint
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener
import com.google.android.material.appbar.AppBarLayout
import com.zensarix.reductor.Cursor

import javax.inject.Inject

import timber.log.Timber

class ChatParticipantsManagerFragment : BaseAppFragmentKt(),
    ParametrizedFragment,
    AppStageInjectable,
    ParticipantListPresenter.View {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_participant_list
    }

    override fun getParams(): ContentParams {
        return ContentParamsReader.readParams(this)
    }

    override fun startInModalMode(): Boolean {
        return true
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    private val appBar: AppBarLayout by bindView(R.id.appbar)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val titleText: TextView by bindView(R.id.title_text_view)
    private val subtitleText: TextView by bindView(R.id.subtitle_text_view)
    private val headerIcon: View by bindView(R.id.avatar_image_view)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_layout)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    /**
     * Created once per fragment instance rather than per view, so the item check in onStart can
     * tell whether data is already loaded.
     */
    private val participantsAdapter = ManageableParticipantListAdapter()
    /**
     * Assigned in onViewCreated and shared with the load-more scroll listener, which needs it to
     * read scroll positions.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    private val participantChooser = ParticipantChooser()
    /**
     * Built in setupParticipantMenu, which captures the current conversationHelper, so
     * conversationHelper must be assigned first.
     */
    private lateinit var participantMenuHelper: ParticipantMenuHelper
    private lateinit var conversationHelper: ConversationHelper

    /**
     * Must be injected before onViewCreated, because bound references such as
     * participantsPresenter::add read this lateinit property as soon as they are created.
     */
    @Inject
    lateinit var participantsPresenter: ParticipantListPresenter

    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<ParticipantsManagementParams>("content_params")
            ?: throw IllegalStateException("Parameters not found")
        // Must be set before setupParticipantMenu and setupHeader, since both read it.
        conversationHelper = ConversationHelper(params.conversation)
        swipeRefreshLayout.setOnRefreshListener { participantsPresenter.refresh() }
        // Runs before the adapter click listener is set, because participantMenuHelper::onShowMenu
        // needs the helper to be initialized already.
        setupParticipantMenu()
        linearLayoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = linearLayoutManager
        participantsAdapter.setParticipantClickListener(participantMenuHelper::onShowMenu)
        recyclerView.adapter = participantsAdapter
        // Asks the presenter for the next page whenever the listener decides the list is scrolled
        // far enough.
        recyclerView.addOnScrollListener(object :
            LoadMoreScrollListener(20, linearLayoutManager) {
            override fun loadMore() {
                participantsPresenter.loadMore()
            }
        })
        // Runs last because updateHeaderContent reads conversationHelper and the toolbar menu that
        // setupHeader inflates.
        setupHeader()
        participantChooser.setOnAdd(participantsPresenter::add)
    }

    private fun setupParticipantMenu() {
        participantMenuHelper = ParticipantMenuHelper().apply {
            setOnBlock(participantsPresenter::block)
            setOnUnblock(participantsPresenter::unblock)
            setOnViewProfile {
                onShowParticipant(it)
            }
            // Clears the row highlight made by the click, so the row does not stay selected after
            // the menu is dismissed.
            setOnMenuClosed {
                participantsAdapter.clearParticipantSelection()
            }
            setConversationHelper(conversationHelper)
        }
    }

    override fun onStart() {
        super.onStart()
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<ParticipantsManagementParams>("content_params")
            ?: throw IllegalStateException("Parameters not found")

        // Re-attaches on every start with this conversation and status filter. A refresh is
        // requested only when the adapter is still empty, so coming back to the screen keeps the
        // list that was already loaded.
        participantsPresenter.attachView(this, params.conversation, params.statuses)
        if (participantsAdapter.items.isEmpty()) {
            participantsPresenter.refresh()
        }
        registerForContextMenu(recyclerView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The chooser sees the result first; super receives it only when processResult returns
        // true.
        if (participantChooser.processResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        participantMenuHelper.onResume(this)
    }

    override fun onPause() {
        // The helper is paused before super, mirroring onResume, where it resumes after super.
        participantMenuHelper.onPause(this)
        super.onPause()
    }

    override fun onStop() {
        // Pairs with attachView in onStart, so the presenter never calls back into a stopped view.
        participantsPresenter.detachView()
        super.onStop()
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        val inflater = requireActivity().menuInflater
        participantMenuHelper.onCreateMenu(requireContext(), menu, inflater)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The helper handles the item first; super is consulted only when the helper returns
        // false.
        return participantMenuHelper.onMenuItemClick(item) || super.onContextItemSelected(item)
    }

    override fun onParticipantsUpdated(diffEvaluator: ManageableParticipantListDiffEvaluator) {
        // Replaces the data without notifying the adapter (false), then lets the diff send
        // fine-grained change events. Swapping first means the adapter already holds the new items
        // when those events fire.
        participantsAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(participantsAdapter)
    }

    override fun onUpdateParticipants() {
        // The presenter asks for the current list, and the view returns the adapter's items as its
        // source.
        participantsPresenter.updateParticipantList(participantsAdapter.items)
    }

    override fun onConversationUpdated(conversationHelper: ConversationHelper) {
        this.conversationHelper = conversationHelper
        participantMenuHelper.setConversationHelper(conversationHelper)
        updateHeaderContent()
    }

    override fun onRefreshing(refreshing: Boolean) {
        // The spinner is only turned on for an empty list, but it can always be turned off. For
        // example, refreshing=true with 5 items is ignored, while refreshing=false always hides
        // the spinner.
        if (participantsAdapter.items.isEmpty() || !refreshing) {
            swipeRefreshLayout.isRefreshing = refreshing
        }
    }

    private fun setupHeader() {
        headerIcon.visibility = View.GONE
        subtitleText.visibility = View.VISIBLE

        // Colors are read from the cursor state once, when the header is built.
        val colors = colorsCursor.state
        titleText.setTextColor(colors.text())
        subtitleText.setTextColor(colors.subtitle())
        appBar.setBackgroundColor(colors.background())
        toolbar.navigationIcon = Utils.tintedDrawable(
            toolbar.context, R.drawable.ic_arrow_back, colors.foreground()
        )
        toolbar.setNavigationOnClickListener {
            closeFragment()
        }
        toolbar.inflateMenu(R.menu.menu_chat_participants)
        MenuTint.colorIcons(toolbar, colors.foreground())
        // Every toolbar menu item click opens the add flow and reports the click as handled.
        toolbar.setOnMenuItemClickListener {
            onAddPeople()
            true
        }
        updateHeaderContent()
    }

    private fun onAddPeople() {
        // A conversation that allows adding opens the group picker titled "add people"; otherwise
        // it opens the single picker titled "invite people".
        val params = if (conversationHelper.isParticipantsAddingAllowed) {
            SelectParticipantsParams.conversationGroup(
                getString(R.string.add_people),
                conversationHelper.conversation
            )
        } else {
            SelectParticipantsParams.conversationSingle(
                getString(R.string.invite_people),
                conversationHelper.conversation
            )
        }
        participantChooser.openChooser(contentSwitcher(), params)
    }

    private fun updateHeaderContent() {
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        // Despite the name, this holds a Boolean: true when this screen lists the statuses equal
        // to ChatParticipantStatuses.blocked(), false for any other status set.
        val paramsD =
            args.getParcelable<ParticipantsManagementParams>("content_params")
                ?.let {
                    it.statuses == ChatParticipantStatuses.blocked()
                } ?: throw IllegalStateException("Parameters not found")
        val params = paramsD
        val addPeopleItem = toolbar.menu.findItem(R.id.add_participants)
        var addPeopleItemVisible = false
        // The add/invite item appears only on the non-blocked list. Adding wins over inviting when
        // both are allowed, and when neither is allowed the item stays hidden.
        if (!params) {
            if (conversationHelper.isParticipantsAddingAllowed) {
                addPeopleItemVisible = true
                addPeopleItem.setTitle(R.string.add_people)
            } else if (conversationHelper.isPeopleInvitationAllowed) {
                addPeopleItemVisible = true
                addPeopleItem.setTitle(R.string.invite_people)
            }
        }
        addPeopleItem.isVisible = addPeopleItemVisible

        // The blocked list gets a fixed title; any other list uses the conversation's own title.
        titleText.text = if (params) {
            getString(R.string.blocked)
        } else {
            conversationHelper.getTitle(requireContext())
        }
        // The count comes from conversationHelper, so it changes only when onConversationUpdated
        // supplies a new helper.
        subtitleText.text =
            getString(R.string.number_of_people, conversationHelper.getParticipantsTotalCount())
    }

    private fun onShowParticipant(participant: ChatParticipant) {
        // Building the params and switching content are wrapped separately, and each failure is
        // logged and swallowed. If building the params fails, getOrNull yields null and no switch
        // is attempted.
        runCatching {
            SwitcherParams.Producer.create(
                ContentTypes.BADGE, ChatParticipantParams(participant),
                buildActivityTransition().slideUp()
            )
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }.isFailure
        }
    }
}
