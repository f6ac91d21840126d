/*
 * Lays out a chat's detail rows from the sealed item list, with a switch layout for the mute row
 * and a plain row layout for every other kind. Because holders are recycled across kinds, binding
 * first resets the shared view state (activation, enabled, alpha, subtitle) and then sets it for
 * the row's kind. Taps go to the public listener properties, which default to no-ops. swap does
 * not announce changes itself: the caller builds a ChatDetailsDiffEvaluator from the old and new
 * lists and applies it here. The highlighted person is tracked by id across rebinds.
 */
package com.brivivel.android.app.adapters.chat.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.ChatParticipant

/**
 * The rows of a chat's details ([ChatDetailsItem]); each kind of row reports its tap to its
 * listener. A tapped person stays highlighted (for the person's menu) until
 * [clearParticipantSelection].
 */
class ChatDetailsAdapter : RecyclerView.Adapter<ChatDetailsAdapter.RowViewHolder>() {

    /**
     * Only swap writes this, so the rows shown are always the last list passed to swap.
     */
    var items: List<ChatDetailsItem> = emptyList()
        private set

    var muteClickListener: () -> Unit = {}
    var leaveClickListener: () -> Unit = {}
    var participantClickListener: (ChatParticipant, View) -> Unit = { _, _ -> }
    var seeAllClickListener: () -> Unit = {}
    var seeBlockedClickListener: () -> Unit = {}
    /**
     * The add and invite listeners receive the row's enabled flag, so the screen decides what a
     * tap on a dimmed row does.
     */
    var addParticipantClickListener: (Boolean) -> Unit = {}
    var invitePeopleClickListener: (Boolean) -> Unit = {}

    /**
     * Id of the person tapped last; kept by id rather than position so the highlight stays with
     * the person when rows move.
     */
    private var selectedId: String? = null

    /**
     * Replaces the rows; the caller then tells the changes ([ChatDetailsDiffEvaluator], which
     * finds moved rows when made with [detectMoves]).
     */
    @Suppress("UNUSED_PARAMETER")
    fun swap(newItems: List<ChatDetailsItem>, detectMoves: Boolean) {
        // The copy keeps later changes to the caller's list from altering the rows shown. Nothing
        // is redrawn until the caller dispatches the diff, and the flag is not read here.
        items = newItems.toList()
    }

    fun clearParticipantSelection() {
        // The row is found before the id is cleared, because afterwards no row would match. If the
        // person is no longer listed, index is -1 and nothing is redrawn.
        val index = items.indexOfFirst { it is ChatDetailsItem.ParticipantItem && it.participant.id == selectedId }
        selectedId = null
        if (index != -1) notifyItemChanged(index)
    }

    override fun getItemCount() = items.size

    /**
     * Only the mute row uses the switch layout.
     */
    override fun getItemViewType(position: Int) = if (items[position] is ChatDetailsItem.MuteItem) TYPE_SWITCH else TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val layout = if (viewType == TYPE_SWITCH) R.layout.item_chat_details_switch else R.layout.item_chat_details_row
        return RowViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val item = items[position]
        val res = holder.itemView.resources
        // Reset before the when, because a recycled holder keeps whatever its previous row set.
        holder.itemView.isActivated = false
        holder.itemView.isEnabled = true
        holder.itemView.alpha = 1f
        holder.subtitle.visibility = View.GONE
        when (item) {
            is ChatDetailsItem.MuteItem -> {
                holder.title.setText(R.string.chat_details_mute)
                // The listener is detached before isChecked is set, so restoring the state on bind
                // does not fire muteClickListener; it is attached again after.
                holder.switch?.setOnCheckedChangeListener(null)
                holder.switch?.isChecked = item.muted
                holder.switch?.setOnCheckedChangeListener { _, _ -> muteClickListener() }
                // A tap on the row toggles the switch, which then calls muteClickListener through
                // the checked listener.
                holder.itemView.setOnClickListener { holder.switch?.toggle() }
            }
            is ChatDetailsItem.ParticipantsHeaderItem -> {
                // The plural form is picked by count, and count is also the format argument.
                holder.title.text = res.getQuantityString(R.plurals.chat_details_participants, item.count, item.count)
                holder.itemView.setOnClickListener(null)
                // Disabled and without a listener, the header takes no taps.
                holder.itemView.isEnabled = false
            }
            is ChatDetailsItem.AddParticipantItem -> {
                holder.title.setText(R.string.add_people)
                holder.itemView.alpha = if (item.enabled) 1f else DISABLED_ALPHA
                holder.itemView.setOnClickListener { addParticipantClickListener(item.enabled) }
            }
            is ChatDetailsItem.InvitePeopleItem -> {
                holder.title.setText(R.string.invite_people)
                holder.itemView.alpha = if (item.enabled) 1f else DISABLED_ALPHA
                holder.itemView.setOnClickListener { invitePeopleClickListener(item.enabled) }
            }
            is ChatDetailsItem.ParticipantItem -> {
                holder.title.text = item.participant.name
                // Joins whichever of position and company are not null with a comma; for example,
                // position "Engineer" with no company gives "Engineer". An empty result leaves the
                // subtitle hidden from the reset above.
                listOfNotNull(item.participant.position, item.participant.company).joinToString(", ").takeIf { it.isNotEmpty() }?.let {
                    holder.subtitle.text = it
                    holder.subtitle.visibility = View.VISIBLE
                }
                // Blocked people stay tappable but are dimmed.
                holder.itemView.alpha = if (item.blocked) DISABLED_ALPHA else 1f
                holder.itemView.isActivated = item.participant.id == selectedId
                holder.itemView.setOnClickListener {
                    // The tapped view is activated at once and passed with the person, for the
                    // person's menu.
                    selectedId = item.participant.id
                    it.isActivated = true
                    participantClickListener(item.participant, it)
                }
            }
            is ChatDetailsItem.ParticipantsFooterItem -> {
                // The number of hidden people is the format argument of the see-all text.
                holder.title.text = res.getString(R.string.chat_details_see_all, item.hidden)
                holder.itemView.setOnClickListener { seeAllClickListener() }
            }
            is ChatDetailsItem.BlockedParticipantsItem -> {
                holder.title.text = res.getQuantityString(R.plurals.chat_details_blocked, item.count, item.count)
                holder.itemView.setOnClickListener { seeBlockedClickListener() }
            }
            is ChatDetailsItem.LeaveItem -> {
                holder.title.setText(if (item.channel) R.string.leave_channel else R.string.leave_conversation)
                holder.itemView.setOnClickListener { leaveClickListener() }
            }
        }
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.row_title)
        val subtitle: TextView = view.findViewById(R.id.row_subtitle)
        /**
         * Nullable because on rows whose layout has no such view, findViewById gives null.
         */
        val switch: CompoundButton? = view.findViewById(R.id.row_switch)
    }

    companion object {
        private const val TYPE_ROW = 0
        private const val TYPE_SWITCH = 1
        /**
         * Alpha used for disabled add and invite rows and for blocked people.
         */
        private const val DISABLED_ALPHA = 0.4f
    }
}
