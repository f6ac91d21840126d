/*
 * Builds and drives a sectioned, expandable contact directory shown in a RecyclerView. Buddy
 * groups and contacts arrive through updateGroup, addBuddies, removeBuddies and addOrUpdateGroup,
 * which sort them into fixed section items or into the groups list. buildItems then flattens those
 * into the shared items list, placing each expanded group's sorted children right after its
 * header. Changes reach the screen either by an immediate rebuild or by one rebuild that
 * scheduleRefresh coalesces two seconds later, while header clicks splice child rows into or out
 * of items in place. DirectoryItem serves as category header, group header and contact row alike,
 * and its equality by contact or subscribe request lets merges drop duplicates.
 */
package app.chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.AppContext2;
import app.chat.DirectoryEvents.ContactLongPressEvent;
import app.chat.DirectoryEvents.ContactSelectEvent;
import app.chat.DirectoryEvents.ContactsRefreshEvent;
import app.chat.DirectoryEvents.GroupLongPressEvent;
import app.im.util.SipCallManager;
import app.ui.quicksearch.recycler.AdapterCallback;
import app.ui.quicksearch.PinnedSectionRecyclerView;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.util.ZMLog;

public final class ReactionPagerAdapter
extends RecyclerView.Adapter
implements AdapterCallback {
    /**
     * Category header (view type 0) that opens the last block of buildItems; it is only added when
     * one of the sections in that block has buddies.
     */
    public DirectoryItem allContacts;
    public DirectoryItem autoAnswerContacts;
    /**
     * The J() value of each contact row bound in onBindViewHolder; every bind appends, so the same
     * value can appear many times.
     */
    public List<String> boundJids;
    public DirectoryItem companyContacts;
    public Context context;
    public DirectoryItem contactRequests;

    /**
     * Given to every view holder in onCreateViewHolder; the holders cast it to ItemClickHandler to
     * reach this adapter's onItemClick.
     */
    public ItemClickListener clickListener = new ItemClickHandler(this);
    public DirectoryItem externalContacts;
    /**
     * User groups that updateGroup and addOrUpdateGroup do not route to a fixed section, matched
     * by XMPP group id; buildItems filters and sorts them before display.
     */
    public List<DirectoryItem> groups = new ArrayList<>();
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the delayed
     * rebuilds and notifications posted here run on that thread.
     */
    public Handler handler;
    public boolean keepCompanyContacts;
    /**
     * Weak references to every holder this adapter creates, so holders the RecyclerView discards
     * can still be garbage collected.
     */
    public List<WeakReference<DirectoryViewHolder>> holders = new ArrayList<>();
    /**
     * Group ids (getId) of groups the user left expanded; items for user groups are rebuilt with
     * their expanded flag read from here, so the state survives a group being recreated.
     */
    public Set<String> expandedIds = new HashSet<>();
    /**
     * Set from the constructor flag; when true, getItemId derives each row's id from the item's
     * hashCode.
     */
    public final boolean isInliteAdapter;
    /**
     * The flattened rows in display order; the index of an object here is its adapter position,
     * and onItemClick edits this list directly when expanding or collapsing.
     */
    public List<Object> items = new ArrayList<>();
    public DirectoryItem myContacts;
    public DirectoryItem tbdGroup;
    public DirectoryItem phoneContacts;
    public DirectoryItem starContacts;
    public DirectoryItem roomContacts;
    public DirectoryItem roomSystems;
    /**
     * When this is a PinnedSectionRecyclerView, onItemClick recomputes the pinned header; it is
     * also the view for accessibility announcements, which are skipped while it is null.
     */
    public RecyclerView recyclerView;
    /**
     * Read once in the constructor together with keepCompanyContacts; both decide how company
     * groups are routed and displayed.
     */
    public boolean syncUserGroupOn;
    /**
     * The queued delayed rebuild, non-null only while one is waiting; scheduleRefresh checks it to
     * coalesce requests and cancels it when rebuilding at once.
     */
    public Runnable pendingRefresh;

    /**
     * Creates every fixed section item up front: type 0 items render as category headers, type 1
     * items as group headers backed by a placeholder MMZoomBuddyGroup named from string resources.
     * starContacts and externalContacts use the subclasses that reorder their children, and
     * externalContacts starts out holding an invite row.
     */
    public ReactionPagerAdapter(boolean stableIds, Context context) {
        this.isInliteAdapter = stableIds;
        this.handler = new Handler();
        this.boundJids = new ArrayList<>();
        this.syncUserGroupOn = PTApp.getInstance().isSyncUserGroupON();
        this.keepCompanyContacts = PTApp.getInstance().isKeepCompanyContacts();
        this.context = context;
        this.myContacts = new DirectoryItem();
        this.myContacts.type = 0;
        this.myContacts.title = context.getResources().getString(R.string.zm_mm_lbl_my_contacts_149054);
        this.allContacts = new DirectoryItem();
        this.allContacts.type = 0;
        this.allContacts.title = context.getResources().getString(R.string.zm_mm_lbl_all_contacts_149054);
        this.companyContacts = new DirectoryItem();
        this.companyContacts.type = 1;
        this.companyContacts.group = new MMZoomBuddyGroup();
        this.companyContacts.group.setName(context.getResources().getString(R.string.zm_mm_lbl_company_contacts_68451));
        this.tbdGroup = new DirectoryItem();
        this.tbdGroup.type = 1;
        this.tbdGroup.group = new MMZoomBuddyGroup();
        this.tbdGroup.group.setName(context.getResources().getString(R.string.zm_mm_lbl_tbd_68451));
        this.autoAnswerContacts = new DirectoryItem();
        this.autoAnswerContacts.type = 1;
        this.autoAnswerContacts.group = new MMZoomBuddyGroup();
        this.autoAnswerContacts.group.setName(context.getResources().getString(R.string.zm_mm_lbl_auto_answer_contacts_68451));
        this.starContacts = new PinnedGroupItem();
        this.starContacts.type = 1;
        this.starContacts.group = new MMZoomBuddyGroup();
        this.starContacts.group.setName(context.getResources().getString(R.string.zm_mm_lbl_star_contacts_68451));
        this.phoneContacts = new DirectoryItem();
        this.phoneContacts.type = 1;
        this.phoneContacts.group = new MMZoomBuddyGroup();
        this.phoneContacts.group.setName(context.getResources().getString(R.string.zm_mm_lbl_phone_contacts_105180));
        this.externalContacts = new PhoneInviteGroupItem();
        this.externalContacts.type = 1;
        this.externalContacts.group = new MMZoomBuddyGroup();
        this.externalContacts.group.setName(context.getResources().getString(R.string.zm_mm_lbl_external_contacts_68451));
        this.roomContacts = new DirectoryItem();
        this.roomContacts.type = 1;
        this.roomContacts.group = new MMZoomBuddyGroup();
        this.roomContacts.group.setName(context.getResources().getString(R.string.zm_mm_lbl_room_contacts_68451));
        this.roomSystems = new DirectoryItem();
        this.roomSystems.type = 1;
        this.roomSystems.group = new MMZoomBuddyGroup();
        this.roomSystems.group.setName(context.getResources().getString(R.string.zm_mm_lbl_room_systems_82945));
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            // The contact requests section exists only when the messenger reports option 2;
            // otherwise the field stays null and buildItems skips it.
            if (zoomMessenger.imChatGetOption() == 2) {
                this.contactRequests = new DirectoryItem();
                this.contactRequests.type = 1;
                this.contactRequests.group = new MMZoomBuddyGroup();
                this.contactRequests.group.setName(context.getResources().getString(R.string.zm_contact_requests_83123));
            }
        }
        SipCallManager.getInstance().refreshCallState();
        SipCallManager.getInstance().refreshCallState();
        // These two sections start expanded, so their children appear in the first buildItems pass
        // without a click.
        this.starContacts.expanded = true;
        this.externalContacts.expanded = true;
    }

    /**
     * Appends the header, then, only if the item is expanded and has a children list, sorts the
     * children and appends them all; for example, an expanded group with 3 children adds 4 rows. A
     * null item adds nothing.
     */
    public static void appendGroup(DirectoryItem directoryItem, List<Object> list) {
        if (directoryItem == null) {
            return;
        }
        list.add(directoryItem);
        if (!directoryItem.expanded) return;
        if (directoryItem.children == null) return;
        directoryItem.sortChildren();
        list.addAll(directoryItem.children);
    }

    @Override
    public final boolean isPinnedSection(int position) {
        // Category (0) and group (1) headers are pinned; since getItemViewType returns 0 for null
        // rows and out-of-range positions, those count as pinned too.
        int viewType = this.getItemViewType(position);
        return viewType == 1 || viewType == 0;
    }

    /**
     * Routes one buddy group's contacts into the matching section item. With syncUserGroupOn off,
     * a company group goes to companyContacts through the final else branch; otherwise the group
     * type picks the section, and types 1 and 2 are dropped unless keepCompanyContacts is set.
     * When bl is false nothing is redrawn, so the caller has to rebuild the rows later.
     */
    public final void updateGroup(MMZoomBuddyGroup aOrB, Collection<IMAddrBookItem> collection, boolean bl) {
        // With group sync on and company contacts not kept, company groups are ignored entirely,
        // the same early exit addOrUpdateGroup uses.
        if (this.syncUserGroupOn && !this.keepCompanyContacts && aOrB.isInCompanyContacts()) {
            return;
        }
        if (this.syncUserGroupOn || !aOrB.isInCompanyContacts()) {
            int type = aOrB.getType();
            if (type == 0) {
                this.externalContacts.addContacts(collection);
            } else if (type == 1 || type == 2) {
                if (this.keepCompanyContacts) {
                    this.companyContacts.addContacts(collection);
                    // The section's count is overwritten with this group's count instead of
                    // summed; getBuddyCount later shows the larger of it and the number of
                    // children.
                    this.companyContacts.group.setBuddyCount(aOrB.getBuddyCount());
                }
            } else if (type == 10) {
                this.phoneContacts.addContacts(collection);
            } else if (type == 50) {
                this.autoAnswerContacts.addContacts(collection);
            } else if (type == 74) {
                this.tbdGroup.addContacts(collection);
            } else if (type != 4 && type != 61) {
                if (!aOrB.isZoomRoomGroup()) {
                    boolean found = false;
                    // Only the first group whose XMPP id matches receives the contacts; a group
                    // seen for the first time becomes a new item that keeps its expanded state
                    // from expandedIds.
                    for (DirectoryItem directoryItem : this.groups) {
                        if (directoryItem.group != null
                                && TextUtils.equals(aOrB.getXmppGroupID(), directoryItem.group.getXmppGroupID())) {
                            directoryItem.addContacts(collection);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        DirectoryItem directoryItem = new DirectoryItem();
                        directoryItem.type = 1;
                        directoryItem.group = aOrB;
                        directoryItem.expanded = this.expandedIds.contains(aOrB.getId());
                        directoryItem.title = aOrB.getName();
                        directoryItem.mergeContacts(collection, false);
                        this.groups.add(directoryItem);
                    }
                } else {
                    this.roomContacts.addContacts(collection);
                }
            }
        } else {
            this.companyContacts.addContacts(collection);
            this.companyContacts.group.setBuddyCount(aOrB.getBuddyCount());
        }
        if (!bl) return;
        this.scheduleRefresh(false);
    }

    /**
     * Handles clicks from every holder kind. Invite rows post a ContactsRefreshEvent, group
     * headers toggle in place, and contact rows arrive as their IMAddrBookItem and post a
     * ContactSelectEvent. ContactViewHolder passes the IMAddrBookItem rather than its
     * DirectoryItem, because mergeContacts copies the parent's group into each child and a child
     * item would otherwise match the header branch.
     */
    public final void onItemClick(Object object) {
        if (object instanceof InviteItem) {
            EventBus.getDefault().post(new ContactsRefreshEvent());
            return;
        }
        if (object instanceof DirectoryItem) {
            DirectoryItem directoryItem = (DirectoryItem) object;
            // Category headers have no group and are not clickable toggles.
            if (directoryItem.group == null) return;
            int position = 0;
            // The search compares by identity, so an equal but distinct item does not match; an
            // item that is not currently in items leaves everything unchanged, including its
            // expanded flag.
            while (position < this.items.size() && this.items.get(position) != directoryItem) {
                ++position;
            }
            if (position == this.items.size()) {
                return;
            }
            // The flag flips before the splicing below, so those branches read the new state.
            directoryItem.expanded = !directoryItem.expanded;
            // Special group ids are never stored, so their expanded state lives only in the item
            // and is not restored when the item is recreated.
            if (!AppUtils.isSpecialGroupId(directoryItem.group.getId())) {
                if (directoryItem.expanded) {
                    this.expandedIds.add(directoryItem.group.getId());
                } else {
                    this.expandedIds.remove(directoryItem.group.getId());
                }
            }
            // Expanding or collapsing the requests section marks all unread requests as read;
            // unreadCount is zeroed even when setAllRequestAsReaded returns false.
            if (directoryItem == this.contactRequests) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null && zoomMessenger.getUnreadReceiveRequestCount() > 0) {
                    if (zoomMessenger.setAllRequestAsReaded()) {
                        zoomMessenger.syncAllSubScribeReqAsReaded();
                        NotificationMgr.removeMessageNotification(this.context, zoomMessenger.getContactRequestsSessionID());
                    }
                    directoryItem.unreadCount = 0;
                }
            }
            if (this.recyclerView instanceof PinnedSectionRecyclerView) {
                PinnedSectionRecyclerView pinnedView = (PinnedSectionRecyclerView) this.recyclerView;
                int pinnedSection = pinnedView.getCurrentPinnedSection();
                // the clicked group is the pinned header, so the pinned section has to be recomputed
                if (pinnedSection >= 0 && this.getItemAt(pinnedSection) == object) {
                    RecyclerView.LayoutManager layoutManager = pinnedView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        // With fewer than two laid-out children there is no header to pin;
                        // otherwise the pinned section is recomputed from the first visible
                        // position. This runs before the rows below are spliced.
                        if (layoutManager.getChildCount() < 2) {
                            pinnedView.clearPinnedSection();
                        } else {
                            int firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            if (pinnedView.getAdapter() instanceof AdapterCallback) {
                                pinnedView.setPinnedSection(pinnedView.getPinnedSectionForPosition(firstVisible));
                            }
                        }
                    }
                }
            }
            // A group without children only toggles its flag and redraws its header.
            if (!AndroidUtils.isEmptyCollection(directoryItem.children)) {
                if (directoryItem.expanded) {
                    // Expanding inserts the sorted children directly after the header: for a
                    // header at position 3 with 4 children, rows 4 to 7 are inserted and every
                    // later row shifts down by 4. Sorting does not change the size taken first.
                    int size = directoryItem.children.size();
                    directoryItem.sortChildren();
                    int start = position + 1;
                    this.items.addAll(start, directoryItem.children);
                    this.notifyItemRangeInserted(start, size);
                    ZMLog.f("IMDirectoryAdapter", "onItemClick  Expanded group:%s size: %d", directoryItem.group.getName(), size);
                } else {
                    // Collapsing removes the rows actually displayed rather than children.size(),
                    // so a list that changed since the last build is still cut correctly.
                    int start = position + 1;
                    int count = 0;
                    if (start < this.items.size()) {
                        // count the child rows that directly follow the group header
                        for (int i = start; i < this.items.size() && this.items.get(i) instanceof DirectoryItem; i++) {
                            DirectoryItem child = (DirectoryItem) this.items.get(i);
                            // A row with no contact, invite or request is the next header, so the
                            // count stops there without including it; a header at 3 followed by
                            // three contacts and another header at 7 gives count 3 and removes
                            // rows 4 to 6. Past 5000 rows the loop stops with count 5001 and a
                            // delayed full rebuild replaces the splice.
                            if (child.contact == null && !(child instanceof InviteItem) && child.subscribeRequest == null
                                    || ++count > 5000) {
                                break;
                            }
                        }
                        if (count > 5000) {
                            this.scheduleRefresh(false);
                        } else if (count > 0) {
                            this.items.subList(start, start + count).clear();
                            this.notifyItemRangeRemoved(start, count);
                        }
                    }
                    ZMLog.f("IMDirectoryAdapter", "onItemClick  unExpanded group:%s size: %d", directoryItem.group.getName(), count);
                }
            }
            // When an accessibility service is running, the new state is announced: the unread
            // variant with its count when there are unread items, otherwise the buddy count, with
            // a null group name read as an empty string.
            if (AndroidUtils.isAccessibilityServiceActive(this.context)) {
                MMZoomBuddyGroup group = directoryItem.group;
                if (group != null && this.recyclerView != null) {
                    Resources resources = this.context.getResources();
                    String name = group.getName();
                    if (name == null) {
                        name = "";
                    }
                    String announcement;
                    if (directoryItem.unreadCount > 0) {
                        if (directoryItem.expanded) {
                            announcement = resources.getString(R.string.zm_accessibility_contacts_group_expanded_unread_138733,
                                    name, directoryItem.unreadCount);
                        } else {
                            announcement = resources.getString(R.string.zm_accessibility_contacts_group_collapsed_unread_138733,
                                    name, directoryItem.unreadCount);
                        }
                        AndroidUtils.sendAccessibilityAnnouncement(this.recyclerView, announcement, true);
                    } else {
                        if (directoryItem.expanded) {
                            announcement = resources.getString(R.string.zm_accessibility_contacts_group_expanded_103023,
                                    name, directoryItem.getBuddyCount());
                        } else {
                            announcement = resources.getString(R.string.zm_accessibility_contacts_group_collapsed_103023,
                                    name, directoryItem.getBuddyCount());
                        }
                        AndroidUtils.sendAccessibilityAnnouncement(this.recyclerView, announcement, true);
                    }
                }
            }
            // Rebinds the header so its arrow, count and description reflect the new state; its
            // position is still valid because the splice only touched rows after it.
            this.notifyItemChanged(position);
            return;
        }
        if (object instanceof IMAddrBookItem) {
            EventBus.getDefault().post(new ContactSelectEvent((IMAddrBookItem) object));
        }
    }

    /**
     * Removes contacts whose J() is in jids from the first user group matched by XMPP id or group
     * id; the fixed sections are never searched. It returns early on an empty id, empty jids, a
     * missing messenger or a group the messenger does not know.
     */
    public final void removeBuddies(String groupId, Collection<String> jids) {
        if (TextUtils.isEmpty(groupId)) return;
        if (AndroidUtils.isEmptyCollection(jids)) return;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) return;
        if (zoomMessenger.getBuddyGroupByXMPPId(groupId) == null) return;
        DirectoryItem target = null;
        for (DirectoryItem directoryItem : this.groups) {
            MMZoomBuddyGroup group = directoryItem.group;
            if (group == null) continue;
            if (TextUtils.equals(groupId, group.getXmppGroupID()) || TextUtils.equals(groupId, directoryItem.group.getId())) {
                target = directoryItem;
                break;
            }
        }
        if (target == null) return;
        if (AndroidUtils.isEmptyCollection(target.children)) return;
        for (int childIndex = 0; childIndex < target.children.size(); childIndex++) {
            IMAddrBookItem contact = target.children.get(childIndex).contact;
            // jids.remove mutates the caller's collection, so each jid removes at most one child.
            // The index steps back after a removal so the row that shifted into slot childIndex is checked
            // too.
            if (contact != null && jids.remove(contact.J())) {
                target.children.remove(childIndex);
                childIndex--;
            }
        }
        // The group's count is reset to what is left, so getBuddyCount shows the real child count
        // afterwards.
        target.group.setBuddyCount(target.children.size());
        // An expanded group shows its children as rows, so the rows must be rebuilt; a collapsed
        // one only needs its header count redrawn.
        if (target.expanded) {
            this.scheduleRefresh(false);
            return;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Contact rows get their contact's hash and other items their identity hash, through
        // DirectoryItem.hashCode; null rows and non-DirectoryItem rows fall back to the default
        // id.
        if (this.isInliteAdapter) {
            Object object = this.getItemAt(position);
            if (object == null) {
                return super.getItemId(position);
            }
            if (object instanceof DirectoryItem) {
                return ((DirectoryItem) object).hashCode();
            }
        }
        return super.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position >= 0 && position < this.items.size()) {
            Object object = this.items.get(position);
            if (object == null) {
                return 0;
            }
            // InviteItem extends DirectoryItem with type left at 0, so it must be tested first or
            // it would render as a category header instead of view type 3.
            if (object instanceof InviteItem) {
                return 3;
            }
            if (object instanceof DirectoryItem) {
                // Rows carry their own view type, which onCreateViewHolder maps as 0 category, 1
                // group, 2 contact and 4 subscribe request.
                return ((DirectoryItem) object).type;
            }
        }
        return 0;
    }

    // rebuilds the rows at once, or coalesces requests into one rebuild after a delay
    public final void scheduleRefresh(boolean bl) {
        // An immediate rebuild makes any queued one redundant, so the pending runnable is
        // cancelled and cleared after the rows are replaced.
        if (bl) {
            this.items.clear();
            this.items.addAll(this.buildItems());
            this.notifyDataSetChanged();
            Runnable runnable = this.pendingRefresh;
            if (runnable == null) return;
            this.handler.removeCallbacks(runnable);
            this.pendingRefresh = null;
            return;
        }
        // A rebuild is already queued, so this request shares it: calls at 0, 500 and 1500 ms
        // produce one rebuild about 2000 ms after the first call.
        if (this.pendingRefresh != null) return;
        this.pendingRefresh = new Runnable(){

            @Override
            public final void run() {
                ReactionPagerAdapter.this.items.clear();
                ReactionPagerAdapter.this.items.addAll(ReactionPagerAdapter.this.buildItems());
                ReactionPagerAdapter.this.notifyDataSetChanged();
                // Clearing the field after the rebuild lets the next request queue a fresh
                // runnable.
                ReactionPagerAdapter.this.pendingRefresh = null;
            }
        };
        this.handler.postDelayed(this.pendingRefresh, 2000L);
    }

    /**
     * Merges the given jids into the first user group matched by XMPP id or group id, with the
     * same early exits as removeBuddies. The new rows are timestamped, so bindItem highlights them
     * for 1.2 seconds.
     */
    public final void addBuddies(String groupId, Collection<String> jids) {
        if (TextUtils.isEmpty(groupId)) return;
        if (AndroidUtils.isEmptyCollection(jids)) return;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) return;
        if (zoomMessenger.getBuddyGroupByXMPPId(groupId) == null) return;
        ZMBuddySyncInstance syncInstance = ZMBuddySyncInstance.getInsatance();
        for (DirectoryItem directoryItem : this.groups) {
            MMZoomBuddyGroup group = directoryItem.group;
            if (group == null) continue;
            if (!TextUtils.equals(groupId, group.getXmppGroupID())
                    && !TextUtils.equals(groupId, directoryItem.group.getId())) continue;
            if (directoryItem.children == null) {
                directoryItem.children = new ArrayList<>();
            }
            ArrayList<IMAddrBookItem> buddies = new ArrayList<>();
            for (String jid : jids) {
                // The second argument is true only when the batch holds at most 50 jids, for
                // example 50 gives true and 51 gives false; jids with no buddy found are skipped.
                IMAddrBookItem buddy = syncInstance.getBuddyByJid(jid, jids.size() <= 50);
                if (buddy != null) {
                    buddies.add(buddy);
                }
            }
            // Because HashSet.add keeps an element that is already present, contacts already in
            // the group keep their old rows and timestamps, so only new contacts are highlighted.
            directoryItem.mergeContacts(buddies, true);
            directoryItem.group.setBuddyCount(directoryItem.children.size());
            if (directoryItem.expanded) {
                this.scheduleRefresh(true);
            } else {
                this.notifyDataSetChanged();
            }
            break;
        }
        // Runs whether or not a group matched; by then more than the 1.2 second highlight window
        // of bindItem has passed, so the rebind draws highlighted rows with the normal background.
        this.handler.postDelayed(new Runnable(){

            @Override
            public final void run() {
                ReactionPagerAdapter.this.notifyDataSetChanged();
            }
        }, 1500L);
    }

    /**
     * Returns null for any position outside items instead of throwing, which getItemId and
     * onBindViewHolder rely on.
     */
    public final Object getItemAt(int position) {
        if (position < 0) return null;
        if (position >= this.items.size()) return null;
        return this.items.get(position);
    }

    /**
     * Only sets the flag on matching items in items; it does not splice rows, notify the adapter
     * or record the id in expandedIds, so the change shows on the next buildItems.
     */
    public final void expandGroup(String groupId) {
        for (Object object : this.items) {
            if (!(object instanceof DirectoryItem)) continue;
            DirectoryItem directoryItem = (DirectoryItem) object;
            if (directoryItem.group == null) continue;
            if (!TextUtils.equals(groupId, directoryItem.group.getXmppGroupID())) continue;
            directoryItem.expanded = true;
        }
    }

    /**
     * Returns the position of the first row whose contact's J() equals the argument, or -1 for an
     * empty argument or no match; a contact listed in several groups is found at its first
     * position.
     */
    public final int findPositionByJid(String string) {
        if (TextUtils.isEmpty(string)) {
            return -1;
        }
        int position = 0;
        while (position < this.items.size()) {
            Object object = this.items.get(position);
            if (object instanceof DirectoryItem) {
                IMAddrBookItem contact = ((DirectoryItem) object).contact;
                if (contact != null && TextUtils.equals(string, contact.J())) {
                    return position;
                }
            }
            ++position;
        }
        return -1;
    }

    /**
     * Refreshes or adds one user group from the messenger's current data, with the same
     * company-group exit as updateGroup. An existing item gets the new group object and a fresh
     * timestamp but keeps its children; a new item loads its members through ZMBuddySyncInstance.
     */
    public final void addOrUpdateGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) return;
        ZoomBuddyGroup buddyGroup = zoomMessenger.getBuddyGroupByXMPPId(groupId);
        if (buddyGroup == null) return;
        MMZoomBuddyGroup group = MMZoomBuddyGroup.fromZoomBuddyGroup(buddyGroup);
        if (this.syncUserGroupOn && !this.keepCompanyContacts && group.isInCompanyContacts()) {
            return;
        }
        boolean found = false;
        for (DirectoryItem directoryItem : this.groups) {
            if (directoryItem.group == null) continue;
            if (!TextUtils.equals(group.getXmppGroupID(), directoryItem.group.getXmppGroupID())) continue;
            directoryItem.group = group;
            directoryItem.expanded = this.expandedIds.contains(group.getId());
            // A fresh timestamp makes bindItem highlight the header for 1.2 seconds.
            directoryItem.lastUpdated = System.currentTimeMillis();
            found = true;
            break;
        }
        if (!found) {
            ZMBuddySyncInstance syncInstance = ZMBuddySyncInstance.getInsatance();
            DirectoryItem directoryItem = new DirectoryItem();
            directoryItem.type = 1;
            directoryItem.group = group;
            directoryItem.expanded = this.expandedIds.contains(group.getId());
            directoryItem.lastUpdated = System.currentTimeMillis();
            Set<String> buddyJids = syncInstance.getBuddiesInBuddyGroup(group.getId());
            ArrayList<IMAddrBookItem> buddies = new ArrayList<>();
            if (!AndroidUtils.isEmptyCollection(buddyJids)) {
                for (String jid : buddyJids) {
                    IMAddrBookItem buddy = syncInstance.getBuddyByJid(jid, true);
                    if (buddy != null) {
                        buddies.add(buddy);
                    }
                }
            }
            // Members of a new group are merged without timestamps, so only its header is
            // highlighted, not each contact.
            directoryItem.mergeContacts(buddies, false);
            this.groups.add(directoryItem);
        }
        // The rows are rebuilt at once, and a BuddyGroupUpdateTask for this group follows 1.5
        // seconds later.
        this.scheduleRefresh(true);
        this.handler.postDelayed(new BuddyGroupUpdateTask(this, group), 1500L);
    }

    /**
     * Produces the full row list in a fixed order: my contacts header, starred, phone contacts,
     * personal groups, external, contact requests, auto answer, then the all contacts block. It
     * returns an empty list when the messenger is missing, and sections are added through
     * appendGroup, so expanded ones bring their children.
     */
    public final List<Object> buildItems() {
        List<Object> list = new ArrayList<>();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return list;
        }
        int personalGroupOption = zoomMessenger.personalGroupGetOption();
        list.add(this.myContacts);
        List<DirectoryItem> personalGroups = new ArrayList<>();
        List<DirectoryItem> syncedGroups = new ArrayList<>();
        for (DirectoryItem directoryItem : this.groups) {
            MMZoomBuddyGroup group = directoryItem.group;
            if (group == null) continue;
            // Type 500 groups are shown only as personal groups and only when the personal group
            // option is 1; they never reach the synced list.
            if (group.getType() == 500) {
                if (personalGroupOption == 1) {
                    personalGroups.add(directoryItem);
                }
                continue;
            }
            // Synced groups are collected only while group sync is on, with type 61 left out; both
            // lists are sorted by group name.
            if (group.getType() != 61 && this.syncUserGroupOn) {
                syncedGroups.add(directoryItem);
            }
        }
        GroupComparator groupComparator = new GroupComparator();
        Collections.sort(personalGroups, groupComparator);
        Collections.sort(syncedGroups, groupComparator);
        ReactionPagerAdapter.appendGroup(this.starContacts, list);
        // Phone contacts are shown only when a phone number is registered and the section has
        // buddies.
        if (!PTApp.getInstance().isPhoneNumberRegistered()) {
            SipCallManager.getInstance().refreshCallState();
            SipCallManager.getInstance().refreshCallState();
        } else if (!this.phoneContacts.isEmpty()) {
            ReactionPagerAdapter.appendGroup(this.phoneContacts, list);
        }
        for (DirectoryItem directoryItem : personalGroups) {
            ReactionPagerAdapter.appendGroup(directoryItem, list);
        }
        ReactionPagerAdapter.appendGroup(this.externalContacts, list);
        if (this.contactRequests != null) {
            ReactionPagerAdapter.appendGroup(this.contactRequests, list);
        }
        if (!this.autoAnswerContacts.isEmpty()) {
            ReactionPagerAdapter.appendGroup(this.autoAnswerContacts, list);
        }
        List<Object> allContactsList = new ArrayList<>();
        // The all contacts header appears only when at least one section in its block has buddies,
        // so the block is either complete or absent.
        if (!this.roomContacts.isEmpty() || !this.companyContacts.isEmpty() || !AndroidUtils.isEmptyList(syncedGroups) || !this.roomSystems.isEmpty() || !this.tbdGroup.isEmpty()) {
            allContactsList.add(this.allContacts);
            if (!this.roomContacts.isEmpty()) {
                ReactionPagerAdapter.appendGroup(this.roomContacts, allContactsList);
            }
            if (!this.roomSystems.isEmpty()) {
                ReactionPagerAdapter.appendGroup(this.roomSystems, allContactsList);
            }
            // With sync off and company contacts present, only the company section is shown.
            // Otherwise the company section needs keepCompanyContacts, followed by each synced
            // group in name order; for example, sync on with keep on gives company contacts and
            // then the synced groups.
            if (!this.syncUserGroupOn && !this.companyContacts.isEmpty()) {
                ReactionPagerAdapter.appendGroup(this.companyContacts, allContactsList);
            } else {
                if (this.keepCompanyContacts) {
                    ReactionPagerAdapter.appendGroup(this.companyContacts, allContactsList);
                }
                for (DirectoryItem directoryItem : syncedGroups) {
                    ReactionPagerAdapter.appendGroup(directoryItem, allContactsList);
                }
            }
            if (!this.tbdGroup.isEmpty()) {
                ReactionPagerAdapter.appendGroup(this.tbdGroup, allContactsList);
            }
        }
        if (allContactsList.size() <= 0) return list;
        list.addAll(allContactsList);
        return list;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DirectoryViewHolder directoryViewHolder = (DirectoryViewHolder) viewHolder;
        Object item = this.getItemAt(position);
        if (item != null) {
            directoryViewHolder.bindItem(item);
            if (item instanceof DirectoryItem) {
                IMAddrBookItem contact = ((DirectoryItem) item).contact;
                if (contact != null) {
                    this.boundJids.add(contact.J());
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DirectoryViewHolder holder;
        // Each view type gets its own holder; any unknown type, including 0, becomes a category
        // header.
        switch (viewType) {
            case 4: {
                holder = new SubscribeRequestViewHolder(new SubscribeRequestItemView(this.context));
                break;
            }
            case 3: {
                holder = new InviteViewHolder(View.inflate(this.context, R.layout.zm_item_invite_phone_address, null));
                break;
            }
            case 2: {
                holder = new ContactViewHolder(new AddrBookItemView(this.context));
                break;
            }
            case 1: {
                holder = new GroupViewHolder(View.inflate(this.context, R.layout.zm_directory_cate_expand_item, null), this.context.getResources().getString(R.string.zm_accessibility_contacts_group_expanded_103023), this.context.getResources().getString(R.string.zm_accessibility_contacts_group_collapsed_103023));
                break;
            }
            default: {
                holder = new CategoryViewHolder(View.inflate(this.context, R.layout.zm_directory_cate_item, null), this.context.getResources().getString(R.string.zm_accessibility_contacts_category_head_103023));
            }
        }
        // Every holder shares one click listener and is tracked only weakly.
        holder.listener = this.clickListener;
        this.holders.add(new WeakReference<>(holder));
        return holder;
    }

    @Override
    public final void onDetached() {
    }

    /**
     * Section item that always keeps exactly one invite row among its children. Adding contacts
     * strips the invite rows, merges, then appends a new one, and sorting moves it to the top.
     */
    public static final class PhoneInviteGroupItem
    extends DirectoryItem {
        public PhoneInviteGroupItem() {
            this.children = new ArrayList<>();
            this.children.add(new InviteItem());
        }

        @Override
        public final void clearChildren() {
            this.children = new ArrayList<>();
            this.children.add(new InviteItem());
        }

        @Override
        public final void addContacts(Collection<IMAddrBookItem> collection) {
            // The invite row has no contact, so its equality is by identity and the merge set
            // would keep every old one; removing them first stops invite rows from piling up.
            if (!AndroidUtils.isEmptyCollection(this.children)) {
                ArrayList<DirectoryItem> inviteItems = new ArrayList<>();
                for (DirectoryItem directoryItem : this.children) {
                    if (directoryItem instanceof InviteItem) {
                        inviteItems.add(directoryItem);
                    }
                }
                if (!AndroidUtils.isEmptyCollection(inviteItems)) {
                    this.children.removeAll(inviteItems);
                }
            }
            this.mergeContacts(collection, false);
            this.children.add(new InviteItem());
        }

        @Override
        public final int getBuddyCount() {
            // Example: 4 contacts plus the invite row gives 5 children; a group count of 3 returns
            // 4, while a group count of 10 returns 10.
            int childCount = this.children == null ? 0 : this.children.size();
            if (this.group != null && this.group.getBuddyCount() > childCount) {
                return this.group.getBuddyCount();
            }
            // the invite row is not a buddy
            return childCount - 1;
        }

        @Override
        public final void sortChildren() {
            super.sortChildren();
            if (AndroidUtils.isEmptyCollection(this.children)) {
                return;
            }
            // The search starts from the end because NameComparator places rows without a contact
            // after all contact rows.
            int inviteIndex = this.children.size() - 1;
            while (inviteIndex >= 0 && !(this.children.get(inviteIndex) instanceof InviteItem)) {
                inviteIndex--;
            }
            if (inviteIndex == -1) return;
            // the invite row goes to the top
            DirectoryItem directoryItem = this.children.remove(inviteIndex);
            this.children.add(0, directoryItem);
        }
    }

    public static final class PinnedGroupItem
    extends DirectoryItem {
        public PinnedGroupItem() {
        }

        @Override
        public final void sortChildren() {
            super.sortChildren();
            if (AndroidUtils.isEmptyCollection(this.children)) {
                return;
            }
            // Scans forward and leaves -1 when no child matches, in which case the order stays as
            // sorted.
            int matchIndex = 0;
            while (true) {
                if (matchIndex >= this.children.size()) {
                    matchIndex = -1;
                    break;
                }
                IMAddrBookItem iMAddrBookItem = this.children.get(matchIndex).contact;
                if (iMAddrBookItem != null && iMAddrBookItem.u0()) {
                    break;
                }
                matchIndex++;
            }
            if (matchIndex == -1) return;
            // the first matching contact goes to the top
            DirectoryItem directoryItem = this.children.remove(matchIndex);
            this.children.add(0, directoryItem);
        }
    }

    /**
     * Holder for contact rows (view type 2). A click passes the contact to the adapter, and a long
     * press posts a ContactLongPressEvent with the contact and the parent group copied into the
     * row.
     */
    public static final class ContactViewHolder
    extends DirectoryViewHolder
    implements View.OnClickListener,
    View.OnLongClickListener {
        public DirectoryItem item;
        public AddrBookItemView contactView;

        public ContactViewHolder(AddrBookItemView addrBookItemView) {
            super(addrBookItemView);
            this.contactView = addrBookItemView;
            addrBookItemView.setOnClickListener(this);
            addrBookItemView.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (this.contactView == null) return;
            if (this.listener == null) return;
            IMAddrBookItem contact = this.item.contact;
            ((ItemClickHandler) this.listener).owner.onItemClick(contact);
        }

        @Override
        public final boolean onLongClick(View view) {
            DirectoryItem directoryItem = this.item;
            if (directoryItem == null) return false;
            EventBus.getDefault().post(new ContactLongPressEvent(directoryItem.contact, directoryItem.group));
            return true;
        }

        @Override
        public final void bind(Object object) {
            if (!(object instanceof DirectoryItem)) return;
            this.item = (DirectoryItem) object;
            // The contact row shows the item's contact through setData; clicks and long presses
            // read the item stored just above.
            this.contactView.setData(this.item.contact, false, true, false, 0);
        }
    }

    /**
     * Base holder for every row kind; the adapter calls bindItem, which applies the highlight
     * before the subclass bind.
     */
    public abstract static class DirectoryViewHolder
    extends RecyclerView.ViewHolder {
        public ItemClickListener listener;
        public View rowView;

        public DirectoryViewHolder(View view) {
            super(view);
            this.rowView = view;
        }

        public abstract void bind(Object item);

        /**
         * The background is set before bind runs, so a subclass can still replace it, as
         * CategoryViewHolder does with plain white.
         */
        public final void bindItem(Object object) {
            if (object instanceof DirectoryItem) {
                if (this.rowView != null) {
                    // highlight rows that changed within the last 1.2 seconds
                    if (System.currentTimeMillis() - ((DirectoryItem) object).lastUpdated <= 1200L) {
                        this.rowView.setBackgroundColor(ContextCompat.getColor(AppContext2.getContext(), R.color.zm_v2_light_blue));
                    } else {
                        this.rowView.setBackgroundResource(R.drawable.zm_list_selector_white_bg);
                    }
                }
            }
            this.bind(object);
        }
    }

    /**
     * Holder for group headers (view type 1). It shows the name, either the buddy count or the
     * unread badge, the expand arrow and a spoken description in the expanded or collapsed form.
     */
    public static final class GroupViewHolder
    extends DirectoryViewHolder
    implements View.OnClickListener,
    View.OnLongClickListener {
        public final String collapsedDesc;
        public DirectoryItem group;
        public View groupRow;
        public ImageView expandIcon;
        public TextView nameView;
        public final String expandedDesc;
        public TextView countView;
        public TextView unreadView;

        public GroupViewHolder(View view, String string, String string2) {
            super(view);
            this.groupRow = view.findViewById(R.id.rlGroup);
            this.nameView = (TextView) view.findViewById(R.id.txtCateName);
            this.expandIcon = (ImageView) view.findViewById(R.id.imgCateExpand);
            this.countView = (TextView) view.findViewById(R.id.txtCount);
            this.unreadView = (TextView) view.findViewById(R.id.txtUnreadCount);
            this.expandedDesc = string;
            this.collapsedDesc = string2;
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (this.group == null) return;
            if (this.listener == null) return;
            ((ItemClickHandler) this.listener).owner.onItemClick(this.group);
        }

        @Override
        public final boolean onLongClick(View view) {
            DirectoryItem directoryItem = this.group;
            if (directoryItem == null) return false;
            MMZoomBuddyGroup buddyGroup = directoryItem.group;
            if (buddyGroup == null) return false;
            // Only type 500 groups, the ones buildItems shows as personal groups, react to a long
            // press; others return false so the press is not consumed.
            if (buddyGroup.getType() != 500) return false;
            EventBus.getDefault().post(new GroupLongPressEvent(this.group.group));
            return true;
        }

        @Override
        public final void bind(Object object) {
            if (!(object instanceof DirectoryItem)) return;
            DirectoryItem directoryItem = (DirectoryItem) object;
            this.group = directoryItem;
            MMZoomBuddyGroup buddyGroup = directoryItem.group;
            if (buddyGroup != null) {
                this.nameView.setText(buddyGroup.getName());
                this.countView.setText("" + directoryItem.getBuddyCount());
                String name = buddyGroup.getName();
                if (directoryItem.expanded) {
                    // The description fills the group name, with null read as empty, and the buddy
                    // count, the same arguments onItemClick uses for its announcement.
                    this.groupRow.setContentDescription(String.format(this.expandedDesc,
                            name != null ? name : "", directoryItem.getBuddyCount()));
                } else {
                    this.groupRow.setContentDescription(String.format(this.collapsedDesc,
                            name != null ? name : "", directoryItem.getBuddyCount()));
                }
            }
            // The unread badge and the buddy count are mutually exclusive: unreadCount 0 hides the
            // badge and shows the count.
            this.unreadView.setVisibility(directoryItem.unreadCount == 0 ? View.GONE : View.VISIBLE);
            this.countView.setVisibility(directoryItem.unreadCount != 0 ? View.GONE : View.VISIBLE);
            int unreadCount = directoryItem.unreadCount;
            // Counts above 99 are capped for display: 150 shows "99+", 42 shows "42".
            this.unreadView.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            this.expandIcon.setImageResource(directoryItem.expanded ? R.drawable.zm_directory_group_expand : R.drawable.zm_directory_group_unexpand);
        }
    }

    /**
     * Holder for the invite row (view type 3); its click reaches onItemClick, which posts a
     * ContactsRefreshEvent.
     */
    public static final class InviteViewHolder
    extends DirectoryViewHolder
    implements View.OnClickListener {
        public InviteItem inviteItem;
        public TextView nameView;
        public View contentView;

        public InviteViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.txtScreenName);
            this.contentView = view;
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (this.inviteItem == null) return;
            if (this.listener == null) return;
            ((ItemClickHandler) this.listener).owner.onItemClick(this.inviteItem);
        }

        @Override
        public final void bind(Object object) {
            if (!(object instanceof InviteItem)) return;
            this.inviteItem = (InviteItem) object;
            // The label depends on whether a phone number is registered, checked at bind time
            // rather than stored.
            if (PTApp.getInstance().isPhoneNumberRegistered()) {
                this.nameView.setText(this.contentView.getResources().getString(R.string.zm_lbl_invite_zoom_105180));
                return;
            }
            this.nameView.setText(this.contentView.getResources().getString(R.string.zm_lbl_invite_connect_phone_contacts_105180));
        }
    }

    /**
     * Holder for contact request rows (view type 4), created by addSubscribeRequests; it only
     * hands the request to its view.
     */
    public static final class SubscribeRequestViewHolder
    extends DirectoryViewHolder {
        public DirectoryItem item;
        public SubscribeRequestItemView requestView;

        public SubscribeRequestViewHolder(SubscribeRequestItemView subscribeRequestItemView) {
            super(subscribeRequestItemView);
            this.requestView = subscribeRequestItemView;
        }

        @Override
        public final void bind(Object object) {
            if (!(object instanceof DirectoryItem)) return;
            this.item = (DirectoryItem) object;
            this.requestView.setSubscribeRequestItem(this.item.subscribeRequest);
        }
    }

    /**
     * Holder for category headers (view type 0); it shows the item's title and a description built
     * from it.
     */
    public static final class CategoryViewHolder
    extends DirectoryViewHolder {
        public final String descFormat;
        public String groupName;
        public TextView titleView;

        public CategoryViewHolder(View view, String string) {
            super(view);
            this.descFormat = string;
            this.titleView = (TextView) view.findViewById(R.id.txtCateName);
        }

        @Override
        public final void bind(Object object) {
            if (object instanceof DirectoryItem) {
                String title = ((DirectoryItem) object).title;
                this.groupName = title;
                this.titleView.setText(title);
                String name = this.groupName;
                this.titleView.setContentDescription(String.format(this.descFormat, name == null ? "" : name));
            }
            // This runs for every bind and overrides the background set by bindItem, so category
            // headers are never highlighted.
            this.rowView.setBackgroundColor(ContextCompat.getColor(AppContext2.getContext(), R.color.zm_white));
        }
    }

    /**
     * One row or section of the directory: a header when group or title is set, a contact row when
     * contact is set, or a request row when subscribeRequest is set. type is the view type,
     * children holds the rows shown under an expanded header, and lastUpdated drives the 1.2
     * second highlight.
     */
    public static class DirectoryItem {
        public int type;
        public MMZoomBuddyGroup group;
        public boolean expanded;
        public int unreadCount;
        public IMAddrBookItem contact;
        public String title;
        public List<DirectoryItem> children;
        /**
         * Cleared whenever mergeContacts rebuilds children, so the next sortChildren sorts again;
         * while set, sortChildren does nothing.
         */
        public boolean sorted;
        public long lastUpdated;
        public BuddyRequest subscribeRequest;

        /**
         * Empties the existing list in place and does nothing when there is none;
         * PhoneInviteGroupItem replaces this to keep its invite row.
         */
        public void clearChildren() {
            List<DirectoryItem> list = this.children;
            if (list == null) return;
            list.clear();
        }

        public void addContacts(Collection<IMAddrBookItem> collection) {
            this.mergeContacts(collection, false);
        }

        /**
         * Turns each contact into a type 2 child carrying this item's group and unions it with the
         * existing children through a HashSet keyed by contact equality. A null collection changes
         * nothing, while an empty one still rebuilds the list in hash order and clears sorted.
         * Example: children A and B merged with B and C give three children, with the existing B
         * row kept.
         */
        public final void mergeContacts(Collection<IMAddrBookItem> collection, boolean markUpdated) {
            if (collection == null) {
                return;
            }
            this.sorted = false;
            if (this.children == null) {
                this.children = new ArrayList<>();
            }
            HashSet<DirectoryItem> hashSet = new HashSet<>(this.children);
            for (IMAddrBookItem iMAddrBookItem : collection) {
                DirectoryItem child = new DirectoryItem();
                child.contact = iMAddrBookItem;
                child.group = this.group;
                child.type = 2;
                if (markUpdated) {
                    child.lastUpdated = System.currentTimeMillis();
                }
                hashSet.add(child);
            }
            this.children = new ArrayList<>(hashSet);
        }

        /**
         * Returns the larger of the child count and the group's stored count: 3 children with a
         * stored count of 10 give 10, and 3 children with a stored count of 1 give 3.
         */
        public int getBuddyCount() {
            int count = this.children == null ? 0 : this.children.size();
            if (this.group != null && this.group.getBuddyCount() > count) {
                return this.group.getBuddyCount();
            }
            return count;
        }

        /**
         * Adds type 4 rows for the requests, removing duplicates by request equality, then sorts
         * by getRequestIndex in descending order, so indices 3, 7 and 5 end up as 7, 5 and 3.
         * Items without a request sort before the request rows.
         */
        public final void addSubscribeRequests(Collection<BuddyRequest> collection) {
            if (AndroidUtils.isEmptyCollection(collection)) {
                return;
            }
            if (this.children == null) {
                this.children = new ArrayList<>();
            }
            HashSet<DirectoryItem> hashSet = new HashSet<>(this.children);
            for (BuddyRequest buddyRequest : collection) {
                DirectoryItem directoryItem = new DirectoryItem();
                directoryItem.subscribeRequest = buddyRequest;
                directoryItem.group = this.group;
                directoryItem.type = 4;
                hashSet.add(directoryItem);
            }
            this.children = new ArrayList<>(hashSet);
            Collections.sort(this.children, new Comparator<DirectoryItem>(){

                @Override
                public final int compare(DirectoryItem directoryItem, DirectoryItem other) {
                    if (directoryItem == null) return -1;
                    if (directoryItem.subscribeRequest == null) {
                        return -1;
                    }
                    if (other == null) return 1;
                    if (other.subscribeRequest == null) {
                        return 1;
                    }
                    return other.subscribeRequest.getRequestIndex() - directoryItem.subscribeRequest.getRequestIndex();
                }
            });
        }

        @Override
        public boolean equals(Object object) {
            // Contact rows are equal when their contacts are equal and request rows when their
            // requests are equal; any other pairing, including headers and invite rows, falls back
            // to identity. hashCode follows the same rule, which keeps the HashSet merges
            // consistent.
            if (!(object instanceof DirectoryItem)) {
                return super.equals(object);
            }
            DirectoryItem directoryItem = (DirectoryItem) object;
            if (directoryItem.contact != null && this.contact != null) {
                return directoryItem.contact.equals(this.contact);
            }
            if (directoryItem.subscribeRequest != null && this.subscribeRequest != null) {
                return directoryItem.subscribeRequest.equals(this.subscribeRequest);
            }
            return super.equals(object);
        }

        /**
         * Sorts by NameComparator at most once per merge, relying on mergeContacts clearing the
         * sorted flag.
         */
        public void sortChildren() {
            if (this.sorted) {
                return;
            }
            Collections.sort(this.children, new NameComparator());
            this.sorted = true;
        }

        /**
         * True when getBuddyCount is 0, which also takes the group's stored count into account, so
         * a section with no children can still count as not empty.
         */
        public final boolean isEmpty() {
            return this.getBuddyCount() == 0;
        }

        @Override
        public int hashCode() {
            if (this.contact != null) {
                return this.contact.hashCode();
            }
            if (this.subscribeRequest != null) {
                return this.subscribeRequest.hashCode();
            }
            return super.hashCode();
        }
    }

    /**
     * Orders children by the h0() value of their contacts with a PRIMARY-strength collator in the
     * display locale, which ignores case and accent differences. Contacts for which
     * isSpecialContact is true go after all other rows.
     */
    public static final class NameComparator
    implements Comparator<DirectoryItem> {
        public Collator collator;

        public NameComparator() {
            this.collator = Collator.getInstance(AndroidUtils.getDisplayLocale());
            this.collator.setStrength(Collator.PRIMARY);
        }

        public static boolean isSpecialContact(DirectoryItem directoryItem) {
            if (directoryItem == null) {
                return false;
            }
            IMAddrBookItem iMAddrBookItem = directoryItem.contact;
            if (iMAddrBookItem != null) {
                // Only k() values 1 and 2 count as special; items without a contact never do.
                int n2 = iMAddrBookItem.k();
                if (n2 == 1) return true;
                if (n2 == 2) return true;
            }
            return false;
        }

        @Override
        public final int compare(DirectoryItem directoryItem, DirectoryItem other) {
            if (NameComparator.isSpecialContact(directoryItem) && !NameComparator.isSpecialContact(other)) {
                return 1;
            }
            if (!NameComparator.isSpecialContact(directoryItem) && NameComparator.isSpecialContact(other)) {
                return -1;
            }
            // A row with a contact sorts before one without, two rows without contacts are equal,
            // and a null h0() compares as an empty string.
            if (directoryItem != null && directoryItem.contact != null || other != null && other.contact != null) {
                if (directoryItem != null && directoryItem.contact != null) {
                    if (other != null && other.contact != null) {
                        String string2 = directoryItem.contact.h0();
                        String string = other.contact.h0();
                        return this.collator.compare(string2 == null ? "" : string2, string == null ? "" : string);
                    }
                    return -1;
                }
                return 1;
            }
            return 0;
        }
    }

    /**
     * Sorts group items by group name with a PRIMARY-strength collator in the display locale;
     * items without a group go last.
     */
    public static final class GroupComparator
    implements Comparator<DirectoryItem> {
        public Collator collator;

        public GroupComparator() {
            this.collator = Collator.getInstance(AndroidUtils.getDisplayLocale());
            this.collator.setStrength(Collator.PRIMARY);
        }

        @Override
        public final int compare(DirectoryItem directoryItem, DirectoryItem other) {
            MMZoomBuddyGroup group = directoryItem.group;
            if (group == null && other.group == null) {
                return 0;
            }
            if (group == null) {
                return 1;
            }
            if (other.group == null) {
                return -1;
            }
            return this.collator.compare(group.getName(), other.group.getName());
        }
    }

    /**
     * Marker row for the invite entry; it has no contact or request, so equality and hash are by
     * identity, and getItemViewType gives it view type 3.
     */
    public static final class InviteItem
    extends DirectoryItem {
        public InviteItem() {
        }
    }

    /**
     * Declares no methods; holders cast it to ItemClickHandler, so only that class works as a
     * holder's listener.
     */
    public interface ItemClickListener {
    }

    // forwards row clicks from the view holders to the adapter
    public static final class ItemClickHandler
    implements ItemClickListener {
        /**
         * The adapter whose onItemClick receives every click forwarded by the holders.
         */
        public final ReactionPagerAdapter owner;

        public ItemClickHandler(ReactionPagerAdapter owner) {
            this.owner = owner;
        }
    }

}
