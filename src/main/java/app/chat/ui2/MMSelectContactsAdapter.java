package app.chat.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the contacts select list: a contact's name with a check box. The contacts shown
 * since the list last came to rest are kept (cachedItems, their jids) for the presence ask.
 */
public class MMSelectContactsAdapter extends BaseAdapter {
   public final Context context;
   public final List<IMAddrBookItem> items = new ArrayList<>();
   public final List<String> cachedItems = new ArrayList<>();

   public MMSelectContactsAdapter(Context context) {
      this.context = context;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public IMAddrBookItem getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
            : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_multiple_choice, null);
      IMAddrBookItem item = items.get(position);
      row.setText(item.getScreenName() != null ? item.getScreenName() : item.getJid());
      if (item.getJid() != null && !cachedItems.contains(item.getJid())) {
         cachedItems.add(item.getJid());
      }
      return row;
   }
}
