/*
 * Shows chat participants by name from the base list adapter's items, one layout per row, with a
 * single optional tap callback held by the adapter.
 */
package com.brivivel.android.app.adapters.chat.participants

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.ChatParticipant

/**
 * Chat participants by name; a tap on a row reports the participant.
 */
class ParticipantListAdapter : BaseListAdapter<ChatParticipant, ParticipantListAdapter.ParticipantViewHolder>() {

    /**
     * Null until set; taps before then are ignored.
     */
    private var participantClickListener: ((ChatParticipant) -> Unit)? = null

    fun setParticipantClickListener(listener: (ChatParticipant) -> Unit) {
        participantClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ParticipantViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_participant, parent, false))

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val participant = items[position]
        holder.onBind(participant)
        // The participant is captured at bind, so the callback gets the person this row shows now.
        // The listener is read at tap time, so one set later still applies.
        holder.itemView.setOnClickListener { participantClickListener?.invoke(participant) }
    }

    class ParticipantViewHolder(view: android.view.View) : BaseViewHolderKt<ChatParticipant>(view) {
        private val name: TextView = view.findViewById(R.id.participant_name)

        override fun onBind(item: ChatParticipant) {
            name.text = item.name
        }
    }
}
