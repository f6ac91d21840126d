/*
 * List adapter over WaitingListItem rows kept in a public list that callers change directly.
 * Positions outside the list give a null item and id 0. Each row view comes from the item's
 * inflateView, with the recycled view passed through.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class SipItemAdapter extends BaseAdapter {
  public Context context;

  public ArrayList<WaitingListItem> items = new ArrayList<>();

  public SipItemAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public WaitingListItem getItem(int i) {
    return i >= 0 && i < getCount() ? items.get(i) : null;
  }

  @Override
  public long getItemId(int i) {
    final WaitingListItem item = getItem(i);
    return item != null ? item.nodeId : 0;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    final WaitingListItem item = getItem(i);
    if (item == null) return null;

    return item.inflateView(context, view, 0);
  }

  /**
   * Linear scan that returns the position of the first item whose nodeId equals itemId, or -1 when
   * none does.
   */
  public final int indexOfItemId(long itemId) {
    int index = 0;
    for (WaitingListItem item : items) {
      if (item.nodeId == itemId) {
        // found
        return index;
      }

      ++index;
    }

    // not found
    return -1;
  }

}
