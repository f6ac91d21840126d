/*
 * List adapter for member selection with two row kinds. Buddy rows are built by the BuddyItem
 * itself; all other rows are drawn as a MemberRowView with a check box, name and room or group
 * avatar. The items list is public and read directly, and each buddy bound here has its jid moved
 * to the end of recentJids.
 */
package app.chat.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberSelectAdapter extends BaseAdapter {
  public HashMap<String, MemberItem> itemMap;
  public List<String> recentJids;
  public Context context;
  public List<MemberItem> items = new ArrayList<>();

  public MemberSelectAdapter(Context context) {
    this.itemMap = new HashMap<>();
    this.recentJids = new ArrayList<>();
    this.context = context;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 0 is for BuddyItem rows and 1 is for everything else, matching the count of 2 above.
    // getView casts type 1 rows to MemberPresenceItem.
    return getItem(position) instanceof BuddyItem ? 0 : 1;
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public MemberItem getItem(int position) {
    // Out-of-range positions return null instead of throwing.
    return position >= 0 && position < getCount() ? this.items.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return (long) getItem(position).itemId.hashCode();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = null;
    if (position >= 0 && position < getCount()) {
      int viewType = getItemViewType(position);
      MemberPresenceItem item;
      MemberRowView zmContentPanel;
      ContactGroup group;
      switch (viewType) {
        case 0:
          if (position >= 0 && position < getCount()) {
            BuddyItem buddy = (BuddyItem) getItem(position);
            if (buddy != null) {
              // Removing then appending keeps each jid once, ordered from least to most recently
              // bound.
              this.recentJids.remove(buddy.buddyJid);
              this.recentJids.add(buddy.buddyJid);
              v = buddy.createView(this.context, convertView, true, false, null, false, false, false);
            }
          }
          break;
        case 1:
          // Only new panels get presence hidden and the check box shown; recycled views keep that
          // setup.
          if (convertView == null) {
            zmContentPanel = new MemberRowView(this.context);
            zmContentPanel.setHidePresencePanel(true);
            zmContentPanel.setCheckVisible(true);
          } else {
            zmContentPanel = (MemberRowView) convertView;
          }

          zmContentPanel.reset(null, false);
          item = (MemberPresenceItem) this.items.get(position);
          zmContentPanel.setChecked(item.bChecked);
          zmContentPanel.setmE2eFlag(item);
          zmContentPanel.setScreenName(item.screenName);
          group = item.mmZoomGroup;
          // A null group falls back to the group avatar, as does any group that is not a room.
          if (group != null ? group.isRoom() : false) {
            zmContentPanel.setAvatar(R.drawable.zm_ic_avatar_room);
          } else {
            zmContentPanel.setAvatar(R.drawable.zm_ic_avatar_group);
          }
          v = zmContentPanel;
      }
    }

    return v;
  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }
}
