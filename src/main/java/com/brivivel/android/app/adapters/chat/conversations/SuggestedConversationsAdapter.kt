/*
 * Shows suggested conversations from the base list adapter's items, inflating each row from one
 * layout and filling it through the holder. At bind time each row gets a tap listener that calls
 * the adapter's single optional callback. The callback is read only when the tap happens, so one
 * set after binding still receives taps.
 */
package com.brivivel.android.app.adapters.chat.conversations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.brivivel.android.app.adapters.base.BaseViewHolderKt

/**
 * Suggested conversations by title and participant count; a tap reports the suggestion.
 */
class SuggestedConversationsAdapter : BaseListAdapter<SuggestedConversationListItem, SuggestedConversationsAdapter.Holder>() {

    /**
     * Null until setOnSuggestionClick is called; a tap before then does nothing.
     */
    private var onSuggestionClick: ((SuggestedConversationListItem) -> Unit)? = null

    fun setOnSuggestionClick(listener: (SuggestedConversationListItem) -> Unit) {
        onSuggestionClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_suggested_conversation, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.onBind(item)
        // The item captured here is the one bound at this position, and each rebind replaces the
        // listener, so a recycled row reports the item it shows now.
        holder.itemView.setOnClickListener { onSuggestionClick?.invoke(item) }
    }

    class Holder(view: View) : BaseViewHolderKt<SuggestedConversationListItem>(view) {
        private val title: TextView = view.findViewById(R.id.title_text_view)
        private val subtitle: TextView = view.findViewById(R.id.subtitle_text_view)

        override fun onBind(item: SuggestedConversationListItem) {
            title.text = item.conversation.title
            // The participant count is the format argument of the number_of_people text.
            subtitle.text = context.getString(R.string.number_of_people, item.conversation.participantsCount)
        }
    }
}
