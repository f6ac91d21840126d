package app.chat.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of actions (label rows); a tap on a row runs the callback of its item.
 */
public class ActionItemAdapter extends RecyclerView.Adapter<ActionItemAdapter.ItemHolder> {

   /** One action: its label and what a tap does. */
   public static class Item {
      /** Told that the item was tapped. */
      public interface OnClickCallback {
         void onItemClick(Item item);
      }

      public final int action;
      public final String label;
      public OnClickCallback callback;

      public Item(int action, String label, OnClickCallback callback) {
         this.action = action;
         this.label = label;
         this.callback = callback;
      }
   }

   public static class ItemHolder extends RecyclerView.ViewHolder {
      public ItemHolder(View itemView) {
         super(itemView);
      }
   }

   public final List<Item> items = new ArrayList<>();

   @Override
   public int getItemCount() {
      return items.size();
   }

   @Override
   public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ItemHolder(new TextView(parent.getContext()));
   }

   @Override
   public void onBindViewHolder(ItemHolder holder, int position) {
      Item item = items.get(position);
      ((TextView) holder.itemView).setText(item.label);
      holder.itemView.setOnClickListener(new ItemActionClickListener(holder, item));
   }
}
