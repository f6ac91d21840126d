/*
 * Keeps call history rows in items and the checked ones in selectedJids, stored as getSummary()
 * strings. Subclasses supply isRemovable and bindView, and getView inflates and caches the row
 * layout before calling bindView. Clicks on the dialog icon and the checkbox go through
 * onItemViewClick, which reads the row position from the view tag. Each selection change it makes
 * posts a SelectionChangedEvent on the default EventBus, and each data change is passed to the
 * AdapterCallback.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.SipEvents;
import app.im.util.CallDetailsSource;

import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Base adapter for selectable call history items.
 */
public abstract class SelectableListAdapter<T extends CallDetailsSource> extends BaseAdapter {
    public Context context;
    public final LayoutInflater inflater;
    public List<T> items = new ArrayList<>();
    /**
     * Holds summaries, not positions, so a selection survives reordering, and two rows with equal
     * summaries are selected together.
     */
    public Set<String> selectedJids = new HashSet();
    public AdapterCallback callback;
    public boolean selectionEnabled;

    public SelectableListAdapter(Context context, AdapterCallback callback) {
        this.context = context;
        this.callback = callback;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Remove all items && clear selected items.
     */
    public void clear() {
        this.items.clear();
        this.selectedJids.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Calls {@link #isRemovable(String)} for each id; ids for which it returns false are dropped from the list.
     *
     * @param jids list of jids to remove.
     * @return whether any item removed.
     */
    public boolean removeItems(List<String> jids) {
        // Returns true if any isRemovable call returned true, and only then notifies. For example,
        // with ids [a, b] where only a is removable, b is taken out of the list, leaving [a], and
        // the result is true. A null or empty list returns false.
        if (jids != null && !jids.isEmpty()) {
            int size = jids.size();
            ArrayList buddiesToRemove = new ArrayList();
            boolean changed = false;

            int i;
            for (i = 0; i < size; ++i) {
                if (this.isRemovable((String) jids.get(i))) {
                    changed = true;
                } else {
                    buddiesToRemove.add((String) jids.get(i));
                }
            }

            if (!buddiesToRemove.isEmpty()) {
                // This changes the caller's list in place, so a caller that needs its list intact
                // must pass a copy, as removeSelected does.
                jids.removeAll(buddiesToRemove);
            }

            if (changed) {
                this.notifyDataSetChanged();
            }

            return changed;
        } else {
            return false;
        }
    }

    public abstract boolean isRemovable(String id);

    /**
     * Passes a copy of the selection to removeItems and clears the selection only if something was
     * removed; an empty selection returns false at once.
     */
    public boolean removeSelected() {
        if (this.selectedJids != null && this.selectedJids.size() > 0) {
            boolean removed = this.removeItems(new ArrayList(this.selectedJids));
            if (removed) {
                this.selectedJids.clear();
            }

            return removed;
        } else {
            return false;
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public T getItem(int position) {
        // Out-of-range positions, negative ones included, yield null instead of throwing;
        // onItemViewClick relies on this.
        return position >= 0 && this.items.size() > position ? (T) this.items.get(position) : null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * True means the view was the dialog icon or the checkbox, even when no action followed; any
     * other view returns false.
     */
    public boolean onItemViewClick(View v) {
        int id = v.getId();
        if (id == R.id.showDialog) {
            if (this.callback != null) {
                Object tag = v.getTag();
                // The view tag carries the row position, and a tag that is not an Integer means no
                // callback is made.
                if (tag instanceof Integer) {
                    this.callback.onShowDialog((Integer) tag);
                }
            }

            return true;
        } else if (id == R.id.checkSelectItem) {
            int pos = -1;
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                pos = (Integer) tag;
            }

            // A missing tag leaves pos at -1, and a null callback or a view that is not a
            // CompoundButton also skips the change, so no event is posted.
            if (pos >= 0 && this.callback != null && v instanceof CompoundButton) {
                T item = this.getItem(pos);
                if (item == null) {
                    return false;
                }

                // The checkbox's new checked state decides between add and remove, and because the
                // summaries sit in a Set, adding twice has no effect.
                if (((CompoundButton) v).isChecked()) {
                    this.selectedJids.add(item.getSummary());
                } else {
                    this.selectedJids.remove(item.getSummary());
                }

                this.postSelectionChanged();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * selectState is 2 when the selected count equals the row count, 3 when nothing is selected,
     * and 0 otherwise; for example, 3 of 5 gives 0. The equality test runs first, so an empty list
     * with no selection gives 2, not 3.
     */
    public final void postSelectionChanged() {
        SipEvents.SelectionChangedEvent event = new SipEvents.SelectionChangedEvent();
        event.selectedCount = selectedJids.size();
        if (this.selectedJids.size() == this.items.size()) {
            event.selectState = 2;
        } else if (this.selectedJids.size() == 0) {
            event.selectState = 3;
        } else {
            event.selectState = 0;
        }

        EventBus.getDefault().post(event);
    }

    /**
     * Clears the selection if it is non-empty and already holds every active row's summary;
     * otherwise it replaces the selection with exactly the active rows, and inactive rows are
     * never added. For example, with active rows a and b and selection {a}, one call selects {a,
     * b} and a second call clears it. An event is posted either way.
     */
    public void toggleSelectAll() {
        boolean allActiveSelected = !this.selectedJids.isEmpty();
        for (T item : items) {
            if (item.isActive() && !this.selectedJids.contains(item.getSummary())) {
                allActiveSelected = false;
                break;
            }
        }
        if (allActiveSelected) {

            this.selectedJids.clear();
            this.postSelectionChanged();
        } else {
            selectedJids.clear();
            if (items.size() > 0 ) {

                for (T item : items) {
                    if(item.isActive()) {
                        selectedJids.add(item.getSummary());
                    }
                }

            }
            this.postSelectionChanged();
        }

    }

    /**
     * Reuses the holder stored as the tag of a recycled row, so findViewById runs only when a row
     * is first inflated.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.zm_sip_pbx_history_item, parent, false);
            holder = new ItemHolder();
            holder.outCallIcon = (ImageView) convertView.findViewById(R.id.imgOutCall);
            holder.showDialogIcon = (ImageView) convertView.findViewById(R.id.showDialog);
            holder.buddyNameView = (TextView) convertView.findViewById(R.id.txtBuddyName);
            holder.callNoView = (TextView) convertView.findViewById(R.id.txtCallNo);
            holder.dateView = (TextView) convertView.findViewById(R.id.txtDate);
            holder.timeView = (TextView) convertView.findViewById(R.id.txtTime);
            holder.recordingView = (TextView) convertView.findViewById(R.id.txtRecording);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.checkSelectItem);
            holder.slaInfoView = (TextView) convertView.findViewById(R.id.txtSlaInfo);
            holder.spamInfoView = (TextView) convertView.findViewById(R.id.txtSpamInfo);
            holder.recordingPanel = convertView.findViewById(R.id.recordingPanel);
            holder.emergencyInfoView = (TextView) convertView.findViewById(R.id.txtEmergencyInfo);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        bindView(position, convertView, holder, parent);
        return convertView;
    }

    public abstract void bindView(int position, View convertView, ItemHolder holder, ViewGroup parent);

    public boolean isEmpty() {
        // Empty only when there are no items and the callback has no empty view of its own;
        // callback is used here without a null check, so it must be set.
        return this.items.isEmpty() && !this.callback.hasEmptyView();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (this.callback != null) {
            this.callback.onDataChanged();
        }
    }


    // ViewHolder for each list item.
    public static final class ItemHolder {
        public ImageView outCallIcon;
        public ImageView showDialogIcon;
        public TextView buddyNameView;
        public TextView callNoView;
        public TextView dateView;
        public TextView timeView;
        public TextView slaInfoView;
        public TextView recordingView;
        public TextView spamInfoView;
        public TextView emergencyInfoView;
        public View recordingPanel;
        public CheckBox selectCheckBox;
        public String jid;

        public ItemHolder() {
        }
    }

    /**
     * Receives the position from the dialog icon's tag in onShowDialog, a call after each
     * notifyDataSetChanged in onDataChanged, and the query behind isEmpty in hasEmptyView.
     */
    public interface AdapterCallback {
        boolean onShowDialog(int position);

        void onDataChanged();

        boolean hasEmptyView();
    }
}
