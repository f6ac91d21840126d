package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The waiting-room rows of the participant list (the users waiting to be admitted). */
public class WaitingListItemAdapter extends BaseAdapter {
    public final List<WaitingListItem> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WaitingListItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        WaitingListItem item = getItem(position);
        return item == null ? 0 : item.nodeId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WaitingListItem item = getItem(position);
        return item == null ? null : item.inflateView(parent.getContext(), convertView, 0);
    }
}
