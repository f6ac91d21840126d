package app.chat.ui2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

/**
 * A list of chat members by name; a tap or a long press on a row goes to the listener set with
 * setOnRecyclerViewListener.
 */
public class ItemListAdapter extends BaseRecyclerAdapter<MemberItem> {
   public ItemListAdapter(Context context) {
      super(context);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      MemberViewHolder holder = new MemberViewHolder(this, new TextView(parent.getContext()));
      holder.itemView.setOnClickListener(new ChatItemClickListener2(this, holder));
      holder.itemView.setOnLongClickListener(new ItemLongClickListener2(this, holder));
      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      MemberItem item = getData().get(position);
      ((TextView) holder.itemView).setText(item.screenName != null ? item.screenName : item.buddyJid);
   }
}
