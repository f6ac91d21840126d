package app.chat.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of actions: a tap on an item runs the callback of its item (ItemActionClickListener).
 */
public class ActionItemAdapter {

   /** One action: what a tap does. */
   public static class Item {
      /** Told that the item was tapped. */
      public interface OnClickCallback {
         void onItemClick(Item item);
      }

      public OnClickCallback callback;
   }

   public static class ItemHolder extends RecyclerView.ViewHolder {
      public ItemHolder(View itemView) {
         super(itemView);
      }
   }
}
