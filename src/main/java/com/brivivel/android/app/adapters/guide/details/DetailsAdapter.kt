/*
 * Renders profile rows of many kinds with two layouts: a tag chip, normal or compact, and a
 * generic row with title, subtitle and action button. For each row kind, binding works out the
 * title, an optional subtitle, an optional action label with its callback, and the row's own tap
 * callback. It then applies all four together, so every view is reset on each bind. The listeners
 * come from the DetailsListeners base class. swap replaces the list and either redraws it all or
 * leaves notification to the caller.
 */
package com.brivivel.android.app.adapters.guide.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R

/**
 * The rows of an organization's profile: each row has a title, a line under it and, where the row
 * offers one, an action button; taps go to the listeners the screen set. A tag shows as a chip;
 * [compact] shows the chips small (a call's sheet).
 */
class DetailsAdapter @JvmOverloads constructor(private val compact: Boolean = false) : DetailsListeners<RecyclerView.ViewHolder>() {

    /**
     * Changed only through swap.
     */
    var items: List<DetailsItem> = emptyList()
        private set

    /** The rows are replaced; with [notify] the whole list is redrawn, else the caller dispatches the changes. */
    fun swap(newItems: List<DetailsItem>, notify: Boolean) {
        items = newItems
        // With notify false, nothing is redrawn until the caller dispatches the changes.
        if (notify) notifyDataSetChanged()
    }

    /** The rows are replaced and redrawn. */
    fun swap(newItems: List<DetailsItem>) = swap(newItems, true)

    override fun getItemCount() = items.size

    /**
     * Only tags get the chip layout; every other kind uses the row layout.
     */
    override fun getItemViewType(position: Int) = if (items[position] is DetailsItem.TagItem) TYPE_TAG else TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_TAG) {
            return TagViewHolder(inflater.inflate(if (compact) R.layout.item_details_tag_compact else R.layout.item_details_tag, parent, false))
        }
        return RowHolder(inflater.inflate(R.layout.item_guide_details_row, parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A tag is bound here and the method returns; a tap on the chip goes to tagClickListener.
        if (viewHolder is TagViewHolder && item is DetailsItem.TagItem) {
            viewHolder.name.text = item.tag.name
            viewHolder.itemView.setOnClickListener { tagClickListener(item) }
            return
        }
        val holder = viewHolder as RowHolder
        val context = holder.itemView.context
        // Defaults are no subtitle, no action button, an empty action and a row tap reported to
        // itemClickListener; each branch overrides only what its kind needs.
        var subtitle: String? = null
        var action: String? = null
        var onAction: () -> Unit = { }
        var onClick: () -> Unit = { itemClickListener(item) }
        val title: String = when (item) {
            is DetailsItem.DescriptionItem -> {
                // Set here because a recycled holder may carry a higher limit from an expanded
                // description.
                holder.title.maxLines = DESCRIPTION_LINES
                // A tap first asks onShowFullDescription; when it returns false, the row expands
                // in place to show every line.
                onClick = { if (!onShowFullDescription(item)) holder.title.maxLines = Int.MAX_VALUE }
                // the profile is HTML (its full screen renders it), so the row shows its text
                HtmlCompat.fromHtml(item.text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
            }
            is DetailsItem.ActionButtonItem -> {
                // This row's title is empty, so it is hidden below and only the button shows.
                action = item.label
                onAction = { actionButtonClickListener(item.url) }
                ""
            }
            is DetailsItem.SocialItem -> {
                // A null url is passed on as an empty string.
                onClick = { socialClickListener(item.url.orEmpty(), item.type) }
                subtitle = item.url
                // The label is picked from a string array by the social type's ordinal, so the
                // array must list the types in enum order.
                context.resources.getStringArray(R.array.guide_social_types)[item.type.ordinal]
            }
            is DetailsItem.BoothItem -> context.getString(R.string.guide_booth, item.booth)
            is DetailsItem.GroupItem -> {
                // The see-all button appears only when the group's see-all kind is not NONE.
                if (item.seeAll != DetailsItem.GroupItem.SeeAllItemType.NONE) {
                    action = context.getString(R.string.see_all)
                    onAction = { onSeeAllClick(item.seeAll) }
                }
                item.title
            }
            is DetailsItem.ProductItem -> {
                // An empty price becomes null, which hides the subtitle.
                subtitle = item.product.price.ifEmpty { null }
                if (item.product.showButton) {
                    action = item.product.buttonLabel
                    onAction = { productActionClickListener(item.product.id, item.product.buttonLink) }
                }
                item.product.title
            }
            is DetailsItem.DocumentItem -> {
                onClick = { documentClickListener(item.document) }
                item.document.file.name
            }
            is DetailsItem.MediaRowItem -> {
                onClick = { mediaClickListener(item.media) }
                item.media.caption
            }
            is DetailsItem.RepresentativeItem -> {
                subtitle = item.representative.position
                // A representative row has both a meet button and its own row tap.
                action = context.getString(R.string.guide_meet)
                onAction = { meetRepresentativeListener(item.representative) }
                onClick = { representativeListener(item.representative) }
                item.representative.name
            }
            is DetailsItem.RelatedSessionItem -> {
                onClick = { onRelatedSessionClick(item.session) }
                item.session.title()
            }
            is DetailsItem.RelatedSpeakerItem -> {
                onClick = { onRelatedSpeakerClick(item.speaker) }
                "${item.speaker.firstName()} ${item.speaker.lastName()}"
            }
            is DetailsItem.RelatedExhibitorItem -> {
                onClick = { onRelatedExhibitorClick(item.exhibitor) }
                item.exhibitor.company()
            }
            is DetailsItem.RelatedSponsorItem -> {
                onClick = { onRelatedSponsorClick(item.sponsor) }
                item.sponsor.company()
            }
            // These kinds carry no data; their title is a fixed string, and their tap uses the
            // default itemClickListener.
            DetailsItem.RatingItem -> context.getString(R.string.guide_rate)
            DetailsItem.ReviewItem -> context.getString(R.string.guide_review)
            DetailsItem.SponsoredPostsItem -> context.getString(R.string.guide_sponsored_posts)
            is DetailsItem.TagItem -> item.tag.name
        }
        // Clears any line limit a recycled description row left behind; the description branch has
        // already set its own.
        if (item !is DetailsItem.DescriptionItem) holder.title.maxLines = Int.MAX_VALUE
        holder.title.text = title
        // An empty title hides the view, as on an action-button row.
        holder.title.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        holder.subtitle.text = subtitle
        holder.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.action.text = action
        // The button is visible only when a branch set a label.
        holder.action.visibility = if (action == null) View.GONE else View.VISIBLE
        // Both listeners are set on every bind, so a recycled row never keeps an earlier row's
        // callbacks.
        holder.action.setOnClickListener { onAction() }
        holder.itemView.setOnClickListener { onClick() }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.details_title)
        val subtitle: TextView = view.findViewById(R.id.details_subtitle)
        val action: Button = view.findViewById(R.id.details_action)
    }

    private class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.details_tag_name)
    }

    private companion object {
        /**
         * A description shows 4 lines until it is expanded.
         */
        const val DESCRIPTION_LINES = 4
        const val TYPE_ROW = 0
        const val TYPE_TAG = 1
    }
}
