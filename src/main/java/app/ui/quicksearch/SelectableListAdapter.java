package app.ui.quicksearch;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of menu items where one (or more) is marked selected: each row shows the item's label,
 * and the selected ones carry the check icon and its spoken description.
 */
public class SelectableListAdapter<T extends MenuItem2> extends BaseAdapter {

   private final Context context;
   private final int selectedIconRes;
   private final String selectedDescription;
   public final List<T> items = new ArrayList<>();

   public SelectableListAdapter(Context context, int selectedIconRes, String selectedDescription) {
      this.context = context;
      this.selectedIconRes = selectedIconRes;
      this.selectedDescription = selectedDescription;
   }

   public void addItems(List<T> list) {
      if (list != null) {
         items.addAll(list);
      }
      notifyDataSetChanged();
   }

   public void setItems(List<T> list) {
      items.clear();
      addItems(list);
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public T getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
      T item = items.get(position);
      row.setPadding(32, 24, 32, 24);
      row.setGravity(Gravity.CENTER_VERTICAL);
      row.setText(item.getLabel());
      boolean selected = item.isSelected();
      row.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, selected ? selectedIconRes : 0, 0);
      row.setContentDescription(selected ? item.getLabel() + " " + selectedDescription : item.getLabel());
      return row;
   }
}
