package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adapter over LeftUserItem rows. Its methods change items directly and never call
 * notifyDataSetChanged.
 */
public class RosterModel extends BaseAdapter {
  public Context context;

  public ArrayList<LeftUserItem> items = new ArrayList<>();

  public RosterModel(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public LeftUserItem getItem(int i) {
    // Out-of-range positions give null, so getItemId returns 0 and getView returns null for them.
    return i >= 0 && i < getCount() ? items.get(i) : null;
  }

  @Override
  public long getItemId(int i) {
    final LeftUserItem item = getItem(i);
    return item != null ? item.nodeId : 0;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    final LeftUserItem item = getItem(i);
    if (item == null) return null;

    return item.inflateView(context, view, 0);
  }

  /**
   * Removes every entry with this jid. An empty or null id removes nothing, and null entries are
   * skipped.
   */
  public void removeByJid(String id) {
    LeftUserItem ce;
    for (Iterator<LeftUserItem> it = items.iterator(); it.hasNext(); ) {
      ce = it.next();
      if (ce != null) {
        if (!app.util2.AppUtils.isEmpty(id) &&
            id.equals(ce.uniqueKey)) {
          it.remove();
        }
      }
    }
  }

  /**
   * indexOf finds the existing row through LeftUserItem.equals. mute true adds or replaces the row
   * and false removes it, so only muted users stay listed.
   */
  public void updateUser(CmmUser pUser, boolean mute) {
    final LeftUserItem pe = new LeftUserItem(pUser);
    final int idx = items.indexOf(pe);
    if (idx >= 0) {
      if (mute) {
        items.set(idx, pe);
      } else {
        items.remove(idx);
      }
    } else {
      if (mute) {
        items.add(pe);
      }
    }
  }
}
