/*
 * onCreate reads the conversation from the arguments into a ConversationHelper. onViewCreated
 * wires the views, shows that conversation and only then attaches the ChatPresenter, which reports
 * back through onConversationUpdated, onMessagesLoaded and onConversationLeft. Each update
 * replaces the helper, and openChatDetails reads the latest one. The presenter is detached in
 * onDestroyView, and subclasses supply the subtitle.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.ChatMessage
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.chat.ChatPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.binding.bindView

/**
 * A chat screen: the title and subtitle of the conversation, its messages (newest at the bottom)
 * and the input that sends the user's messages.
 */
abstract class BaseChatFragment : BaseAppFragmentKt(), ChatPresenter.View {

    /**
     * No assignment appears here: it must be set from outside before onViewCreated, which sends
     * messages through it and attaches it.
     */
    lateinit var chatPresenter: ChatPresenter

    lateinit var conversationHelper: ConversationHelper

    /**
     * Made anew in each onViewCreated, because it wraps that view's input panel.
     */
    lateinit var messageActionHelper: MessageActionHelper

    protected val toolbarTitle: TextView by bindView(R.id.title_text_view)
    private val toolbarSubtitle: TextView by bindView(R.id.subtitle_text_view)
    protected val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val inputPanel: View by bindView(R.id.message_input_panel)
    private val messageInput: EditText by bindView(R.id.message_input)
    private val sendButton: View by bindView(R.id.send_button)

    private val adapter = MessagesAdapter()

    /** The subtitle under the conversation's name. */
    abstract fun setSubtitle(subtitleView: TextView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Params of another type, or none under content_params, end in the exception, so the
        // screen cannot be created without a conversation.
        val params = arguments?.getParcelable<ContentParams>("content_params") as? ConversationParams
                ?: throw IllegalStateException("Parameters not found")
        conversationHelper = ConversationHelper(params.conversation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageActionHelper = MessageActionHelper(inputPanel)
        // The layout's loading overlay belongs to the new-chat screen; a chat shows its messages.
        view.findViewById<View>(R.id.progress_wheel)?.visibility = View.GONE
        // reverseLayout true puts position 0 at the bottom, which is where scrollToPosition(0) in
        // onMessagesLoaded and onShowKeyboard goes.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        recyclerView.adapter = adapter
        messageInput.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onShowKeyboard() }
        sendButton.setOnClickListener {
            val text = messageInput.text.toString()
            // Blank input is not sent and stays in the field; sent text is trimmed, e.g. "  hi "
            // goes as "hi".
            if (text.isNotBlank()) {
                chatPresenter.sendMessage(text.trim())
                messageInput.setText("")
            }
        }
        // Shows the conversation from the arguments before the presenter starts sending its
        // updates.
        onConversationUpdated(conversationHelper)
        chatPresenter.attachView(this, conversationHelper.conversation)
    }

    override fun onDestroyView() {
        chatPresenter.detachView()
        super.onDestroyView()
    }

    /** The keyboard opened: the newest message is shown. */
    open fun onShowKeyboard() {
        recyclerView.scrollToPosition(0)
    }

    override fun onConversationUpdated(conversationHelper: ConversationHelper) {
        // Keeps the newest helper, so openChatDetails and subclasses read the current
        // conversation.
        this.conversationHelper = conversationHelper
        toolbarTitle.text = conversationHelper.conversation.title
        setSubtitle(toolbarSubtitle)
        // The options menu is rebuilt so its items match the updated conversation.
        activity?.invalidateOptionsMenu()
    }

    override fun onMessagesLoaded(messages: List<ChatMessage>) {
        // The whole list is replaced and redrawn, with no per-item diffing.
        adapter.messages = messages
        adapter.notifyDataSetChanged()
        recyclerView.scrollToPosition(0)
    }

    override fun onConversationLeft() {
        // A chat shown in the drawer's window (from Channels) goes back; the chat's own window closes.
        if (activity is BaseNavigationDrawerActivity) closeFragment() else activity?.finish()
    }

    open fun onViewProfile(participant: ChatParticipant) {
        switchContent { SwitcherParams.create(ContentTypes.BADGE, ChatParticipantParams(participant, false)) }
    }

    /** The conversation's details: mute, people, name and picture, leave. */
    fun openChatDetails() {
        val conversation = conversationHelper.conversation
        switchContent { SwitcherParams.create(ContentTypes.CHAT_DETAILS, ConversationParams(conversation)) }
    }

    /**
     * Shows only each message's text, in plain TextViews made in code, one view type for all rows.
     */
    private class MessagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var messages: List<ChatMessage> = emptyList()

        override fun getItemCount() = messages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // END gravity lines every message's text up against the end edge of the row.
            text.gravity = Gravity.END
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = messages[position].text
        }
    }
}
