/*
 * Handles a tap on one row of the region list and is bound per row with that row's position. It
 * reaches the adapter's listener, which must be a SessionBinding, clears the selection flag on
 * every row item, marks the tapped one and records the matching phone info as the host fragment's
 * selected country. It then hands the items back to the adapter so every row rebinds. When an
 * accessibility service is on, it also announces the row name with its new state.
 */
package app.chat.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.chat.input.CountryCodeHelper;
import app.chat.input.SessionBinding;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.dataitem.NormalListItem;

public final class PhoneItemClickListener implements View.OnClickListener {

    public final RegionListAdapter.RegionViewHolder holder;
    public final int position;

    public PhoneItemClickListener(@NonNull final RegionListAdapter.RegionViewHolder holder, final int position) {
        super();
        this.holder = holder;
        this.position = position;
    }

    @Override

    /**
     * On user selecting a country, we mark only that item as selected, store it as the selected country,
     * refresh the list and announce the new selection state for accessibility.
     *
     * @param v the clicked item view.
     */
    public final void onClick(final View v) {
        final RegionListAdapter.ItemSelectListener listener = holder.adapter.listener;
        if (listener == null) {
            return;
        }
        // The cast expects the listener to be a SessionBinding: sessions holds the row items, and
        // pending holds the phone info at the same positions.
        final var selectListener = (SessionBinding) listener;
        // A position past the row list, e.g. 5 in a list of 3 after the data shrank, does nothing.
        if (position < selectListener.sessions.size()) {
            for (final Object i : selectListener.sessions) {
                ((NormalListItem) i).setSelect(false);
            }
            // The country is read from pending at the same index, so pending must be at least as
            // long as sessions.
            final MeetingInfoProtos.UserPhoneInfo countryN = (MeetingInfoProtos.UserPhoneInfo) selectListener.pending.get(position);
            selectListener.host.selectedCountry = new CountryCodeHelper.CallinCountry(countryN);
            ((NormalListItem) selectListener.sessions.get(position)).setSelect(true);
            final RegionListAdapter adapter = selectListener.adapter;
            // The adapter gets the sessions list itself; notifyDataSetChanged then rebinds every
            // row, which attaches fresh click listeners with current positions.
            adapter.items = selectListener.sessions;
            adapter.notifyDataSetChanged();

            final Fragment fragment = selectListener.host;
            final var selected = (NormalListItem) selectListener.sessions.get(position);
            final var ctx = fragment.getContext();
            if ((v != null) && (AndroidUtils.isAccessibilityServiceActive(ctx))) {
                final var itemSelectedString = selected.isSelect() ?
                        ctx.getString(R.string.zm_accessibility_icon_item_selected_19247) :
                        ctx.getString(R.string.zm_accessibility_icon_item_unselected_151495);
                // The announced text is the item name directly followed by the selected or
                // unselected label.
                AndroidUtils.sendAccessibilityAnnouncement(v, selected.getName() + itemSelectedString, true);
            }
        }
    }

}
