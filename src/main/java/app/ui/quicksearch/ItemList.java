package app.ui.quicksearch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter of a menu or pick list: one row per entry with its icon and label; a disabled entry is
 * greyed out and cannot be picked. With checkable set, the selected entries show a check mark.
 */
public class ItemList<T extends MenuEntry> extends BaseAdapter {

   public final Context context;
   public final boolean checkable;
   public final List<T> items = new ArrayList<>();
   /** The same list as items, under the names other callers read it by. */
   public final List<T> entries = items;
   public final List<T> list = items;

   public ItemList(Context context, boolean checkable) {
      this.context = context;
      this.checkable = checkable;
   }

   public void addItem(T item) {
      items.add(item);
      notifyDataSetChanged();
   }

   public void addItems(Collection<? extends T> more) {
      items.addAll(more);
      notifyDataSetChanged();
   }

   public void setItems(Collection<? extends T> all) {
      items.clear();
      if (all != null) {
         items.addAll(all);
      }
      notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public T getItem(int position) {
      return position >= 0 && position < items.size() ? items.get(position) : null;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public boolean isEnabled(int position) {
      T item = getItem(position);
      return item != null && !item.isDisable();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if (getItemLayoutRes() != 0) {
         View row = convertView != null ? convertView : View.inflate(context, getItemLayoutRes(), null);
         bindView(row, getItem(position));
         row.setEnabled(selectable && !getItem(position).isDisable());
         return row;
      }
      CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
            : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_checked, null);
      T item = getItem(position);
      row.setText(item.getLabel());
      row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
      row.setCheckMarkDrawable(checkable ? context.getDrawable(item.isSelected()
            ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background) : null);
      row.setChecked(checkable && item.isSelected());
      row.setEnabled(!item.isDisable());
      if (useCustomTextSize && textSize > 0) {
         row.setTextSize(textSize);
      }
      return row;
   }

   /** False for a list whose rows are shown, not picked. */
   public boolean selectable = true;

   /** A subclass's own row layout; 0 keeps the built-in checked row. */
   public int getItemLayoutRes() {
      return 0;
   }

   /** Fills a row of getItemLayoutRes(): the label and sub label, where the row has them. */
   public void bindView(View row, T item) {
      View label = row.findViewById(R.id.txtLabel);
      if (label instanceof TextView) {
         ((TextView) label).setText(item.getLabel());
      }
      View subLabel = row.findViewById(R.id.txtSubLabel);
      if (subLabel instanceof TextView && item instanceof MenuItem2) {
         ((TextView) subLabel).setText(((MenuItem2) item).getSubLabel());
      }
   }

   /** Rows use textSize (sp) when useCustomTextSize is set. */
   public boolean useCustomTextSize;
   public float textSize;

   public void addAll(Collection<? extends T> more) {
      addItems(more);
   }
}
