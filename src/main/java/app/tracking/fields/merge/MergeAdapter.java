/*
 * Joins several ListAdapters into one list. A global position is mapped to a child by walking the
 * enabled adapters in order and subtracting each count until the position falls inside one.
 * AdapterState keeps the entries in the order they were added, plus a cached list of the enabled
 * ones. addAdapter clears that cache and getActiveAdapters rebuilds it lazily. Each child's change
 * and invalidate events are passed on to this adapter's observers. View types are offset for each
 * child, and the sections of children that are SectionIndexers are joined into one index.
 */
package app.tracking.fields.merge;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import app.chat.ui.ListItemAdapter;
import app.ui.quicksearch.MenuAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public class MergeAdapter<T extends MenuAction> extends ListItemAdapter<T> implements SectionIndexer {

  /**
   * Changing an entry's enabled flag does not clear the cache, so activeAdapters must be set to
   * null afterwards for the change to take effect.
   */
  public AdapterState state = new AdapterState();
  @Override
  public T getItem(final int position) {
    // Example: with children of 3 and 5 items, position 4 skips the first child (4-3=1) and
    // returns item 1 of the second.
    int pos = position;
    for (ListAdapter adapter : getActiveAdapters()) {
      final int count = adapter.getCount();
      if (pos < count) {
        // An exception from the child is logged here instead of being passed to the caller.
        try {
          return (T) adapter.getItem(pos);
        } catch (Exception ex) {
          ZMLog.b("ZMMergeAdapter", ex, "[getItem]pos:%d", pos);
        }
      }
      pos -= count;
    }
    return null;
  }

  public MergeAdapter(Context context) {
    super(context, null);
  }

  public void addAdapter(ListAdapter adapter) {
    adapter.registerDataSetObserver(new AdapterObserver());
    state.entries.add(new AdapterEntry(adapter));
    // Clearing the cache makes the next getActiveAdapters call include the new entry.
    state.activeAdapters = null;
  }

  public List<ListAdapter> getActiveAdapters() {
    if (state.activeAdapters == null) {
      state.activeAdapters = new ArrayList<>();
      for (AdapterEntry entry : state.entries) {
        if (entry.enabled) {
          state.activeAdapters.add(entry.adapter);
        }
      }
    }
    return state.activeAdapters;
  }

  @Override
  public int getCount() {
    int total = 0;
    for (ListAdapter adapter : getActiveAdapters()) {
      total += adapter.getCount();
    }
    return total;
  }

  @Override
  public boolean areAllItemsEnabled() {
    // Returning false makes ListView ask isEnabled for each position, so disabled rows in any
    // child are respected.
    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    for (ListAdapter adapter : getActiveAdapters()) {
      final int count = adapter.getCount();
      if (position < count) {
        return adapter.isEnabled(position);
      }
      position -= count;
    }
    // Positions past the combined end are reported as disabled, just as getView returns null and
    // getItemId returns -1 for them.
    return false;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    for (ListAdapter adapter : getActiveAdapters()) {
      final int count = adapter.getCount();
      if (position < count) {
        return adapter.getView(position, convertView, parent);
      }
      position -= count;
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    for (ListAdapter adapter : getActiveAdapters()) {
      final int count = adapter.getCount();
      if (position < count) {
        return adapter.getItemId(position);
      }
      position -= count;
    }
    return -1;
  }

  @Override
  public int getItemViewType(int position) {
    // Offsets include disabled entries, matching getViewTypeCount, so a child's type numbers stay
    // stable. Example: A has 2 types and B has 3, so B's type 1 becomes 3.
    int typeOffset = 0;
    for (AdapterEntry entry : state.entries) {
      if (entry.enabled) {
        final int count = entry.adapter.getCount();
        if (position < count) {
          return typeOffset + entry.adapter.getItemViewType(position);
        }
        position -= count;
      }
      typeOffset += entry.adapter.getViewTypeCount();
    }
    // -1 is ListAdapter's ignore type, so a view for a position past the end is never recycled.
    return -1;
  }

  @Override
  public int getViewTypeCount() {
    int total = 0;
    for (AdapterEntry entry : state.entries) {
      total += entry.adapter.getViewTypeCount();
    }
    // ListView rejects a type count below 1, so an adapter with no children still reports 1.
    return Math.max(total, 1);
  }

  @Override
  public int getPositionForSection(int sectionIndex) {
    // Section numbers are consumed only by children that are SectionIndexers, but typeOffset
    // counts items of every active child. Example: a plain child with 4 items followed by an
    // indexer with sections X and Y maps section 1 to 4 plus that indexer's position for section
    // 1.
    int typeSectionIndex = sectionIndex;
    int typeOffset = 0;
    for (ListAdapter adapter : getActiveAdapters()) {
      if (adapter instanceof SectionIndexer) {
        final SectionIndexer indexer = (SectionIndexer) adapter;
        final Object[] sections = indexer.getSections();
        final int typeSectionCount = sections != null ? sections.length : 0;
        if (typeSectionIndex < typeSectionCount) {
          return typeOffset + indexer.getPositionForSection(typeSectionIndex);
        }
        if (sections != null) {
          typeSectionIndex -= typeSectionCount;
        }
      }
      typeOffset += adapter.getCount();
    }
    // A section index beyond every child's sections maps to position 0.
    return 0;
  }

  @Override
  public int getSectionForPosition(int position) {
    // sectionOffset adds the section counts of earlier indexers only; a position inside a child
    // that is not an indexer maps to section 0.
    int sectionOffset = 0;
    for (ListAdapter adapter : getActiveAdapters()) {
      final int count = adapter.getCount();
      if (position < count) {
        if (adapter instanceof SectionIndexer) {
          return sectionOffset + ((SectionIndexer) adapter).getSectionForPosition(position);
        }
        return 0;
      }
      if (adapter instanceof SectionIndexer) {
        final Object[] sections = ((SectionIndexer) adapter).getSections();
        if (sections != null) {
          sectionOffset += sections.length;
        }
      }
      position -= count;
    }
    return 0;
  }

  @Override
  public Object[] getSections() {
    final ArrayList<Object> sections = new ArrayList<>();
    for (final ListAdapter adapter : getActiveAdapters()) {
      if (adapter instanceof SectionIndexer) {
        final Object[] typeSections = ((SectionIndexer) adapter).getSections();
        if (typeSections != null) {
          Collections.addAll(sections, typeSections);
        }
      }
    }
    // Sections follow the order of the children, matching the offsets used above; when there are
    // none an empty array is returned.
    return sections.size() == 0 ? new String[0] : sections.toArray(new Object[sections.size()]);
  }

  public final static class AdapterEntry {

    public ListAdapter adapter;
    /**
     * Starts true, so a new adapter shows at once. When false its rows disappear, but its view
     * types still count in the offsets.
     */
    public boolean enabled;

    public AdapterEntry(ListAdapter adapter) {
      this.adapter = adapter;
      this.enabled = true;
    }
  }

  public final class AdapterObserver extends DataSetObserver {

    @Override
    public void onChanged() {
      // Counts are computed fresh on every call, so forwarding the event is enough and no cache
      // needs clearing.
      notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
      notifyDataSetInvalidated();
    }
  }

  public final static class AdapterState {

    public ArrayList<AdapterEntry> entries = new ArrayList<>();
    /**
     * null means the list of enabled adapters must be rebuilt from entries on the next access.
     */
    public ArrayList<ListAdapter> activeAdapters = null;
  }
}
