package app.meeting.core.view;

import android.widget.BaseAdapter;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import app.chat.ui.Participant;

/**
 * A list of participants that reloads itself from its source: reload sorts the source items with
 * the subclass's comparator, hands each to addItem (which may group or drop it) and lets
 * onItemsLoaded put the final order together.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected final LinkedList<Participant> items = new LinkedList<>();

    public abstract List<? extends Participant> getSourceItems();

    public abstract Comparator<Participant> getComparator();

    public abstract void prepareItems(LinkedList<Participant> list);

    public abstract void addItem(Participant participant, LinkedList<Participant> list);

    public abstract void onItemsLoaded(LinkedList<Participant> list);

    /** Rebuilds the rows from the source and redraws. */
    public void reload() {
        LinkedList<Participant> list = new LinkedList<>();
        prepareItems(list);
        List<? extends Participant> source = getSourceItems();
        if (source != null) {
            LinkedList<Participant> sorted = new LinkedList<>(source);
            Comparator<Participant> comparator = getComparator();
            if (comparator != null) {
                sorted.sort(comparator);
            }
            for (Participant participant : sorted) {
                addItem(participant, list);
            }
        }
        onItemsLoaded(list);
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        return item instanceof Participant ? ((Participant) item).getNodeId() : position;
    }
}
