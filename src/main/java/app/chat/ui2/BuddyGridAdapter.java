/*
 * Feeds a grid of chat members to MMChatBuddiesGridView, optionally followed by an "Add" cell and
 * a "Remove" cell. getCount decides how many cells exist from removeMode, showRemoveButton and
 * whether limit is positive. getItem maps a position to a MemberItem or to the "Add" or "Remove"
 * marker string using that count. getView, getItemViewType and isEnabled all branch on what
 * getItem returns. Changing any of the four fields therefore changes which position holds which
 * kind of cell.
 */
package app.chat.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.mm.MMChatBuddiesGridView;

import java.util.ArrayList;
import java.util.List;

public class BuddyGridAdapter extends BaseAdapter {
    public Context context;
    public MMChatBuddiesGridView gridView;

    /**
     * Members in display order; getItem indexes this list directly by position, so members always
     * fill the first positions.
     */
    public List<MemberItem> items = new ArrayList<MemberItem>();
    /**
     * When true, no Add or Remove cell is appended, and each member cell may show its own remove
     * button.
     */
    public boolean removeMode = false;
    /**
     * Asks for a trailing Remove cell after Add, but only outside removeMode and only when the
     * member count is not exactly one.
     */
    public boolean showRemoveButton = false;
    /**
     * Only its sign is read: any positive value caps the grid at 45 cells, 43 or 44 of them
     * members, while zero or less means no cap.
     */
    public int limit = 0;

    public BuddyGridAdapter(Context context, MMChatBuddiesGridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // Without a cap the count is the members plus one for Add, plus one more for Remove when
        // showRemoveButton is set and the count is not one; in removeMode it is the members alone.
        if (limit <= 0) {
            if (!removeMode) {
                if (!showRemoveButton) {
                    return this.items.size() + 1;
                } else if (this.items.size() == 1) {
                    return this.items.size() + 1;
                } else {
                    return this.items.size() + 2;
                }
            }
            return this.items.size();
        } else if (showRemoveButton) {
            if (!removeMode) {
                if (this.items.size() == 1) {
                    return this.items.size() + 1;
                } else if (this.items.size() <= 43) {
                    return this.items.size() + 2;
                } else {
                    return 45;
                }
            }
            return Math.min(this.items.size(), 43);
        } else if (!removeMode) {
            if (this.items.size() <= 44) {
                return this.items.size() + 1;
            } else {
                return 45;
            }
        } else {
            return Math.min(this.items.size(), 44);
        }
    }

    @Override
    public Object getItem(int position) {
        // Markers are placed relative to getCount, so Add and Remove stay in the last one or two
        // slots however many members were cut off.
        int count = getCount();
        if (position < 0 || position >= count) {
            return null;
        }
        if (!removeMode) {
            if (showRemoveButton) {
                // A single member is followed by "Add" only, with no "Remove" cell.
                if (this.items.size() == 1) {
                    if (position == count - 1) {
                        return "Add";
                    }
                    return this.items.get(position);
                } else if (position == count - 2) {
                    return "Add";
                } else {
                    if (position == count - 1) {
                        return "Remove";
                    }
                    return this.items.get(position);
                }
            } else if (position == count - 1) {
                return "Add";
            } else {
                return this.items.get(position);
            }
        }
        // In removeMode every cell is a member.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        Object item = getItem(position);
        if (item instanceof MemberItem) {
            MemberItem memberItem = (MemberItem) item;
            final ClickHost clickHost;
            // A recycled ClickHost is rebound in place; any other kind of recycled view is ignored
            // and a new ClickHost is built.
            if ((convertView instanceof ClickHost)) {
                clickHost = (ClickHost) convertView;
            } else {
                clickHost = new ClickHost(this.context);
            }

            clickHost.setScreenName(memberItem.screenName);
            clickHost.setAdditionalInfo(false);
            String screenName = memberItem.screenName;
            if (clickHost.accessibilityView != null) {
                clickHost.accessibilityView.setContentDescription("" + screenName);
            }
            // Members flagged myself or isRobot never get an enabled remove button, even in
            // removeMode.
            boolean removeEnabled = this.removeMode && !memberItem.myself && !memberItem.isRobot;
            clickHost.setRemoveEnabled(removeEnabled);
            // Listeners are rebuilt on each bind, so a recycled view never keeps the previous
            // member's handlers.
            clickHost.setOnButtonRemoveClickListener(new MemberItemClickListener(this, memberItem));
            clickHost.setOnAvatarClickListener(new BuddyItemClickListener(this, memberItem));
            // With a localContact, the avatar comes from it and the method returns early;
            // otherwise parameters are built from the screen name, jid and avatar.
            if (!clickHost.isInEditMode()) {
                if (memberItem.localContact != null) {
                    clickHost.avatarView.b(memberItem.localContact.n());
                    return clickHost;
                }
                final AvatarView.a avatarParams = new AvatarView.a();
                avatarParams.a(memberItem.screenName, memberItem.buddyJid);
                avatarParams.a = memberItem.avatar;
                clickHost.avatarView.b(avatarParams);
            }
            return clickHost;
        } else if ("Add".equals(item)) {
            // The tag records the kind of a recycled view, so an Add layout is reused only for Add
            // and is inflated otherwise.
            if (convertView == null || !"Add".equals(convertView.getTag())) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.zm_mm_chat_add_buddy_btn, parent, false);
                convertView.setTag("Add");
            }
            View findViewById = convertView.findViewById(R.id.imageButton);
            if (findViewById != null) {
                findViewById.setOnClickListener(new BuddyGridAddClickListener(this));
            }
            return convertView;
        } else if (!"Remove".equals(item)) {
            return null;
        } else {
            if (convertView == null || !"Remove".equals(convertView.getTag())) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.zm_mm_chat_remove_buddy_btn, parent, false);
                convertView.setTag("Remove");
            }
            View findViewById2 = convertView.findViewById(R.id.imageButton);
            if (findViewById2 != null) {
                findViewById2.setOnClickListener(new RemoveModeClickListener(this));
            }
            return convertView;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three kinds, matching getItemViewType: 0 for a member, 1 for Add, 2 for Remove.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if ((item instanceof MemberItem)) {
            return 0;
        }
        if ("Add".equals(item)) {
            return 1;
        }
        if ("Remove".equals(item)) {
            return 2;
        }
        // Null items from out-of-range positions fall back to the member type.
        return 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Member cells report disabled, so only Add and Remove are enabled list items; taps on
        // members go through the listeners set in getView.
        return getItemViewType(position) != 0;
    }
}
