/*
 * Lists the user's conversations in a single row type, each with a swipe menu for mute and delete;
 * MenuOwner's openedPosition marks the one row whose menu is shown. swap replaces the rows and
 * closes any open menu, then either redraws everything or leaves the caller to dispatch a
 * ConversationListDiffEvaluator's updates. Row taps and menu buttons call lambdas set through the
 * setters, which do nothing until set.
 */
package com.brivivel.android.app.adapters.chat.conversations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.ConversationMenuCallback
import com.brivivel.android.app.model.chat.Conversation

/**
 * The user's conversations. A swipe opens a row's menu (mute, delete).
 */
class ConversationListAdapter : ConversationMenuCallback.MenuOwner<ConversationListAdapter.Holder>() {

    var items: List<ConversationListItem> = emptyList()
        private set

    private var onClick: (Conversation) -> Unit = {}
    private var onMute: (Conversation) -> Unit = {}
    private var onDelete: (Conversation) -> Unit = {}

    fun swap(newItems: List<ConversationListItem>, notify: Boolean) {
        items = newItems
        openedPosition = RecyclerView.NO_POSITION
        if (notify) notifyDataSetChanged()
    }

    fun setConversationClickListener(listener: (Conversation) -> Unit) {
        onClick = listener
    }

    fun setMuteClickListener(listener: (Conversation) -> Unit) {
        onMute = listener
    }

    fun setDeleteClickListener(listener: (Conversation) -> Unit) {
        onDelete = listener
    }

    /**
     * Every existing row can open its menu. Positions outside the list, such as NO_POSITION (-1)
     * for a holder being removed, return false.
     */
    override fun hasMenu(position: Int): Boolean = position in items.indices

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A row shows its menu only when its position equals openedPosition, so at most one row
        // has an open menu.
        holder.bind(items[position], position == openedPosition)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.conversation_name)
        private val status: TextView = view.findViewById(R.id.conversation_status)
        private val menu: View = view.findViewById(R.id.conversation_menu)
        private val mute: TextView = view.findViewById(R.id.conversation_mute)
        private val delete: View = view.findViewById(R.id.conversation_delete)

        fun bind(item: ConversationListItem, menuOpened: Boolean) {
            val conversation = item.conversation
            name.text = conversation.title
            // Here the status view is just a muted marker: visible when muted and gone otherwise.
            status.visibility = if (item.isMuted) View.VISIBLE else View.GONE
            menu.visibility = if (menuOpened) View.VISIBLE else View.GONE
            mute.setText(if (item.isMuted) R.string.channel_unmute else R.string.channel_mute)
            // The listeners are rebound on every bind, so a recycled holder reports its current
            // conversation.
            itemView.setOnClickListener { onClick(conversation) }
            mute.setOnClickListener { onMute(conversation) }
            delete.setOnClickListener { onDelete(conversation) }
        }
    }
}
