/*
 * Binds a CallMyPhoneFragment, two lists and a RegionListAdapter together as an item-select
 * listener for that adapter.
 */
package app.chat.input;

import app.chat.ui.RegionListAdapter;

import java.util.List;

public final class SessionBinding implements RegionListAdapter.ItemSelectListener {
    public final CallMyPhoneFragment host;
    public final List pending;
    public final List sessions;
    public final RegionListAdapter adapter;

    public SessionBinding(CallMyPhoneFragment callMyPhoneFragment, List list, List list2, RegionListAdapter regionListAdapter) {
        this.host = callMyPhoneFragment;
        // The constructor's first list becomes sessions and its second becomes pending, the
        // reverse of the field declaration order.
        this.sessions = list;
        this.pending = list2;
        this.adapter = regionListAdapter;
    }
}
