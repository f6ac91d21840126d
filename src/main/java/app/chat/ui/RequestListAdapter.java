/*
 * A list adapter over MeetingItem2 entries that lets each item build its own row view. Items are
 * appended through addItem, which drops an entry already present; the count, item, id and view
 * type lookups all read the same list, and an out-of-range position yields null, id 0 and view
 * type 0.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class RequestListAdapter extends BaseAdapter
{
    public ArrayList<MeetingItem2> items;
    public Context context;
    
    public RequestListAdapter(final Context context) {
        super();
        this.items = new ArrayList<MeetingItem2>();
        this.context = context;
    }
    
    public void addItem(final MeetingItem2 meetingItem2) {
        // Presence is tested with equals through indexOf, and no change notification is sent here
        // after adding.
        if (this.items.indexOf(meetingItem2) == -1) {
            this.items.add(meetingItem2);
        }
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }
    
    @Override
    public Object getItem(final int index) {
        if (index >= 0 && index < this.getCount()) {
            return this.items.get(index);
        }
        return null;
    }
    
    @Override
    public long getItemId(final int position) {
        final MeetingItem2 meetingItem2 = (MeetingItem2)this.getItem(position);
        if (meetingItem2 != null) {
            return meetingItem2.getId();
        }
        return 0L;
    }
    
    @Override
    public int getItemViewType(final int position) {
        final MeetingItem2 meetingItem2 = (MeetingItem2)this.getItem(position);
        // Every view type other than 1 becomes 0, keeping results within the two types declared by
        // getViewTypeCount.
        if (meetingItem2 != null && meetingItem2.getViewType() == 1) {
            return 1;
        }
        return 0;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        final MeetingItem2 meetingItem2 = (MeetingItem2)this.getItem(position);
        // A null row is returned for an out-of-range position; otherwise the recycled convertView
        // is passed to the item to reuse.
        if (meetingItem2 == null) {
            return null;
        }
        return meetingItem2.getView(this.context, convertView, viewGroup);
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
