/*
 * Backs a RecyclerView of chat sessions with fixed header views above them. Callers edit sessions
 * by id through putItem and removeItem. Every notifyDataSetChanged reaches an observer registered
 * in the constructor, which re-sorts with ChannelComparator and copies the result into the rows
 * shown; a SessionListSortedEvent is then posted on the default EventBus when there are any
 * sessions. Bound rows get click and long-click listeners and add their session ids to visibleIds.
 */
package app.chat.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.SessionListSortedEvent;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.view.mm.MMChatsListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Session list adapter. Positions below headerViews.size() are header views and the rest map into
 * sortedItems. putItem and removeItem edit items only. sortedItems changes only in resortItems,
 * which runs on notifyDataSetChanged.
 */
public class MessageListAdapter2 extends RecyclerView.Adapter {
    public MMChatsListView headerAdapter;
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    public List<ChatSessionListItem> items = new ArrayList();
    public List<ChatSessionListItem> sortedItems = new ArrayList();
    /**
     * Collects the session id of each chat row as it is bound.
     */
    public List<String> visibleIds = new ArrayList();

    /**
     * Orders sessions for display, moving to the next rule only when two sessions tie on the
     * current one. Starred sessions come first, then sessions with a marked-unread count, then (if
     * the setting is on) sessions with unread messages, then the most recent activity. For
     * example, a starred session always sorts before an unstarred one, whatever its times.
     */
    public static final class ChannelComparator implements Comparator {
        /**
         * Read once when the comparator is built and left false when the settings manager is null.
         * resortItems builds a new comparator on every sort, so a changed setting applies at the
         * next sort.
         */
        public boolean keepUnreadOnTop;

        public ChannelComparator() {
            NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
            if (notificationSettingMgr != null) {
                this.keepUnreadOnTop = notificationSettingMgr.keepAllUnreadChannelOnTop();
            }
        }

        @Override
        public final int compare(Object left, Object right) {
            ChatSessionListItem first = (ChatSessionListItem) left;
            ChatSessionListItem second = (ChatSessionListItem) right;
            if (first.isMyStarredSession() && !second.isMyStarredSession()) {
                return -1;
            }
            if (second.isMyStarredSession() && !first.isMyStarredSession()) {
                return 1;
            }
            int firstMarked = first.markUnreadCount;
            if (firstMarked > 0 && second.markUnreadCount == 0) {
                return -1;
            }
            if (firstMarked == 0 && second.markUnreadCount > 0) {
                return 1;
            }
            if (this.keepUnreadOnTop) {
                // Muted sessions only count as unread when someone mentioned the user
                boolean firstMuted = first.isMuted;
                int secondUnread = 0;
                // Example: a muted session with 5 unread and no mention counts as 0, so an unmuted
                // session with 2 unread sorts ahead of it (compare returns 1).
                int firstUnread = (!firstMuted || first.hasUnreadMessageAtMe) ? first.unreadCount : 0;
                boolean secondMuted = second.isMuted;
                if (!secondMuted || second.hasUnreadMessageAtMe) {
                    secondUnread = second.unreadCount;
                }
                if (firstUnread > 0 && secondUnread <= 0) {
                    return -1;
                }
                if (firstUnread <= 0 && secondUnread > 0) {
                    return 1;
                }
            }
            long firstDraftTime = first.draftTime;
            long firstMessageTime = first.lastMessageTime;
            long firstOpenTime = first.lastSearchAndOpenTime;
            // A session's recency is the latest of its draft, last message and last
            // search-and-open times. For example, draft 300 and message 200 give 300, which beats
            // a session whose latest time is 250, so compare returns -1.
            long firstLatest = Math.max(Math.max(firstDraftTime, firstMessageTime), firstOpenTime);
            long secondDraftTime = second.draftTime;
            long secondMessageTime = second.lastMessageTime;
            long secondOpenTime = second.lastSearchAndOpenTime;
            long secondLatest = Math.max(Math.max(secondDraftTime, secondMessageTime), secondOpenTime);
            if (firstLatest > secondLatest) {
                return -1;
            }
            if (firstLatest < secondLatest) {
                return 1;
            }
            // Sessions equal on every rule give 0, and Collections.sort is stable, so they keep
            // their current relative order.
            return 0;
        }
    }

    public final void addHeaderView(View view) {
        // Keys start at 100000 and grow by one per header, so the first header is 100000 and the
        // second 100001. The keys double as view types and cannot clash with 0, the chat-row type.
        this.headerViews.put(this.headerViews.size() + 100000, view);
    }

    /**
     * Indexes items, not sortedItems, so after putItem or removeItem and before the next re-sort
     * this order can differ from what the list shows. Out-of-range indexes give null.
     */
    public final ChatSessionListItem getChannelAt(int i) {
        if (i < 0 || i >= getChannelCount()) {
            return null;
        }
        return (ChatSessionListItem) this.items.get(i);
    }

    public final int getChannelCount() {
        return this.items.size();
    }

    /** The number of chat rows the list shows (headers not counted), for accessibility. */
    public final int getVisibilityBtnCount() {
        return this.sortedItems.size();
    }

    /**
     * Positions are offset by the header count: with 2 headers, position 2 maps to sortedItems
     * index 0. Header, negative and past-the-end positions give null.
     */
    public final ChatSessionListItem getItemAt(int i) {
        if (isHeaderPosition(i)) {
            return null;
        }
        if (i >= getItemCount() || i < this.headerViews.size()) {
            return null;
        }
        return (ChatSessionListItem) this.sortedItems.get(i - this.headerViews.size());
    }

    @Override
    public int getItemCount() {
        return this.headerViews.size() + this.sortedItems.size();
    }

    @Override
    public int getItemViewType(int i) {
        if (isHeaderPosition(i)) {
            // keyAt walks keys in ascending order, which matches the order the headers were added,
            // so header position i gets its own key as its view type.
            return this.headerViews.keyAt(i);
        }
        return 0;
    }

    /**
     * Linear search by session id over items that returns the first match. A null id never
     * matches, and neither do items whose id is null.
     */
    public final int indexOfItem(String sessionId) {
        if (sessionId == null) {
            return -1;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (sessionId.equals(((ChatSessionListItem) this.items.get(i)).sessionId)) {
                return i;
            }
        }
        return -1;
    }

    public final boolean isHeaderPosition(int i) {
        return i >= 0 && i < this.headerViews.size();
    }

    /**
     * An item whose session id is already present replaces the old one in place; any other item,
     * including one with a null id, is appended. Either way the displayed order only changes at
     * the next re-sort.
     */
    public final void putItem(ChatSessionListItem item) {
        int indexOfItem = indexOfItem(item.sessionId);
        if (indexOfItem >= 0) {
            this.items.set(indexOfItem, item);
        } else {
            this.items.add(item);
        }
    }

    /**
     * Returns false and changes nothing when the id is not present.
     */
    public final boolean removeItem(String sessionId) {
        int indexOfItem = indexOfItem(sessionId);
        if (indexOfItem < 0) {
            return false;
        }
        this.items.remove(indexOfItem);
        return true;
    }

    public final void resortItems() {
        // Sorting is done on items itself, so items is also in display order until the next edit.
        Collections.sort(this.items, new ChannelComparator());
        this.sortedItems.clear();
        this.sortedItems.addAll(this.items);
        if (this.items.size() > 0) {
            EventBus.getDefault().post(new SessionListSortedEvent());
        }
    }

    public final ChatSessionListItem findItem(String sessionId) {
        if (sessionId == null) {
            return null;
        }
        for (int i = 0; i < this.items.size(); i++) {
            ChatSessionListItem item = (ChatSessionListItem) this.items.get(i);
            if (sessionId.equals(item.sessionId)) {
                return item;
            }
        }
        return null;
    }

    public MessageListAdapter2(Context context) {
        // Every notifyDataSetChanged call triggers a re-sort. Item-range notifications do not
        // reach onChanged, so they leave sortedItems as it was.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                MessageListAdapter2.this.resortItems();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Header holders are left untouched; only chat rows are bound.
        if (!isHeaderPosition(i) && holder.getItemViewType() == 0) {
            ChatSessionListItem item = getItemAt(i);
            if (item != null) {
                ((SessionListItemView) holder.itemView).bind(item);
                this.visibleIds.add(item.sessionId);
                // Fresh listeners are made on each bind so they refer to this holder.
                holder.itemView.setOnClickListener(new ChatItemClickListener(this, holder));
                holder.itemView.setOnLongClickListener(new ChatsLongClickListener(this, holder));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Header views are stored under their view type
        View view = (View) this.headerViews.get(i, null);
        // A view type with no header stored under it, such as 0, gets a new SessionListItemView
        // for a chat row.
        if (view == null) {
            view = new SessionListItemView(viewGroup.getContext());
        }
        if (view == null) {
            view = new View(viewGroup.getContext());
        }
        // Every row, header or chat, fills the width and takes the height of its content.
        view.setLayoutParams(layoutParams);
        return new ItemViewHolder(view);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
