/*
 * Shows the details screen of a chat conversation: a collapsing header with avatar, title and
 * subtitle above a list of rows such as mute, participants and leave. The fragment is the view of
 * ChatDetailsPresenter, attaching in onStart and detaching in onStop, and the presenter calls back
 * with loaded conversations, list diffs, errors and permission prompts. Taps on rows, toolbar
 * items and context menus go either to helper objects (participant menu, participant chooser,
 * avatar editor) or to contentSwitcher navigation, where each step is wrapped in runCatching and
 * logged on failure. Setup order matters: the ConversationHelper from the arguments must exist
 * before the presenter attaches, and the participant menu must exist before the list wires its
 * click listeners.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionSet
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.details.ChatDetailsAdapter
import com.brivivel.android.app.adapters.chat.details.ChatDetailsDiffEvaluator
import com.brivivel.android.app.adapters.chat.details.ChatDetailsItem
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.settings.EditAvatarHelper
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.mvp.chat.ChatDetailsPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.params.ParticipantsManagementParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionBuilders
import com.brivivel.android.app.ui.navigation.transition.FragmentTransitionParams
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.MenuTint
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.images.loadSafe
import com.brivivel.android.app.widget.CollapsibleFrame
import com.brivivel.android.app.widget.CustomCollapsingToolbarLayout
import com.brivivel.android.app.widget.behavior.helpers.ChatDetailsCollapseHelper
import com.brivivel.android.app.widget.behavior.transitions.TextResizeTransition
import com.brivivel.android.app.widget.behavior.transitions.ToolbarBackgroundTransition
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.brivivel.android.app.widget.image.RoundedForegroundImageView
import com.google.android.material.appbar.AppBarLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.zensarix.reductor.Cursor
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.Slide
import timber.log.Timber

/**
 * Fragment for the details of one conversation, opened with ConversationParams and filled through
 * the injected presenter and colorsCursor.
 */
class ChatDetailsFragment: BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable, ChatDetailsPresenter.View {

    private val appBar by bindView<AppBarLayout>(R.id.appbar)

    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val collapsingToolbarLayout by bindView<CustomCollapsingToolbarLayout>(R.id.collapsing_toolbar)

    private val titleText by bindView<TextView>(R.id.title_text_view)

    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)

    private val headerView by bindView<CollapsibleFrame>(R.id.header_view)
    private val headerIcon by bindView<RoundedForegroundImageView>(R.id.avatar_image_view)
    private val headerText by bindView<TextView>(R.id.group_name)
    private val headerEventIcon by bindView<RoundedImageView>(R.id.event_icon)
    private val headerEventText by bindView<TextView>(R.id.event_name)

    private val dividerDrawable by bindDrawable(R.drawable.default_divider)

    /**
     * Created in setupHeader; setSharedElementEnterTransition and onConversationLoaded both use
     * it, so it must be set before either of their callbacks runs.
     */
    private lateinit var collapseHelper: ChatDetailsCollapseHelper

    /**
     * First built from the fragment arguments in onViewCreated, then replaced whenever the
     * presenter reports a freshly loaded conversation.
     */
    private lateinit var conversationHelper: ConversationHelper

    /**
     * Created in setupParticipantMenu; the list's participant click listener is a bound reference
     * to it, so it has to be initialised before setupRecyclerView runs.
     */
    private lateinit var participantMenuHelper: ParticipantMenuHelper

    /**
     * Not private because injectMembers fills it through component.inject, and Dagger field
     * injection cannot write private fields.
     */
    lateinit var presenter: ChatDetailsPresenter

    /**
     * Created with the fragment instance rather than the view, so the same chooser and its result
     * handlers are kept when the view is rebuilt.
     */
    private val participantChooser = ParticipantChooser()

    /**
     * Holds the rows currently shown; the item decorations and onUpdateChatDetails read its items
     * list directly.
     */
    private val detailsAdapter = ChatDetailsAdapter()

    private val editAvatarHelper = EditAvatarHelper()

    /**
     * Builds the transitions used when navigating back to the conversation. Message rows tagged
     * with the shared list name slide and fade in together over 300 ms. When the header is
     * collapsed, only the title is shared. Otherwise the app bar, title and toolbar are shared as
     * well, and a toolbar background transition is added.
     */
    private fun backToChatTransition(builder: FragmentTransitionParams.Builder): FragmentTransitionParams {

        // shared elements enter transitions when returning to the conversation
        // depend on whether the header is collapsed

        val toggleTransition = ChangeTransform().apply {
            // With reparent off, ChangeTransform does not track parent changes of the shared views
            // during the animation.
            reparent = false
        }

        val messageItemsTransition = TransitionSet().apply {
            addTransition(Slide())
            addTransition(Fade(Fade.IN))
            ordering = TransitionSet.ORDERING_TOGETHER
        }.addTarget(getString(R.string.shared_list)).setDuration(300L)

        builder.enterTransition(messageItemsTransition)

        // The collapsed state at the moment of closing selects which branch applies, so the same
        // screen can return with two different shared-element sets.
        if (collapseHelper.isCollapsed) {
            val sharedElementsTransition = TransitionSet().apply {
                addTransition(TextResizeTransition())
                addTransition(toggleTransition)
                addTransition(ChangeBounds())
            }.setDuration(300L)

            builder.sharedElementEnterTransition(sharedElementsTransition)

            builder.addSharedElement(titleText, getString(R.string.shared_title))
        } else {
            val sharedElementsTransition = TransitionSet().apply {
                addTransition(toggleTransition)
                addTransition(TextResizeTransition())
                addTransition(ChangeBounds())
                addTransition(ToolbarBackgroundTransition())
            }.setDuration(300L)

            builder.sharedElementEnterTransition(sharedElementsTransition)

            builder.addSharedElement(appBar, getString(R.string.shared_appbar))
            builder.addSharedElement(titleText, getString(R.string.shared_title))
            builder.addSharedElement(toolbar, getString(R.string.shared_toolbar))
        }

        return builder.build()
    }

    /**
     * Returns the platform MenuItem from Menu.findItem, which is null when the inflated menu has
     * no item with that id.
     */
    private fun findMenuItem(toolbar: Toolbar, @IdRes itemId: Int) = toolbar.menu.findItem(itemId)

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * In the other case it switches content to the conversation screen, with back-to-chat
     * transitions built from the current collapse state. A failure while building the params or
     * while switching is logged and ends the attempt.
     */
    override fun closeFragment() {
        // Opened in its own window over its chat, the details go back to that chat by closing the window.
        if (parentFragmentManager.backStackEntryCount == 0) return super.closeFragment()
        // Reading conversationHelper and building the params are guarded together, so any
        // exception here yields null and skips the switch.
        runCatching {
            val conversation = conversationHelper.conversation

            SwitcherParams.create(
                    contentTypeId = ContentTypes.CONVERSATION,
                    params = ConversationParams(conversation),
                    transitionParams = backToChatTransition(FragmentTransitionParams.Builder())
            )
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }.isSuccess
        }
    }

    /**
     * The avatar helper is attached again here because onStop detaches it, and it needs the
     * fragment when it handles a picked image. Handlers are tried in order: the avatar picker
     * first, then the participant chooser. Only a result that neither consumes reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        editAvatarHelper.attach(this)

        if (editAvatarHelper.handleImagePickResult(requestCode, resultCode, data)) {
            return
        }

        if (participantChooser.processResult(requestCode, resultCode, data)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Always reports the back press as handled, so the host does no default back handling of its
     * own; closeFragment picks the destination.
     */
    override fun onBackPressed(): Boolean {
        closeFragment()
        return true
    }

    /**
     * The adapter's list is replaced first, with move detection off, and only then does the
     * evaluator dispatch its notifications. This way the adapter already holds the new rows when
     * the change events arrive.
     */
    override fun onChatDetailsUpdated(diffEvaluator: ChatDetailsDiffEvaluator) {
        detailsAdapter.swap(diffEvaluator.newItems, detectMoves = false)
        diffEvaluator.applyDiff(detailsAdapter)
    }

    /**
     * The participant menu helper gets the item first; super only sees it when the helper returns
     * false.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean = participantMenuHelper.onMenuItemClick(item)
            || super.onContextItemSelected(item)

    override fun onConversationEditError() {
        Utils.showAlert(context, "Unable to edit conversation")
    }

    /**
     * Leaving ends the whole hosting activity rather than popping just this fragment.
     */
    override fun onConversationLeft() {
        requireActivity().finish()
    }

    /**
     * The currently shown header title is compared before updateHeaderContent overwrites it, so
     * dataChanged is true only when the new conversation's title differs from what was on screen.
     * Only then are the collapse helper's text translations reset, because their layout depends on
     * the title text.
     */
    override fun onConversationLoaded(conversationHelper: ConversationHelper) {
        this.conversationHelper = conversationHelper

        val dataChanged = headerText.text != conversationHelper.getTitle(requireContext())
        updateHeaderContent()

        if (dataChanged) {
            collapseHelper.resetTextTranslations()
        }

        participantMenuHelper.setConversationHelper(conversationHelper)
    }

    /**
     * Every context menu on a registered view is built by the participant menu helper; onStart
     * registers only the recycler view.
     */
    override fun onCreateContextMenu(
            menu: ContextMenu,
            v: View,
            menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        participantMenuHelper.onCreateMenu(requireContext(), menu, requireActivity().menuInflater)
    }

    /**
     * Non-cancelable notice with a single close button; onAny does nothing beyond letting the
     * dialog close.
     */
    override fun onMessagingDisabledByEventOrganizer() {
        MaterialDialog.Builder(requireContext())
                .title(R.string.conversations_list_disabled)
                .content(R.string.conversations_list_disabled_by_organizer_message)
                .negativeText(R.string.close)
                .onAny { _, _ -> }
                .cancelable(false)
                .show()
    }

    /**
     * The caller's enableAction runs only from the positive button. Cancel does nothing, and the
     * dialog cannot be dismissed any other way.
     */
    override fun onMessagingDisabledByUser(enableAction: () -> Unit) {
        MaterialDialog.Builder(requireContext())
                .title(R.string.enable_messaging_dialog_title)
                .content(R.string.enable_messaging_dialog_content)
                .positiveText(R.string.enable)
                .onPositive { _, _ -> enableAction() }
                .negativeText(android.R.string.cancel)
                .onNegative { _, _ -> }
                .cancelable(false)
                .show()
    }

    /**
     * The helper is paused before super.onPause and resumed after super.onResume, so its active
     * period sits inside the fragment's resumed state.
     */
    override fun onPause() {
        participantMenuHelper.onPause(this)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        participantMenuHelper.onResume(this)
    }

    /**
     * Runs after onViewCreated, so conversationHelper is already set from the arguments when the
     * presenter attaches with its conversation.
     */
    override fun onStart() {
        super.onStart()

        presenter.attachView(this, conversationHelper.conversation)
        editAvatarHelper.attach(this)

        registerForContextMenu(recyclerView)
    }

    /**
     * Teardown runs in reverse order of onStart: the avatar helper is detached first, then the
     * presenter.
     */
    override fun onStop() {
        editAvatarHelper.detach()

        presenter.detachView()

        super.onStop()
    }

    /**
     * Hands the presenter the list the adapter currently displays.
     */
    override fun onUpdateChatDetails() {
        presenter.updateChatDetailsList(detailsAdapter.items)
    }

    /**
     * Colour state is read once in setupHeader, where it tints the header, toolbar and menu icons.
     */
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    /**
     * The transition names set here are the same string resources that backToChatTransition uses
     * for targets and shared elements.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // shared elements transition
        appBar.transitionName = getString(R.string.shared_appbar)
        recyclerView.transitionName = getString(R.string.shared_list)
        toolbar.transitionName = getString(R.string.shared_toolbar)
        titleText.transitionName = getString(R.string.shared_title)

        headerView.transitionName = getString(R.string.shared_header)

        // Arguments must hold a ConversationParams under the key content_params. Missing arguments
        // or a missing entry throw IllegalStateException, and any other ContentParams subtype
        // fails the cast.
        conversationHelper = arguments?.let { args ->
            val conversationParams = (args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as ConversationParams
            ConversationHelper(conversationParams.conversation)
        } ?: throw IllegalStateException("Fragment arguments is empty")


        // The participant menu must exist before setupRecyclerView binds
        // participantMenuHelper::onShowMenu.
        setupParticipantMenu()
        setupRecyclerView()

        setupHeader()
    }

    /**
     * Hooks the incoming shared-element transition so that, when it reports the collapsed state,
     * the title crossfade is set to match. The edit menu item is shown only if the header is
     * collapsed and editing is allowed.
     */
    override fun setSharedElementEnterTransition(transition: Any?) {
        super.setSharedElementEnterTransition(transition)

        if (transition is Transition) {
            ChatDetailsCollapseHelper.setTransitionListener(transition) { collapsed ->
                if (isAdded) {
                    collapseHelper.enableTitleCrossfade(collapsed)

                    findMenuItem(toolbar, R.id.edit)?.isVisible = collapsed && conversationHelper.isConversationEditingAllowed()
                }
            }
        }
    }

    /**
     * Wires avatar removal to updateIcon(null) and a new avatar to updateIcon with the picked
     * value. It applies the theme colours, inflates the toolbar menu, creates the collapse helper
     * and fills the header.
     */
    private fun setupHeader() {
        editAvatarHelper.setOnAvatarRemovedAction {
            presenter.updateIcon(null)
        }

        editAvatarHelper.setOnAvatarUpdatedAction {
            presenter.updateIcon(it)
        }

        val cs = colorsCursor.state

        titleText.setTextColor(cs.text())
        headerText.setTextColor(cs.text())
        headerEventText.setTextColor(cs.subtitle())

        appBar.setBackgroundColor(cs.background())
        collapsingToolbarLayout.setContentScrimColor(cs.background())
        toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_arrow_back, cs.foreground())
        toolbar.setTitleTextColor(cs.text())
        toolbar.setNavigationOnClickListener { closeFragment() }

        toolbar.inflateMenu(R.menu.menu_chat_details)
        MenuTint.colorIcons(toolbar, cs.foreground())
        // Every menu click is reported as handled, whether or not onEditItemSelected recognises
        // its id.
        toolbar.setOnMenuItemClickListener {
            onEditItemSelected(it)
            true
        }

        collapseHelper = ChatDetailsCollapseHelper(collapsingToolbarLayout).apply {
            // The title crossfade starts enabled only when no shared-element enter transition was
            // set. Otherwise it is toggled later by the listener in
            // setSharedElementEnterTransition.
            enableTitleCrossfade(sharedElementEnterTransition == null)
        }

        updateHeaderContent()
    }

    /**
     * Opens a rename dialog pre-filled with the current title, which does not accept empty input.
     * The confirmed text goes to presenter.updateTitle, and the dialog's input field, if any, is
     * returned after recolouring.
     */
    private fun onEditTitle(): EditText? {
        val conversation = conversationHelper.conversation

        return MaterialDialog.Builder(requireContext())
                .title(R.string.change_group_name)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input(getString(R.string.enter_new_group_name),
                        conversation.description.title,
                        false) { _, input -> presenter.updateTitle(input) }
                .show()
                .inputEditText?.apply { // hack for colors
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.darth_vader))
                    setHintTextColor(ContextCompat.getColor(requireContext(), R.color.default_text_hint))
                }
    }

    /**
     * Ids other than edit_photo and edit_title are ignored.
     */
    private fun onEditItemSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.edit_photo -> editAvatarHelper.showAvatarActions()
            R.id.edit_title -> onEditTitle()
        }
    }

    /**
     * When enabled is false, takeIf yields null and the Elvis branch shows the invitation-disabled
     * dialog. Otherwise a single-conversation participant chooser opens.
     */
    private fun onInvitePeople(enabled: Boolean) {
        conversationHelper.takeIf { enabled }?.let {
            val params = SelectParticipantsParams.conversationSingle(getString(R.string.invite_people), it.conversation)
            participantChooser.openChooser(contentSwitcher(), params)
        } ?: showInvitationDisabled(MaterialDialog.Builder(requireContext()))
    }

    /**
     * When adding is disabled, the presenter is asked to check messaging permissions instead of
     * opening the chooser.
     */
    private fun onAddParticipants(enabled: Boolean) {
        if (enabled) {
            val params = SelectParticipantsParams.conversationGroup(
                    getString(R.string.add_people),
                    conversationHelper.conversation
            )

            participantChooser.openChooser(contentSwitcher(), params)
        } else {
            presenter.checkMessagingPermissions()
        }
    }

    /**
     * Finishing the activity happens inside the same runCatching, so an exception there also skips
     * building and switching, and is logged.
     */
    private fun onCreateNewConversation(newParticipants: List<ChatParticipant>) {
        runCatching {
            requireActivity().finish()
            SwitcherParams.create(
                    contentTypeId = ContentTypes.CREATE_CONVERSATION,
                    params = CreateConversationParams(
                            participants = newParticipants,
                            fromConversation = conversationHelper.conversation
                    )
            )
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }.isSuccess
        }
    }

    /**
     * A public conversation gets only the channel confirmation text. Other conversations get a
     * title and the conversation confirmation text, and leave runs presenter.leaveConversation.
     */
    private fun onLeaveConversation() {
        MaterialDialog.Builder(requireContext())
                .run {
                    if (conversationHelper.isPublicConversation) {
                        content(R.string.leave_channel_confirmation_text)
                    } else {
                        title(R.string.leave_conversation_question)
                        content(R.string.leave_conversation_confirmation_text)
                    }
                }
                .positiveText(R.string.leave)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.salmon)
                .onPositive { _, _ -> presenter.leaveConversation() }
                .show()
    }

    /**
     * The analytics event is logged before the params are built. It opens the participant's badge
     * screen with a message button and a slide-up activity transition.
     */
    private fun onShowParticipant(chatParticipant: ChatParticipant) {
        runCatching {
            Logbook.logChatViewParticipantDetails("group_chat_details")
            SwitcherParams.create(
                    contentTypeId = ContentTypes.BADGE,
                    params = ChatParticipantParams(
                            participant = chatParticipant,
                            showMessageButton = true
                    ),
                    transitionParams = slideUp(ActivityTransitionBuilders.buildActivityTransition())
            )
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }.isSuccess
        }
    }

    private fun onShowJoinedParticipants() {
        onShowParticipantList(ChatParticipantStatuses.joined())
    }

    private fun onShowBlockedParticipants() {
        onShowParticipantList(ChatParticipantStatuses.blocked())
    }

    /**
     * Both the joined and blocked lists use this path, differing only in the statuses filter
     * passed to the management screen.
     */
    private fun onShowParticipantList(statuses: ChatParticipantStatuses) {
        runCatching {
            SwitcherParams.create(
                    contentTypeId = ContentTypes.MANAGE_CHAT_PARTICIPANTS,
                    params = ParticipantsManagementParams(
                            conversation = conversationHelper.conversation,
                            statuses = statuses
                    )
            )
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }.isSuccess
        }
    }

    /**
     * Block and unblock go straight to the presenter. Closing the menu clears the row highlight in
     * the adapter, and the chooser either adds the picked participants or starts a new
     * conversation with them.
     */
    private fun setupParticipantMenu() {
        participantMenuHelper = ParticipantMenuHelper().apply {
            onBlock = presenter::block
            onUnblock = presenter::unblock
            onViewProfile = { onShowParticipant(it) }

            onMenuClosed = { detailsAdapter.clearParticipantSelection() }

            conversationHelper = this@ChatDetailsFragment.conversationHelper
        }

        participantChooser.apply {
            onAdd = presenter::add
            onCreate = { onCreateNewConversation(it) }
        }
    }

    /**
     * Row taps are wired to presenter calls or to local navigation. Three decorations then shape
     * the list's dividers and spacing by row type.
     */
    private fun setupRecyclerView() {
        detailsAdapter.apply {
            muteClickListener = presenter::switchMute
            leaveClickListener = { onLeaveConversation() }
            participantClickListener = participantMenuHelper::onShowMenu
            seeAllClickListener = { onShowJoinedParticipants() }
            seeBlockedClickListener = { onShowBlockedParticipants() }
            addParticipantClickListener = { onAddParticipants(it) }
            invitePeopleClickListener = { onInvitePeople(it) }
        }

        with(recyclerView) {
            adapter = detailsAdapter

            // Row types choose their divider edges: mute gets a bottom divider, blocked
            // participants a top one, leave both, and every other row none.
            addItemDecoration(DividerItemDecoration(dividerDrawable, DividerItemDecoration.DividerTolerance { itemPosition, _ ->
                val item = detailsAdapter.items[itemPosition]

                when (item) {
                    is ChatDetailsItem.MuteItem -> DividerItemDecoration.Edge.BOTTOM
                    is ChatDetailsItem.BlockedParticipantsItem -> DividerItemDecoration.Edge.TOP
                    is ChatDetailsItem.LeaveItem -> DividerItemDecoration.Edge.BOTH
                    else -> DividerItemDecoration.Edge.NOTHING
                }
            }))
            // The 8dp gap applies to the mute row and to the last participant in a run. For rows
            // [Participant, Participant, Footer], position 0 gives false because the next row is a
            // participant, and position 1 gives true. A participant that is the final row gives
            // false, since size > it + 1 fails.
            addItemDecoration(BetweenItemsDecoration(dpToPx(8), BetweenItemsDecoration.DividerTolerance {
                when (detailsAdapter.items[it]) {
                    is ChatDetailsItem.ParticipantItem -> {
                        detailsAdapter.items.size > it + 1
                                && detailsAdapter.items[it + 1] !is ChatDetailsItem.ParticipantItem
                    }
                    is ChatDetailsItem.MuteItem -> true
                    else -> false
                }}))
            // The wider 16dp gap applies only to the participants footer row.
            addItemDecoration(BetweenItemsDecoration(dpToPx(16), BetweenItemsDecoration.DividerTolerance {
                val item = detailsAdapter.items[it]

                item is ChatDetailsItem.ParticipantsFooterItem
            }))

        }
    }

    /**
     * Refreshes the header from conversationHelper: edit visibility, avatar, avatar delete option,
     * title and subtitle. Both setupHeader and onConversationLoaded call it.
     */
    private fun updateHeaderContent() {
        // toolbar menu

        findMenuItem(toolbar, R.id.edit).isVisible = conversationHelper.isConversationEditingAllowed()

        // icon

        val avatarUrl = conversationHelper.getConversationIconUrl()

        // The same placeholder serves while loading and on error.
        PicassoProvider.get().loadSafe(avatarUrl)
                .placeholder(conversationHelper.getConversationIconPlaceholder(requireContext(), 0))
                .error(conversationHelper.getConversationIconPlaceholder(requireContext(), 0))
                .fit()
                .into(headerIcon)

        // editable
        editAvatarHelper.setShowDeleteOption(avatarUrl != null)

        // open the avatar preview on click
        headerIcon.setOnClickListener {
            // The preview uses the conversation's picture field, not avatarUrl, and a null or
            // blank picture makes the tap do nothing.
            conversationHelper.conversation.description.picture
                    .takeIf { pic -> !pic.isNullOrBlank() }
                    ?.let { showConversationAvatar(it) }
        }

        // title

        val title = conversationHelper.getTitle(requireContext())

        // The same title fills the toolbar title and the expanded header, so the collapse helper
        // can crossfade between them.
        titleText.text = title
        headerText.text = title

        // subtitle

        if (conversationHelper.isPublicConversation) {
            // Public conversations show their purpose with no event icon. Other conversations show
            // the name and icon of the event returned by createdAtEvent.
            headerEventIcon.visibility = View.GONE

            headerEventText.text = conversationHelper.purpose
        } else {
            headerEventIcon.visibility = View.VISIBLE

            headerEventText.text = conversationHelper.createdAtEvent().name

            PicassoProvider.get()
                    .loadSafe(conversationHelper.createdAtEvent().icon)
                    .placeholder(R.drawable.placeholder_event)
                    .error(R.drawable.placeholder_event)
                    .fit()
                    .into(headerEventIcon)
        }
    }

    /**
     * Parses the URL into a Uri and opens the image preview screen, with a transition anchored on
     * the header avatar view. Failures while building or switching are logged.
     */
    private fun showConversationAvatar(avatarUrl: String) {
        runCatching {
            SwitcherParams(
                    contentTypeId = ContentTypes.IMAGE_PREVIEW,
                    params = ImagePreviewParams(
                            imageUri = Uri.parse(avatarUrl)
                    ),
                    transitionParams = imagePreview(
                            builder = ActivityTransitionBuilders.buildActivityTransition(),
                            previewView = headerIcon
                    )
            )
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }.isSuccess
        }
    }

    override fun getLayoutResource() = R.layout.fragment_chat_details

    /**
     * The fragment supplies its own toolbar from the layout, with navigation and menu set up in
     * setupHeader.
     */
    override fun hideSystemToolbar() = true

    override fun startInModalMode() = true
}
