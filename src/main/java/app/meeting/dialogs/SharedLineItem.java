package app.meeting.dialogs;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A popup listing the items of a static list through its item adapter; ChatListRefreshTask refreshes
 * the adapter from the list, or closes the popup when the list is empty.
 */
public class SharedLineItem extends ZMDialogFragment {

   /** An item of the popup's list. */
   public interface ItemClickListener {
   }

   /** The rows of the popup: the adapter shows its own item list. */
   public static class ItemAdapter extends ArrayAdapter<ItemClickListener> {
      public final List<ItemClickListener> items;

      public ItemAdapter(Context context, List<ItemClickListener> items) {
         super(context, android.R.layout.simple_list_item_1, items);
         this.items = items;
      }
   }

   public static final List<ItemClickListener> items = new ArrayList<>();

   public ItemAdapter adapter;

   /** A copy of the current items. */
   public static List<ItemClickListener> getItems() {
      return new ArrayList<>(items);
   }
}
