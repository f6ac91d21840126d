/*
 * Lists a chat's people by name from the base list adapter's items and keeps one highlighted
 * person by id. A tap stores the id, activates the tapped view and passes both the person and the
 * view to the listener. clearParticipantSelection later finds that person's row and redraws it
 * without the highlight.
 */
package com.brivivel.android.app.adapters.chat.participants

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.ChatParticipant

/**
 * The people of a chat to manage; a tap on a row highlights it and reports the person with the
 * row (for the person's menu) until [clearParticipantSelection].
 */
class ManageableParticipantListAdapter : BaseListAdapter<ChatParticipant, ManageableParticipantListAdapter.ParticipantViewHolder>() {

    private var participantClickListener: ((ChatParticipant, View) -> Unit)? = null
    /**
     * Held by id so the highlight is restored on rebind at whatever position the person now has.
     */
    private var selectedId: String? = null

    fun setParticipantClickListener(listener: (ChatParticipant, View) -> Unit) {
        participantClickListener = listener
    }

    fun clearParticipantSelection() {
        // Looked up before the id is cleared; the index is -1 when the person is no longer listed,
        // and then no row is redrawn.
        val index = items.indexOfFirst { it.id == selectedId }
        selectedId = null
        if (index != -1) notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ParticipantViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_participant, parent, false))

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val participant = items[position]
        holder.onBind(participant)
        // Set on every bind because holders are recycled between people.
        holder.itemView.isActivated = participant.id == selectedId
        holder.itemView.setOnClickListener {
            selectedId = participant.id
            it.isActivated = true
            participantClickListener?.invoke(participant, it)
        }
    }

    class ParticipantViewHolder(view: View) : BaseViewHolderKt<ChatParticipant>(view) {
        private val name: TextView = view.findViewById(R.id.participant_name)

        override fun onBind(item: ChatParticipant) {
            name.text = item.name
        }
    }
}
