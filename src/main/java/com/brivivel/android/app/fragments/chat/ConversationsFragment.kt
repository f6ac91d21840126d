/*
 * Shows the user's list of conversations and passes the user's actions back to the
 * ConversationListPresenter that feeds it. The presenter is attached in onStart and detached in
 * onStop, and while attached it pushes list diffs, load status and messaging state into the view
 * callbacks. The messagingState field is shared by the empty-state views, the options menu and the
 * conversation creation flow, so each of them follows the last state the presenter reported.
 * Creating a conversation goes through a participant chooser whose result comes back via
 * onActivityResult, and then through the content switcher to the creation screen.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.ConversationMenuCallback
import com.brivivel.android.app.adapters.chat.conversations.ConversationListAdapter
import com.brivivel.android.app.adapters.chat.conversations.ConversationListDiffEvaluator
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.data.reductor.meta.ConversationListStatus
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.chat.ConversationListPresenter
import com.brivivel.android.app.mvp.chat.MessagingState
import com.brivivel.android.app.mvp.chat.MessagingState.*
import com.brivivel.android.app.mvp.chat.isDisabled
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.transition.buildActivityTransition
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.MenuTint
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.BrivivelButton
import com.brivivel.android.app.widget.CustomMultilineCollapsingToolbarLayout
import com.brivivel.android.app.widget.behavior.FixAppBarLayoutBehavior
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener
import com.brivivel.android.app.widget.recyclerview.swipe.AdvancedItemTouchHelper
import com.google.android.material.appbar.AppBarLayout
import com.zensarix.reductor.Cursor

import javax.inject.Inject

import timber.log.Timber

/**
 * A modal screen with its own toolbar that lists conversations, reacts to presenter callbacks and
 * routes user actions to the presenter or the content switcher.
 */
class ConversationsFragment :
    BaseAppFragmentKt(),
    ConversationListPresenter.View,
    AppStageInjectable,
    ParametrizedFragment
{

    @Inject
    lateinit var conversationsPresenter: ConversationListPresenter
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val appBarLayout: AppBarLayout by bindView(R.id.appbar)
    private val collapsingToolbarLayout: CustomMultilineCollapsingToolbarLayout by bindView(R.id.collapsing_toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_layout)
    private val emptyView: View by bindView(R.id.empty)
    private val emptyTitle: TextView by bindView(R.id.empty_title)
    private val emptyMessage: TextView by bindView(R.id.empty_message)
    private val emptyButton: BrivivelButton by bindView(R.id.empty_button)

    private lateinit var conversationsLayoutManager: LinearLayoutManager
    private lateinit var conversationMenuHelper: AdvancedItemTouchHelper

    private val conversationsAdapter = ConversationListAdapter()
    private val participantChooser = ParticipantChooser()

    // Holds the latest presenter-reported state. Until the first report, this default hides the
    // new conversation menu item, and onCreateConversation returns false.
    private var messagingState = MESSAGING_ENABLED_CONTAINER_LEVEL

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_conversations, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    // Tints the toolbar icons from the current colors and decides whether the new conversation
    // item shows, from messagingState and the adapter contents.
    override fun onPrepareOptionsMenu(menu: Menu) {
        val colors = colorsCursor.state
        super.onPrepareOptionsMenu(menu)
        val foregroundColor = colors.run {
            if (messagingState.isDisabled()) {
                // With ratio 0.2 the result is 80% background and 20% foreground, so icons look
                // dimmed while messaging is disabled.
                ColorUtils.blendARGB(background(), foreground(), 0.2f)
            } else {
                foreground()
            }
        }
        MenuTint.colorIcons(toolbar, foregroundColor)
        // Visible only outside container-level messaging and only when at least one conversation
        // is listed. For example, MESSAGING_DISABLED_BY_USER with three items shows the item, and
        // tapping it opens the enable dialog.
        menu.findItem(R.id.new_conversation).isVisible = messagingState != MESSAGING_ENABLED_CONTAINER_LEVEL && !conversationsAdapter.items.isEmpty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // Passes on the Boolean from onCreateConversation, which is false in container-level
            // state.
            R.id.new_conversation -> onCreateConversation()
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_conversations
    }

    override fun getParams(): ContentParams {
        return super<ParametrizedFragment>.getParams()
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.private_messages)
    }

    override fun startInModalMode(): Boolean {
        return true
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The chooser gets the result first; super only sees results that the chooser reports it
        // did not handle.
        if (!participantChooser.processResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // The toolbar and list are set up first, then the swipe menu helper is attached to the same
    // RecyclerView. Both lateinit fields are set here, before the presenter is attached in
    // onStart.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        // make a conversation menu helper.
        conversationMenuHelper = ConversationMenuCallback().attach()
        // open conversation creation once participants are chosen.
        participantChooser.setOnCreate(this::onCreateConversation)
    }

    override fun onStart() {
        super.onStart()
        // Presenter callbacks such as onConversationsUpdated are only expected between this call
        // and detachView in onStop, when the views and helpers already exist.
        conversationsPresenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when nothing is shown, so coming back to a populated list keeps it as it
        // is.
        if (conversationsAdapter.items.isEmpty()) {
            conversationsPresenter.refresh()
        }
        // restore the item listener of an already shown chat selector
        ChatSelectorBottomSheet.find(fragmentManager!!)?.setOnItemClick { showParticipantChooser(it) }
    }

    override fun onPause() {
        // Closes any swiped-open item menu so it is not left open when the screen returns.
        conversationMenuHelper.closeOpened()
        super.onPause()
    }

    override fun onStop() {
        conversationsPresenter.detachView()
        super.onStop()
    }

    override fun onConversationsUpdated(diffEvaluator: ConversationListDiffEvaluator) {
        // Records, before the data changes, whether the list is at its top.
        // findFirstVisibleItemPosition gives -1 when no item is laid out, so an empty list yields
        // false here.
        val firstVisibleChanged :Boolean = conversationsLayoutManager.findFirstVisibleItemPosition() == 0

        // The adapter's items are replaced first, and the evaluator then applies its computed
        // changes to the same adapter.
        conversationsAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(conversationsAdapter)
        // An empty result swaps the list for the empty view. Otherwise the list is shown and any
        // open item menu is closed, because its row may have moved or changed.
        if (diffEvaluator.newItems.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE
            swipeRefreshLayout.visibility = View.VISIBLE
            conversationMenuHelper.closeOpened()
        }

        // Keeps a user who was at the top seeing the newest rows, for example a conversation
        // inserted at position 0. A user scrolled further down keeps their position.
        if (firstVisibleChanged) {
            recyclerView.scrollToPosition(0)
        }

        // The new conversation item depends on whether the list is empty, so the menu is rebuilt
        // after every update.
        activity?.invalidateOptionsMenu()
    }

    // Maps the presenter's load status to the UI.
    override fun onStateChanged(status: ConversationListStatus) {
        when (status) {
            ConversationListStatus.LOADING -> {
                // The spinner appears only for an initial load, not over rows that are already
                // shown.
                if (conversationsAdapter.items.isEmpty()) {
                    swipeRefreshLayout.isRefreshing = true
                }
            }
            ConversationListStatus.IDLE -> {
                swipeRefreshLayout.isRefreshing = false
            }
            ConversationListStatus.RELOADING -> {
                // Hands the currently shown items back to the presenter so it can recompute them.
                conversationsPresenter.updateConversations(conversationsAdapter.items)
            }
            ConversationListStatus.ERROR -> {
                // Shows an alert and leaves the current list and spinner state unchanged.
                Utils.showAlert(activity, getString(R.string.can_not_load_conversations))
            }
        }
    }

    // Builds switcher params for the conversation, with a transition tied to its event id. A
    // failure in building the params is logged and nothing switches. A failure in switching is
    // logged too, so neither step throws out of this callback.
    override fun onOpenConversation(conversation: Conversation, showEventLabel: Boolean) {
        SwitcherParams.Producer
            .runCatching {
                create(
                    ContentTypes.CONVERSATION,
                    ConversationParams(conversation, showEventLabel),
                    buildActivityTransition()
                        .eventId(conversation.event.id)
                        .build()
                )
            }
            .onFailure {
                Timber.e(it, "Failed to get switcher params")
            }
            .getOrNull()
            ?.let { params ->
                contentSwitcher().runCatching { switchContent(params) }.onFailure {
                    Timber.e(it, "Failed to switch to [$params]")
                }
            }
    }

    override fun onInvalidateConversations() {
        // Same as the RELOADING status: the presenter recomputes from the items now shown.
        conversationsPresenter.updateConversations(conversationsAdapter.items)
    }

    // Stores the state and rebuilds the empty view's title, message and button to match it. The
    // menu is then invalidated because the item's visibility and icon tint depend on this state.
    override fun onMessagingStateUpdated(state: MessagingState) {
        messagingState = state
        when (state) {
            MESSAGING_ENABLED_CONTAINER_LEVEL -> {
                emptyTitle.setText(R.string.conversations_list_empty_container_level)
                emptyButton.visibility = View.GONE
                emptyMessage.visibility = View.VISIBLE
                emptyMessage.setText(R.string.conversations_list_empty_container_level_message)
            }
            MESSAGING_ENABLED_EVENT_LEVEL,
            MESSAGING_GROUP_ENABLED,
            MESSAGING_DIRECT_ENABLED -> {
                emptyTitle.setText(R.string.conversations_list_empty_event_level)
                emptyMessage.visibility = View.GONE
                emptyButton.visibility = View.VISIBLE
                emptyButton.text = getString(R.string.start_messaging)
                // In every messaging-enabled state apart from container level, the empty-view
                // button starts the same creation flow as the menu item.
                emptyButton.setOnClickListener { onCreateConversation() }
            }
            MESSAGING_DISABLED_BY_USER -> {
                emptyTitle.setText(R.string.conversations_list_disabled)
                emptyMessage.visibility = View.GONE
                emptyButton.visibility = View.VISIBLE
                emptyButton.text = getString(R.string.enable_private_messaging)
                // Here the button enables messaging directly, with no confirmation dialog.
                emptyButton.setOnClickListener { conversationsPresenter.enableMessaging() }
            }
            MESSAGING_DISABLED_BY_EVENT_ORGANIZER -> {
                emptyTitle.setText(R.string.conversations_list_disabled)
                emptyButton.visibility = View.GONE
                emptyMessage.visibility = View.VISIBLE
                emptyMessage.setText(R.string.conversations_list_disabled_by_organizer_message)
            }
        }
        requireActivity().invalidateOptionsMenu()
    }

    // Chooses the creation flow from messagingState. Event level lets the user pick direct or
    // group; direct-only and group-only go straight to the matching chooser; each disabled state
    // shows a dialog. It returns true when one of these ran, and false only for container level,
    // which falls to the else branch.
    private fun onCreateConversation(): Boolean {
        when (messagingState) {
            MESSAGING_ENABLED_EVENT_LEVEL -> {
                showConversationCreationMenu()
            }
            MESSAGING_DIRECT_ENABLED -> {
                showSinglePersonChooser(participantChooser)
            }
            MESSAGING_GROUP_ENABLED -> {
                showGroupChooser(participantChooser)
            }
            MESSAGING_DISABLED_BY_USER -> {
                MaterialDialog.Builder(requireContext())
                    .apply {
                        val presenter = conversationsPresenter
                        title(R.string.enable_messaging_dialog_title)
                        content(R.string.enable_messaging_dialog_content)
                        positiveText(R.string.enable)
                        onPositive { _, _ ->
                            presenter.enableMessaging()
                        }
                        negativeText(android.R.string.cancel)
                        // The negative button only closes the dialog.
                        onNegative { _, _ -> }
                        // The dialog cannot be dismissed from outside its buttons, so the user has
                        // to answer it.
                        cancelable(false)
                    }.show()
            }
            MESSAGING_DISABLED_BY_EVENT_ORGANIZER -> {
                MaterialDialog.Builder(requireContext())
                    .apply {
                        title(R.string.conversations_list_disabled)
                        content(R.string.conversations_list_disabled_by_organizer_message)
                        negativeText(R.string.close)
                        // Any button only closes this informational dialog.
                        onAny { _, _ -> }
                        cancelable(false)
                    }.show()
            }
            else -> {
                return false
            }
        }
        return true
    }

    // Offers direct and group options in a bottom sheet. The click listener set here is lost if
    // the sheet is recreated, which is why onResume sets it again on a sheet found in the fragment
    // manager.
    private fun showConversationCreationMenu() {
        val items = arrayListOf(ChatSelectorItem.Direct, ChatSelectorItem.Group)
        ChatSelectorBottomSheet
            .show(fragmentManager!!, items)
            .setOnItemClick {
                showParticipantChooser(it)
            }
    }

    // Maps the chosen sheet item to the matching chooser, which shares the fragment's
    // participantChooser.
    private fun showParticipantChooser(selectedItem: ChatSelectorItem) {
        when(selectedItem) {
            is ChatSelectorItem.Group -> showGroupChooser(participantChooser)
            is ChatSelectorItem.Direct -> showSinglePersonChooser(participantChooser)
        }
    }

    private fun showSinglePersonChooser(chooser: ParticipantChooser) {
        // Opens the chooser in single-selection mode, titled for a private message.
        chooser.openChooser(contentSwitcher(), SelectParticipantsParams.single(getString(R.string.private_message)))
    }

    private fun showGroupChooser(chooser: ParticipantChooser) {
        // Opens the chooser in group-selection mode.
        chooser.openChooser(contentSwitcher(), SelectParticipantsParams.group(getString(R.string.select_people)))
    }

    // Called with the chosen participants. It opens the creation screen for them, with the same
    // two-step, log-on-failure handling as onOpenConversation.
    private fun onCreateConversation(participants: List<ChatParticipant>) {
        SwitcherParams.Producer
            .runCatching {
                create(
                    ContentTypes.CREATE_CONVERSATION,
                    CreateConversationParams(participants)
                )
            }
            .onFailure {
                Timber.e(it, "Failed to get switcher params")
            }
            .getOrNull()
            ?.let { params ->
                contentSwitcher().runCatching { switchContent(params) }.onFailure {
                    Timber.e(it, "Failed to switch to [$params]")
                }
            }
    }

    // Asks for confirmation before deleting. Only on confirmation is the open item menu closed and
    // the presenter asked to clear the conversation; cancelling changes nothing.
    private fun onDeleteConversation(conversation: Conversation) {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.delete_conversation_dialog_title)
            content(R.string.delete_conversation_dialog_message)
            positiveColorRes(R.color.salmon)
            negativeText(android.R.string.cancel)
            positiveText(R.string.delete)
            onPositive { _, _ ->
                conversationMenuHelper.closeOpened()
                conversationsPresenter.clear(conversation)
            }
        }.show()
    }

    // Closes the swiped menu first, then lets the presenter toggle the mute state.
    private fun onMuteConversation(conversation: Conversation) {
        conversationMenuHelper.closeOpened()
        conversationsPresenter.switchMute(conversation)
    }

    private fun setupRecyclerView() {
        // onConversationsUpdated uses this layout manager to read the first visible position.
        conversationsLayoutManager = LinearLayoutManager(context)
        // Puts the refresh spinner's start offset at 0 and keeps the current end offset.
        swipeRefreshLayout.setProgressViewOffset(
            true,
            0,
            swipeRefreshLayout.progressViewEndOffset
        )
        // Pull-to-refresh asks the presenter to reload the list.
        val presenter = conversationsPresenter
        swipeRefreshLayout.setOnRefreshListener {
            presenter.refresh()
        }

        recyclerView.apply {
            layoutManager = conversationsLayoutManager
            scrollToPosition(conversationsLayoutManager.findFirstVisibleItemPosition())

            // Row clicks open the conversation through the presenter, and the mute and delete
            // actions route to the handlers above.
            conversationsAdapter.apply {
                setConversationClickListener { conversation ->
                    presenter.openConversation(conversation)
                }
                setMuteClickListener(this@ConversationsFragment::onMuteConversation)
                setDeleteClickListener(this@ConversationsFragment::onDeleteConversation)
            }
            adapter = conversationsAdapter

            // When this listener triggers, the next page is requested from the presenter.
            addOnScrollListener(object : LoadMoreScrollListener(
                20,
                conversationsLayoutManager
            ) {
                override fun loadMore() {
                    presenter.loadMore()
                }
            })
        }
    }

    private fun setupToolbar() {
        // Reads the color state once, so the toolbar keeps the colors that were set at view
        // creation.
        colorsCursor.state.let { colors ->
            baseActivity.setSupportActionBar(toolbar)

            FixAppBarLayoutBehavior.disableDragGestures(appBarLayout)
            collapsingToolbarLayout.apply {
                title = getTitle(requireContext())
                setBackgroundColor(colors.background())
                setCollapsedTitleTextColor(colors.text())
                setExpandedTitleColor(colors.text())
                setContentScrimColor(colors.background())
            }
            toolbar.apply {
                navigationIcon = Utils.tintedDrawable(context, R.drawable.ic_arrow_back, colors.foreground())
                // The back arrow closes this fragment.
                setNavigationOnClickListener { closeFragment() }
            }
        }
    }

    // Wraps the callback in a touch helper attached to this fragment's RecyclerView. The view must
    // exist, so this runs only from onViewCreated.
    private fun ConversationMenuCallback.attach(): AdvancedItemTouchHelper {
        return AdvancedItemTouchHelper(this).apply {
            attachToRecyclerView(recyclerView)
        }
    }

}
