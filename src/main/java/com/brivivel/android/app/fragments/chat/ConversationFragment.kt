/*
 * A chat screen that layers user blocking, muting and disabled-messaging handling over
 * BaseChatFragment. The layout comes from the ConversationParams stored in the fragment arguments.
 * Block and mute menu items are shown only for direct conversations, and their titles follow the
 * current state. ChatBlocksPresenter is attached in onStart and detached in onStop; while
 * attached, its View callbacks swap the message input for the unblock button and invalidate the
 * options menu so the titles are rebuilt. Block and unblock requests reach the presenter only
 * after a confirmation dialog.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.quadanex.pages.ChildBottomSheetPageCollapsedListener
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.mvp.chat.ChatBlocksPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.zensarix.reductor.Cursor
import javax.inject.Inject

class ConversationFragment : BaseChatFragment(), AppStageInjectable, ChatBlocksPresenter.View,
        ChildBottomSheetPageCollapsedListener {

    /**
     * Filled by component.inject(this) in injectMembers, like settingsCursor below.
     */
    @Inject
    lateinit var chatBlocksPresenter: ChatBlocksPresenter

    @Inject
    lateinit var settingsCursor: Cursor<HubSettings>

    /**
     * Shown in place of the message input when messaging is blocked or disabled; onShowKeyboard
     * checks its visibility.
     */
    private val unblockButton: TextView by bindView(R.id.unblock)
    /**
     * Lazy because requireContext throws until the fragment is attached; it is first resolved when
     * the block title is built in onPrepareOptionsMenu.
     */
    private val blockUserColor by lazy { ContextCompat.getColor(requireContext(), R.color.salmon) }

    /**
     * Throws if the arguments are missing or lack "content_params"; the cast at 45 throws if the
     * params are another ContentParams type. For example, isShowInMeeting = true selects
     * fragment_meeting_chat.
     */
    override fun getLayoutResource() = arguments?.let { args ->
        val params = args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")
        params as ConversationParams
        if (params.isShowInMeeting) R.layout.fragment_meeting_chat else R.layout.fragment_chat
    } ?: throw IllegalStateException("Fragment arguments is empty")

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the host never calls onCreateOptionsMenu or onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_chat, menu)
    }

    /**
     * Group conversations leave both items as inflated from menu_chat. Because
     * invalidateOptionsMenu runs this again, the block title tracks chatBlocksPresenter.isBlocked
     * each time.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        with(conversationHelper) {
            if (isDirectConversation) {
                with(menu.findItem(R.id.block_unblock)) {
                    isVisible = true
                    if (chatBlocksPresenter.isBlocked(opponent)) {
                        setTitle(R.string.unblock_this_user)
                    } else {
                        val title = SpannableString(getString(R.string.chat_block_user))
                        // The span covers the whole title, from 0 to its length, so the block
                        // entry is drawn in the salmon color.
                        title.setSpan(ForegroundColorSpan(blockUserColor), 0, title.length, 0)
                        setTitle(title)
                    }
                }
                with(menu.findItem(R.id.mute_unmute)) {
                    isVisible = true
                    setTitle(if (isMuted) R.string.unmute_conversation else R.string.mute_conversation)
                }
            }
        }
    }

    /**
     * Both handled items return true to consume the click; other ids fall through to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.mute_unmute -> {
            chatPresenter.switchMute()
            true
        }
        R.id.block_unblock -> {
            switchOpponentBlock()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The presenter is bound to the conversation shown now; detaching before super.onStop at
        // 102 stops callbacks while the fragment is stopped.
        chatBlocksPresenter.attachView(this, conversationHelper.conversation)
    }

    override fun onStop() {
        chatBlocksPresenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarTitle.setOnClickListener { onTitleClick() }
    }

    override fun onShowKeyboard() {
        // While the unblock button is visible the message input is hidden, so the base keyboard
        // handling is skipped.
        if (unblockButton.visibility == View.GONE) {
            super.onShowKeyboard()
        }
    }

    override fun onParentBottomSheetCollapsed() {
        recyclerView.scrollToPosition(0)
    }

    /**
     * Callback
     */

    override fun onViewProfile(participant: ChatParticipant) {
        // The logged label separates direct from group conversations before the base class opens
        // the profile.
        Logbook.logChatViewParticipantDetails(
                if (conversationHelper.isDirectConversation)
                    "direct_conversation"
                else "private_group_conversation")
        super.onViewProfile(participant)
    }

    /**
     * ChatBlocksPresenter.View
     */

    override fun onParticipantsBlocked(blockedParticipants: List<ChatParticipant>) {
        val context = requireContext()
        val builder = MaterialDialog.Builder(context)
        // In a direct conversation the one blocked party is expected at index 0, which the unblock
        // dialog passes to the presenter.
        if (conversationHelper.isDirectConversation) {
            messageActionHelper.showMessageInput(false)
            unblockButton.setText(R.string.unblock_this_user)
            unblockButton.setOnClickListener {
                builder.title(R.string.unblock_dialog_title)
                builder.content(R.string.chat_unblock_user_alert)
                builder.negativeText(android.R.string.cancel)
                builder.positiveText(R.string.unblock)
                builder.onPositive { _, _ ->
                    chatBlocksPresenter.unblock(blockedParticipants[0])
                }
                builder.show()
            }
            unblockButton.visibility = View.VISIBLE
            // Rebuilds the menu so the block item now reads as unblock.
            requireActivity().invalidateOptionsMenu()
        } else {
            // The plural form follows the number of blocked participants, and their names are
            // joined with ", " through each one's toString; two participants give something like
            // "A, B".
            val intro = context.resources.getQuantityString(
                    R.plurals.continue_conversation_message, blockedParticipants.size,
                    TextUtils.join(", ", blockedParticipants))
            builder.title(R.string.continue_conversation)
            builder.content(intro)
            builder.negativeText(R.string.leave)
            builder.negativeColorRes(R.color.salmon)
            builder.onNegative { _, _ ->
                chatPresenter.leaveConversation()
            }
            builder.positiveText(R.string.continue_verb)
            builder.onPositive { _, _ ->
                chatBlocksPresenter.ignoreBlocked()
            }
            // The dialog cannot be dismissed, so the user must either leave the conversation or
            // continue with the blocked participants ignored.
            builder.cancelable(false)
            builder.show()
        }
    }

    /**
     * Undoes the direct-conversation branch of onParticipantsBlocked: the input comes back, the
     * button hides and the menu titles refresh.
     */
    override fun onMessagingUnblocked() {
        messageActionHelper.showMessageInput(true)
        unblockButton.visibility = View.GONE
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Unlike the block case, the options menu is not invalidated here; the button calls
     * enableMessaging instead of opening a dialog.
     */
    override fun onMessagingDisabled() {
        recyclerView.smoothScrollToPosition(0)
        messageActionHelper.showMessageInput(false)
        unblockButton.setText(R.string.enable_private_messaging)
        unblockButton.setOnClickListener {
            chatBlocksPresenter.enableMessaging()
        }
        unblockButton.visibility = View.VISIBLE
    }

    override fun setSubtitle(subtitleView: TextView) {
        with(conversationHelper) {
            if (isDirectConversation) {
                val participant = opponent
                // The company and position text built from settings is handed to setValueOrHide
                // together with the subtitle view.
                Utils.setValueOrHide(
                        Utils.getAttendeeCompanyPosition(activity, participant.company,
                                participant.position, settingsCursor.state), subtitleView)
            } else {
                subtitleView.visibility = View.VISIBLE
                // Group conversations always show the subtitle, filled with
                // participantsTotalCount.
                subtitleView.text = getString(R.string.number_of_people, participantsTotalCount)
            }
        }
    }

    /*
    Private
     */

    private fun onTitleClick() {
        // Tapping the toolbar title opens the opponent's profile in a direct conversation and the
        // chat details otherwise.
        with(conversationHelper) {
            if (isDirectConversation) {
                onViewProfile(opponent)
            } else {
                openChatDetails()
            }
        }
    }

    private fun switchOpponentBlock() {
        // The dialog is chosen from the block state at tap time; either confirm only calls the
        // presenter, and any UI change waits for its callbacks.
        val opponent = conversationHelper.opponent
        val builder = MaterialDialog.Builder(requireContext())
        if (chatBlocksPresenter.isBlocked(opponent)) {
            builder.title(R.string.unblock_dialog_title)
            builder.content(R.string.chat_unblock_user_alert)
            builder.negativeText(android.R.string.cancel)
            builder.positiveText(R.string.unblock)
            builder.onPositive { _, _ ->
                chatBlocksPresenter.unblock(opponent)
            }
            builder.show()
        } else {
            builder.title(R.string.block_dialog_title)
            builder.content(R.string.chat_block_user_alert)
            builder.negativeText(android.R.string.cancel)
            builder.positiveText(R.string.block)
            // Only the block confirmation is colored salmon, matching the block menu title.
            builder.positiveColorRes(R.color.salmon)
            builder.onPositive { _, _ ->
                chatBlocksPresenter.block(opponent)
            }
            builder.show()
        }
    }
}
