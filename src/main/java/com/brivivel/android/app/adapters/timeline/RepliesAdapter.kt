/*
 * Shows a post's replies, each with the author's avatar and the reply text. Assigning replies
 * redraws the whole list through notifyDataSetChanged, with no diff, so every row binds again.
 * Taps on the avatar or the text are handed to ReplyIconClickListener and ReplyTextClickListener,
 * together with this adapter, the position and the reply.
 */
package com.brivivel.android.app.adapters.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.timeline.ReplyIconClickListener
import app.timeline.ReplyTextClickListener
import com.brivivel.android.app.R
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.timeline.TimelineDetails
import com.brivivel.android.app.utils.AvatarLoader

/**
 * The replies of a post: the author's photo and the text; a tap on the photo or on the text goes to
 * [mListener].
 */
class RepliesAdapter : RecyclerView.Adapter<RepliesAdapter.Holder>() {

    interface ReplyActionListener {
        fun onIconClicked(position: Int, reply: TimelineDetails.Reply)
        fun onTextClicked(position: Int, reply: TimelineDetails.Reply)
    }

    @JvmField
    var mListener: ReplyActionListener? = null

    var replies: List<TimelineDetails.Reply> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.reply_author_icon)
        val text: TextView = view.findViewById(R.id.reply_text)
    }

    override fun getItemCount() = replies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_reply, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val reply = replies[position]
        // AvatarLoader receives an Attendee built here from the reply's author id, author name and
        // author photo url.
        AvatarLoader.with(holder.itemView.context)
                .forItem(Attendee(reply.authorId, reply.authorName, photoUrl = reply.authorPhotoUrl))
                .into(holder.icon)
        holder.text.text = reply.text
        // The position and reply are captured when the row binds, so a later tap reports the
        // values from the row's last bind.
        holder.icon.setOnClickListener(ReplyIconClickListener(this, position, reply))
        holder.text.setOnClickListener(ReplyTextClickListener(this, position, reply))
    }
}
