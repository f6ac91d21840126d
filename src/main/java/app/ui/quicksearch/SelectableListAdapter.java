package app.ui.quicksearch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

/**
 * A pick list whose selected entries show the given check mark drawable at the row's end, and are
 * read out by screen readers with the given "selected" text after the label.
 */
public class SelectableListAdapter<T extends MenuEntry> extends ItemList<T> {
   public final int checkMarkRes;
   public final String selectedDescription;

   public SelectableListAdapter(Context context, int checkMarkRes, String selectedDescription) {
      super(context, true);
      this.checkMarkRes = checkMarkRes;
      this.selectedDescription = selectedDescription;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View row = super.getView(position, convertView, parent);
      T item = getItem(position);
      if (row instanceof CheckedTextView && item != null) {
         CheckedTextView checked = (CheckedTextView) row;
         if (item.isSelected()) {
            checked.setCheckMarkDrawable(checkMarkRes);
         } else {
            checked.setCheckMarkDrawable((android.graphics.drawable.Drawable) null);
         }
         checked.setContentDescription(item.isSelected() && selectedDescription != null
               ? item.getLabel() + " " + selectedDescription : item.getLabel());
      }
      return row;
   }
}
