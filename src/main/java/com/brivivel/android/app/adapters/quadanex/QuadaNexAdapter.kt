/*
 * Shows an organization's representatives and a see-all row, choosing a view holder from each
 * item's subtype through getItemViewType. A row tap goes through GuideClickListener to
 * rowDelegate, which sends a representative to representativeListener and the see-all row to
 * seeAllListener. A representative's meet button calls meetRepresentativeListener directly. Every
 * listener is read when the click fires, so it can be set after binding, and a null one drops the
 * tap.
 */
package com.brivivel.android.app.adapters.quadanex

import android.view.LayoutInflater
import android.view.ViewGroup
import app.quadanex.RepresentativeViewHolder
import app.quadanex.SeeAllViewHolder
import app.ui.guide.clicks.GuideClickListener
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseGuideDelegate
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import java.util.function.Consumer

/**
 * An organization's representatives: a tap on a row opens the person, "Meet" offers a call or a
 * message.
 */
class QuadaNexAdapter : BaseListAdapter<QuadaNexListItem, BaseViewHolderKt<*>>() {

    private var representativeListener: ((OrganizationRepresentative) -> Unit)? = null
    private var meetRepresentativeListener: ((OrganizationRepresentative) -> Unit)? = null
    var seeAllListener: (() -> Unit)? = null
    /** A row's tap (GuideClickListener): a representative opens the person, "see all" the whole list. */
    private val rowDelegate = object : BaseGuideDelegate<QuadaNexListItem>(Consumer { item ->
        if (item is QuadaNexListItem.RepresentativeItem) representativeListener?.invoke(item.representative) else seeAllListener?.invoke()
    }) {}

    fun setRepresentativeListener(listener: (OrganizationRepresentative) -> Unit) {
        representativeListener = listener
    }

    fun setMeetRepresentativeListener(listener: (OrganizationRepresentative) -> Unit) {
        meetRepresentativeListener = listener
    }

    /**
     * The when must cover every subtype of the sealed QuadaNexListItem, so a new subtype will not
     * compile until it is given a view type here.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is QuadaNexListItem.RepresentativeItem -> REPRESENTATIVE
        QuadaNexListItem.SeeAllItem -> SEE_ALL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than REPRESENTATIVE gets the see-all holder. This matches the two
        // values that getItemViewType returns.
        return if (viewType == REPRESENTATIVE) {
            RepresentativeViewHolder(inflater.inflate(R.layout.item_meet_now_representative, parent, false))
        } else {
            SeeAllViewHolder(inflater.inflate(R.layout.item_see_all, parent, false))
        }
    }

    /**
     * A representative item maps to the REPRESENTATIVE type, for which onCreateViewHolder made a
     * RepresentativeViewHolder. That is what lets the branch below cast the holder.
     */
    override fun onBindViewHolder(holder: BaseViewHolderKt<*>, position: Int) {
        when (val item = items[position]) {
            is QuadaNexListItem.RepresentativeItem -> {
                (holder as RepresentativeViewHolder).onBind(item)
                holder.itemView.setOnClickListener(GuideClickListener(rowDelegate, item))
                holder.meetButton.setOnClickListener { meetRepresentativeListener?.invoke(item.representative) }
            }
            QuadaNexListItem.SeeAllItem -> holder.itemView.setOnClickListener(GuideClickListener(rowDelegate, item))
        }
    }

    private companion object {
        const val REPRESENTATIVE = 0
        const val SEE_ALL = 1
    }
}
