/*
 * Holds the buddy list shown in a QuickSearchListView. Callers add, update, remove and sort
 * BuddyItem entries, and getView draws each entry with a reused or new InviteBuddyItemView. Hidden
 * and blocked buddies are kept out of the list on add and on update. Removal, lookup and update
 * all find entries by userId.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.util.BuddyComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.ui2.BuddyItem;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.widget.QuickSearchListView;

/**
 * 联系人列表的Adapter
 */
public class BuddyListAdapter2 extends QuickSearchListView.QuickSearchListAdapter {

    public Context mContext;

    /**
     * User ids in the order their rows were last drawn, with the most recent at the end.
     */
    public List<String> recentUserIds = new ArrayList<>();

    public List<BuddyItem> buddyItems = new ArrayList<>();                  // 数据
    public boolean sortEnabled = false;
    public LruCache<String, Bitmap> bitmapCache;

    public BuddyListAdapter2(Context context) {
        mContext = context;
    }

    @Override
    public String getItemSortKey(Object item) {
        String key = "";
        if (item instanceof BuddyItem) {
            BuddyItem buddy = (BuddyItem) item;
            String mkey = buddy.sortKey;
            if (AppUtils.isEmpty(mkey)) {
                mkey = buddy.email;
            }

            if (mkey != null) {
                key = mkey;
            } else {
                key = "";
            }
        }
        return key;
    }

    public void addBuddy(final BuddyItem item) {
        // Hidden or blocked buddies are dropped without notice, and no check is made for a buddy
        // already in the list.
        if (!item.isHidden() && !item.isBlocked()) {
            buddyItems.add(item);
        }
    }

    public int indexOfUser(String userId) {
        if (userId == null) {
            return -1;
        }

        // Linear search by userId in which the first match wins; -1 means not found or a null id.
        for (int i = 0; i < buddyItems.size(); i++) {
            if (userId.equals(buddyItems.get(i).userId)) {
                return i;
            }
        }

        return -1;
    }

    public BuddyItem findBuddy(String userId) {
        for (BuddyItem unread : buddyItems) {
            if (unread.userId.equals(userId)) {
                return unread;
            }
        }
        return null;
    }

    public void removeBuddy(String userId) {
        int index = indexOfUser(userId);
        if (index >= 0 && index >= 0 && index < buddyItems.size()) {
            buddyItems.remove(index);
        }
    }

    public void sortBuddies() {
        // Orders the list with BuddyComparator using the display locale. The other methods never
        // call this, so callers sort after making changes.
        Collections.sort(buddyItems, new BuddyComparator(AndroidUtils.getDisplayLocale()));
    }

    @Override
    public int getCount() {
        return buddyItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return buddyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the userId hash, so it follows the buddy rather than the row position.
        return (long) ((BuddyItem) getItem(position)).userId.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0 || position >= getCount()) {
            return null;
        }

        if (position < 0 || position >= getCount()) {
            return null;
        }
        BuddyItem item = (BuddyItem) getItem(position);

        // Removing the id and adding it again keeps each id once and moves it to the end; for
        // example, [a, b] becomes [b, a] after a's row is drawn.
        recentUserIds.remove(item.userId);
        recentUserIds.add(item.userId);

        InviteBuddyItemView itemView = null;
        // Reuses convertView only when it is already an InviteBuddyItemView.
        if (convertView instanceof InviteBuddyItemView) {
            itemView = (InviteBuddyItemView) convertView;
        } else {
            itemView = new InviteBuddyItemView(mContext);
        }
        itemView.setBuddyListItem(item);
        return itemView;
    }

    /**
     * 更新buddy，这个方法不会改变原来buddy的位置，需要时自行sort
     * @param item item
     */
    public void updateBuddy(final BuddyItem item) {
        int pos = indexOfUser(item.userId);
        // A listed buddy that became hidden or blocked is removed, and otherwise it is replaced in
        // place. A visible buddy not yet listed is appended at the end.
        if (pos >= 0) {
            if (item.isHidden() || item.isBlocked()) {
                if (pos >= 0 && pos < buddyItems.size()) {
                    buddyItems.remove(pos);
                }
            } else {
                buddyItems.set(pos, item);
            }
        } else if (!item.isHidden() && !item.isBlocked()) {
            buddyItems.add(item);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
