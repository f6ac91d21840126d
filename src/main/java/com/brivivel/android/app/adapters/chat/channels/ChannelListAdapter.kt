/*
 * Shows a mixed list of group title rows and channel rows, with at most one channel's swipe menu
 * open, tracked through MenuOwner's openedPosition. swap replaces all rows: either it redraws
 * everything, or with notify false the caller dispatches a ChannelListDiffEvaluator's updates.
 * Taps on a row and on its mute or leave buttons go to lambdas set through the setters, and these
 * do nothing until set.
 */
package com.brivivel.android.app.adapters.chat.channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.ConversationMenuCallback
import com.brivivel.android.app.model.chat.Conversation

/**
 * The event's channels: joined ones first, then group titles and the channels still to join. A
 * swipe opens a joined channel's menu (mute, leave).
 */
class ChannelListAdapter : ConversationMenuCallback.MenuOwner<RecyclerView.ViewHolder>() {

    var items: List<ChannelListItem> = emptyList()
        private set

    private var onClick: (Conversation) -> Unit = {}
    private var onMute: (Conversation) -> Unit = {}
    private var onLeave: (Conversation) -> Unit = {}

    /**
     * Any open menu closes because openedPosition is reset without its own notify, since the rows
     * are redrawn or diffed afterwards. With notify false, the view keeps the old rows until the
     * caller dispatches updates.
     */
    fun swap(newItems: List<ChannelListItem>, notify: Boolean) {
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

    fun setLeaveClickListener(listener: (Conversation) -> Unit) {
        onLeave = listener
    }

    /**
     * Only joined channels have a menu. Group rows, positions out of range and channels that still
     * require joining return false, which disables their swipe.
     */
    override fun hasMenu(position: Int): Boolean =
            (items.getOrNull(position) as? EventChannel)?.conversationHelper?.isJoinRequired == false

    override fun getItemCount() = items.size

    /**
     * Any item that is not an EventChannel gets the group layout.
     */
    override fun getItemViewType(position: Int) = if (items[position] is EventChannel) TYPE_CHANNEL else TYPE_GROUP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_CHANNEL) {
            ChannelHolder(inflater.inflate(R.layout.item_channel, parent, false))
        } else {
            // The root of item_channel_group must be a TextView, because onBindViewHolder casts
            // itemView to one.
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_channel_group, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is EventChannel -> (holder as ChannelHolder).bind(item, position == openedPosition)
            is ChannelListItem.GroupItem -> (holder.itemView as TextView).setText(item.titleRes)
        }
    }

    private inner class ChannelHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.channel_name)
        private val status: TextView = view.findViewById(R.id.channel_status)
        private val menu: View = view.findViewById(R.id.channel_menu)
        private val mute: TextView = view.findViewById(R.id.channel_mute)
        private val leave: View = view.findViewById(R.id.channel_leave)

        fun bind(channel: EventChannel, menuOpened: Boolean) {
            val helper = channel.conversationHelper
            val conversation = helper.conversation
            name.text = conversation.title
            // Join-required takes precedence over muted, so a channel that is not joined always
            // shows the join status.
            status.setText(when {
                helper.isJoinRequired -> R.string.channel_join_required
                helper.isMuted -> R.string.channel_muted
                else -> R.string.channel_joined
            })
            // Rebinding is what shows or hides the menu: openMenu and closeMenu only notify
            // positions, and this line then reads the result.
            menu.visibility = if (menuOpened) View.VISIBLE else View.GONE
            mute.setText(if (helper.isMuted) R.string.channel_unmute else R.string.channel_mute)
            // The listeners are set again on every bind, so a recycled holder reports the
            // conversation bound last. The lambdas are read at tap time, so setters called later
            // still apply.
            itemView.setOnClickListener { onClick(conversation) }
            mute.setOnClickListener { onMute(conversation) }
            leave.setOnClickListener { onLeave(conversation) }
        }
    }

    private companion object {
        const val TYPE_GROUP = 0
        const val TYPE_CHANNEL = 1
    }
}
