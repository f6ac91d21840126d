/*
 * Shows a shared-line panel as a flat RecyclerView list built from up to four grouped entries: an
 * owner row, a shared-users group, a parked-calls group and a monitor group. rebuildItems fills
 * these fields from the BuddyManager and SipMonitorManager singletons and calls
 * notifyDataSetChanged. The adapter's own data observer then clears mData and flattens the groups
 * into it in a fixed order. Targeted refresh methods find a row's position in that flat list and
 * notify only that row. updateParkedCall edits the parked group in place, but does a full rebuild
 * when the list is still empty.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.ISIPLineMgrAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.im.util.BuddyManager;
import app.im.util.CallItemInfo;
import app.im.util.SipUserInfo;
import app.sip.monitor.MonitorIdentity;
import app.sip.monitor.MonitorItem;
import app.sip.monitor.SipMonitorManager;
import app.camera.control.SipAudioUtil;
import app.util2.AppUtils;
import app.ui.quicksearch.recycler.AdapterCallback;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import com.google.protobuf.InvalidProtocolBufferException;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.util.ZMLog;

public final class SharedLineAdapter extends BaseRecyclerAdapter<SipListItem> implements AdapterCallback {

    /**
     * Row for the first user in rebuildItems; it is added to the flat list before any group.
     */
    public BuddyListItem ownerItem;
    /**
     * Group of every user after the first; it is only created when there are at least two users.
     */
    public SharedLineTitleItem sharedGroup;
    /**
     * Set to null when no parked calls exist, so neither its title nor any children are flattened.
     */
    public SharedLineTitleItem parkedGroup;
    public SharedLineTitleItem monitorGroup;

    public SipListItem.OnItemClickListener2 listener;
    /**
     * When non-empty, rebuildItems builds only the monitor group, from the SipMonitorManager
     * entries stored under this key.
     */
    public String lineKey;

    public SharedLineAdapter(Context context, SipListItem.OnItemClickListener2 listener) {
        super(context);
        this.listener = listener;

        // Because this observer runs on every notifyDataSetChanged, mData is always re-derived
        // from the four group fields, and edits made straight to mData do not last.
        // notifyItemChanged calls do not reach onChanged, so they reuse the existing flat
        // positions.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // rebuild the flat item list from the groups
                mData.clear();
                // The order here fixes the on-screen order: owner, shared users, parked calls,
                // then monitors. addItem skips any group that is null.
                addItem(ownerItem);
                addItem(sharedGroup);
                addItem(parkedGroup);
                addItem(monitorGroup);
            }
        });
    }

    /**
     * Appends the item to mData and then, if it is a NamedItemList, appends each child recursively
     * right after it (depth-first). A group with two members therefore takes three consecutive
     * positions: its title, then both members.
     */
    public final void addItem(SipListItem item) {
        if (item == null) {
            return;
        }
        this.mData.add(item);

        if (item instanceof NamedItemList) {
            // The recursion walks a copy of the children. If the copy is null, only the header row
            // is added.
            List<SipListItem> items = ((NamedItemList) item).copyItems();
            if (items == null) {
                return;
            }
            Iterator<SipListItem> iterator = items.iterator();

            while (iterator.hasNext()) {
                SipListItem itemx = (SipListItem) iterator.next();
                this.addItem(itemx);
            }
        }
    }

    /**
     * Used by both onBindViewHolder overloads; each row binds its own data into the holder, and a
     * position with no item is left unbound.
     */
    public final void bindItem(BaseViewHolder viewHolder, int position) {
        SipListItem item = (SipListItem) getItem(position);
        if (item != null) {
            item.bindViewHolder(viewHolder);
        }
    }

    /**
     * Rebuilds the group fields from the manager singletons. The final notifyDataSetChanged
     * triggers the observer that flattens them into mData. The branch is chosen by hasLineKey.
     */
    public final void rebuildItems() {
        int componentCount;

        // In line-key mode only monitorGroup is reassigned; ownerItem, sharedGroup and parkedGroup
        // keep their current values and are still flattened.
        if (hasLineKey()) {
            SipMonitorManager monitorManager = SipMonitorManager.getInstance();
            List<MonitorItem> items;
            if (AppUtils.isEmpty(this.lineKey)) {
                items = null;
            } else {
                items = monitorManager.itemsByGroup.get(this.lineKey);
            }
            this.monitorGroup = null;
            if (!AndroidUtils.isEmptyList(items)) {
                int count = items.size();
                if (count > 0) {
                    // The title text is null here, unlike the titled monitor group built in the
                    // other branch; type 3 matches that group.
                    this.monitorGroup = new SharedLineTitleItem(null, 3);
                }

                for (int i = 0; i < count; i++) {
                    MonitorItem item = items.get(i);
                    BuddyItem buddyItem = new BuddyItem(item);
                    // Each monitor row in this mode carries the line key as its jid.
                    buddyItem.jid = this.lineKey;
                    if (this.monitorGroup != null) {
                        this.monitorGroup.addItem(buddyItem);
                    }

                    List<MonitorIdentity> entries = monitorManager.getEntries(item.id);
                    if (!AndroidUtils.isEmptyList(entries)) {
                        componentCount = entries.size();
                        for (int i2 = 0; i2 < componentCount; i2++) {
                        }
                    }
                }
            }
        } else {
            // region user & call items
            BuddyManager buddyManager = BuddyManager.getInstance();

            // The user cache is only filled from the line manager when it is empty. Once filled,
            // it is reused as-is on later rebuilds.
            if (buddyManager.users.isEmpty()) {
                ISIPLineMgrAPI lineMgr = BuddyManager.getSipLineMgr();
                if (lineMgr != null) {
                    ISIPLineMgrAPI selfLineMgr = BuddyManager.getSipLineMgr();
                    PTAppProtos.CmmSIPUser myself;
                    if (selfLineMgr != null) {
                        // A zero native handle means there is nothing to query, so myself stays
                        // null and the cache is left empty.
                        long handle = selfLineMgr.a;
                        if (handle != 0L) {
                            try {
                                byte[] mySelfProto = selfLineMgr.getMySelfProtoImpl(handle);
                                if (mySelfProto != null && mySelfProto.length > 0) {
                                    // The self user comes back as serialized protobuf bytes. Null,
                                    // empty or unparsable bytes all give null, which skips loading
                                    // the shared users below.
                                    myself = PTAppProtos.CmmSIPUser.parseFrom(mySelfProto);
                                } else {
                                    myself = null;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                ZMLog.a("ISIPLineMgrAPI", "getMySelfProto", e);
                                myself = null;
                            }
                        } else {
                            myself = null;
                        }
                    } else {
                        myself = null;
                    }

                    if (myself != null) {
                        // The cache is cleared and the self entry is put in before the shared
                        // users, so a user whose ID matches myself overwrites that entry.
                        buddyManager.users.clear();
                        buddyManager.users.put(myself.getID(), new SipUserInfo(myself));

                        long handle = lineMgr.a;
                        List<PTAppProtos.CmmSIPUser> users;
                        if (handle != 0L) {
                            byte[] sharedUsersProto = lineMgr.getSharedUsersImpl(handle);
                            if (sharedUsersProto != null && sharedUsersProto.length > 0) {
                                try {
                                    PTAppProtos.CmmSIPUsers proto = PTAppProtos.CmmSIPUsers.parseFrom(sharedUsersProto);
                                    if (proto != null && proto.getUsersCount() > 0) {
                                        // A parsed list with zero users is treated the same as a
                                        // missing one.
                                        users = proto.getUsersList();
                                    } else {
                                        users = null;
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    users = null;
                                }
                            } else {
                                users = null;
                            }
                        } else {
                            users = null;
                        }

                        if (!AndroidUtils.isEmptyList(users)) {
                            for (PTAppProtos.CmmSIPUser user : users) {
                                buddyManager.users.put(user.getID(), new SipUserInfo(user));
                            }
                        }
                    }
                }
            }

            // The values are copied into a list so they can be indexed. The first value the map
            // yields becomes the owner, and the rest go into sharedGroup.
            List<SipUserInfo> userInfos = new ArrayList<>();
            for (Map.Entry<String, SipUserInfo> entry : buddyManager.users.entrySet()) {
                userInfos.add(entry.getValue());
            }

            // PBX feature flag 64 selects the shared-group title string and is passed to every
            // BuddyListItem.
            boolean canReplace = SipAudioUtil.isPbxFeatureEnabled(64L);
            if (!AndroidUtils.isEmptyList(userInfos)) {
                for (int i = 0; i < userInfos.size(); i++) {
                    // The group is created just before the second user is handled. With three
                    // users, user 0 becomes ownerItem and users 1 and 2 become members of
                    // sharedGroup.
                    if (i == 1) {
                        this.sharedGroup = new SharedLineTitleItem(mContext.getString(canReplace ? R.string.zm_sip_sla_shared_group_99631 : R.string.zm_sip_sla_shared_82852), 0);
                    }

                    SipUserInfo userInfo = userInfos.get(i);
                    BuddyListItem buddyItem = new BuddyListItem(userInfo, i == 0, canReplace);
                    if (i == 0) {
                        this.ownerItem = buddyItem;
                    } else if (this.sharedGroup != null) {
                        this.sharedGroup.addItem(buddyItem);
                    }

                    // collect the visible calls that belong to this user's line
                    BuddyManager lineManager = BuddyManager.getInstance();
                    String userId = userInfo.id;
                    // callUserIds maps a call ID to the ID of the user who owns it. All entries
                    // are scanned for each user, and merged members are left out so a merged
                    // conference shows only once.
                    Set<Map.Entry<String, String>> callUserEntries = lineManager.callUserIds.entrySet();
                    List<CallItemInfo> callItems = new ArrayList<>();
                    for (Map.Entry<String, String> entry : callUserEntries) {
                        if (userId.equals(entry.getValue())) {
                            CallItemInfo callItem = lineManager.getCallItemInfo(entry.getKey());
                            if (callItem != null && !callItem.mergedMember) {
                                callItems.add(callItem);
                            }
                        }
                    }

                    if (!callItems.isEmpty()) {
                        for (int j = 0; j < callItems.size(); ++j) {
                            CallItemInfo callItemInfo = (CallItemInfo) callItems.get(j);
                            if (callItemInfo != null) {
                                SharedLineCallItem sharedLineCallItem = new SharedLineCallItem(callItemInfo);
                                buddyItem.addItem(sharedLineCallItem);

                                List<SharedLineCallItem> items = buddyItem.items;
                                // After each added call, the divider flags are reset so that only
                                // the last call shows one. With three calls, indices 0 and 1 get
                                // false and index 2 gets true.
                                if (items != null && items.size() > 0) {
                                    componentCount = buddyItem.items.size();
                                    for (int i1 = 0; i1 < componentCount; ++i1) {
                                        SharedLineCallItem addedItem = buddyItem.items.get(i1);
                                        if (i1 == componentCount - 1) {
                                            addedItem.showDivider = true;
                                        } else {
                                            addedItem.showDivider = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // endregion

            // region Parked calls
            List<SipCallInfo> items = null;
            // Reset before rebuilding, so parked calls that no longer exist are dropped from the
            // list.
            this.parkedGroup = null;

            BuddyManager manager = BuddyManager.getInstance();
            if (manager.parkedCalls != null && !manager.parkedCalls.isEmpty()) {
                // The parked calls are copied out of the map values so they can be indexed; their
                // order follows the map's iteration order.
                items = new ArrayList<>(manager.parkedCalls.values());
            }
            if (!AndroidUtils.isEmptyList(items)) {
                int count = items.size();

                for (int i = 0; i < count; i++) {
                    if (i == 0) {
                        // The group and its title are created only when the first parked call is
                        // found; type 2 marks it as the parked group.
                        this.parkedGroup = new SharedLineTitleItem(mContext.getString(R.string.zm_sip_parked_group_131324), 2);
                    }

                    SipCallInfo callItemInfo = items.get(i);
                    ParkedCallItem parkedItem = new ParkedCallItem(callItemInfo);
                    if (this.parkedGroup != null) {
                        this.parkedGroup.addItem(parkedItem);
                    }
                }
            }
            // endregion

            // region Monitor 配置
            SipMonitorManager monitorManager = SipMonitorManager.getInstance();

            // Unlike the line-key branch, every monitor item by ID is listed here, under a titled
            // group of type 3.
            ArrayList<MonitorItem> monitorItems = new ArrayList<>(monitorManager.itemsById.values());

            int itemSize;
            monitorGroup = null;
            if (!AndroidUtils.isEmptyList(monitorItems)) {
                itemSize = monitorItems.size();
                if (itemSize > 0) {
                    monitorGroup = new SharedLineTitleItem(mContext.getString(R.string.zm_sip_monitor_group_210373), 3);
                }
                for (int i = 0; i < itemSize; i++) {
                    MonitorItem item = monitorItems.get(i);
                    BuddyItem buddyItem = new BuddyItem(item);
                    if (monitorGroup != null) {
                        monitorGroup.addItem(buddyItem);
                    }
                    List<MonitorIdentity> entries = monitorManager.getEntries(item.id);
                    if (!AndroidUtils.isEmptyList(entries)) {
                        componentCount = entries.size();
                        for (int i2 = 0; i2 < componentCount; i2++) {
                        }
                    }
                }
            }
            // endregion
        }

        // Triggers the observer registered in the constructor, which turns the fields set above
        // into mData.
        this.notifyDataSetChanged();
    }

    /**
     * Operation 0 adds the parked call looked up by callId, and operation 2 removes it. A blank
     * ID, or any other operation, changes nothing and sends no notification.
     */
    public final void updateParkedCall(int operation, String callId) {
        if (AppUtils.isBlankString(callId)) {
            return;
        }

        // With nothing flattened yet, a full rebuild reads every parked call from the manager,
        // including this one.
        if (mData.isEmpty()) {
            rebuildItems();
        } else {
            switch (operation) {
                case 0: {
                    BuddyManager manager = BuddyManager.getInstance();
                    SipCallInfo parkedCall = null;
                    if (callId != null) {
                        // The call must already be in BuddyManager.parkedCalls; if it isn't, the
                        // method returns without notifying.
                        parkedCall = manager.parkedCalls.get(callId);
                    }
                    if (parkedCall == null) {
                        return;
                    }
                    ParkedCallItem addItem = new ParkedCallItem(parkedCall);
                    // The group is created lazily, so a first parked call brings back the title
                    // row.
                    if (this.parkedGroup == null) {
                        parkedGroup = new SharedLineTitleItem(mContext.getString(R.string.zm_sip_parked_group_131324), 2);
                    }
                    this.parkedGroup.addItem(addItem);
                    break;
                }
                case 2: {
                    if (this.parkedGroup == null) {
                        return;
                    }
                    // The group's children are searched by callId; a missing entry (idx < 0)
                    // removes nothing.
                    int idx = this.parkedGroup.findIndexByName(callId);
                    if (idx >= 0) {
                        if (this.parkedGroup.items != null && this.parkedGroup.items.size() > idx) {
                            this.parkedGroup.items.remove(idx);
                        }
                    }

                    // An emptied group is dropped, so a parked title with no calls under it is
                    // never flattened.
                    if (AndroidUtils.isEmptyCollection(this.parkedGroup.items)) {
                        this.parkedGroup = null;
                    }
                    break;
                }
                default: {
                    return;
                }
            }
            // Rebuilds the flat list through the observer, since adding or removing a child shifts
            // the positions of every row after it.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        SipListItem item = (SipListItem) getItem(position);
        // A position with no item reports view type 1, the same ordinal onCreateViewHolder falls
        // back to for out-of-range types.
        return item != null ? item.getItemType() : 1;
    }

    public final boolean isSectionHeader(int position) {
        // No row is treated as a section header, including the category title rows.
        return false;
    }

    /**
     * Redraws only the first flat row holding a SharedLineCallItem whose call ID matches, without
     * rebuilding the list.
     */
    public final void refreshCallItem(String callId) {
        SipListItem listItem;

        for (int i = 0; i < this.mData.size(); ++i) {
            listItem = this.mData.get(i);
            if (listItem instanceof SharedLineCallItem
                    && AppUtils.areNonEmptyEqual(((SharedLineCallItem) listItem).getCallId(), callId)) {
                this.notifyItemChanged(i);
                break;
            }
        }
    }

    public final void onRefresh() {
    }

    public final boolean hasLineKey() {
        // An empty key selects the full user, parked and monitor layout in rebuildItems.
        return !AppUtils.isEmpty(this.lineKey);
    }

    /**
     * Redraws the first BuddyListItem whose buddyJid matches userId. Nothing happens if the list
     * is empty or the ID is blank.
     */
    public final void refreshUserItem(String userId) {
        if (this.mData != null && this.mData.size() > 0) {
            if (AppUtils.isBlankString(userId)) {
                return;
            }

            SipListItem item;
            for (int i = 0; i < this.mData.size(); ++i) {
                item = this.mData.get(i);
                if (item instanceof BuddyListItem
                        && AppUtils.areNonEmptyEqual(userId, ((BuddyListItem) item).buddyJid)) {
                    this.notifyItemChanged(i);
                    return;
                }
                if (item instanceof BuddyItem) {
                    BuddyItem buddyItem = (BuddyItem) item;
                    if (buddyItem.buddyProvider != null && AppUtils.areNonEmptyEqual(userId, null)) {
                        this.notifyItemChanged(i);
                        return;
                    }
                }
            }

        }
    }

    public final void refreshMonitorItem(String monitorId) {
        if (AppUtils.isEmpty(null)) {
            return;
        }
        if (hasLineKey()) {
            return;
        }
        SipMonitorManager monitorManager = SipMonitorManager.getInstance();
        if (!AppUtils.isBlankString(null)) {
            MonitorItem provider = monitorManager.itemsById.get(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are enum ordinals from getItemType. Any value of 6 or more falls back to
        // ordinal 1, so an unknown type still gets a holder.
        SipListItem.ItemType itemType = SipListItem.ItemType.values()[viewType >= 6 ? 1 : viewType];
        View view;
        switch (itemType) {
            case ITEM_SHARED_LINE_USER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_user_item, parent, false);
                return new BuddyListItem.BuddyViewHolder(view, listener);
            case ITEM_PARKED_CALL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_parked_call_item, parent, false);
                return new ParkedCallItem.ParkedCallViewHolder(view, listener);
            case ITEM_MONITOR_CALL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_monitor_call_item, parent, false);
                return new SharedLineMonitorCallItem.ViewHolder(view, listener);
            case ITEM_MONITOR_AGENT:
                // Monitor agent rows reuse the shared-line user layout but bind through
                // BuddyItem's own holder.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_user_item, parent, false);
                return new BuddyItem.BuddyViewHolder(view, listener);
            case ITEM_CATETORY_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_category_title, parent, false);
                return new SharedLineTitleItem.TitleViewHolder(view);
            default:
                // Every type not matched above, including shared-line call rows, uses the
                // call-item layout and holder.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_call_item, parent, false);
                return new SharedLineCallItem.ViewHolder(view, listener);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        this.bindItem(viewHolder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        BaseViewHolder star = (BaseViewHolder) holder;
        if (list.isEmpty()) {
            this.bindItem(star, position);
        } else {
            SipListItem item = (SipListItem) this.getItem(position);
            if (item != null) {
                item.bindViewHolder(star);
            }

        }
    }
}
