package app.chat.ui2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

/**
 * The user's recent chat searches, newest first; a tap on one goes to the listener set with
 * setOnRecyclerViewListener.
 */
public class RecentSearchAdapter extends BaseRecyclerAdapter<String> {
   public RecentSearchAdapter(Context context) {
      super(context);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      BaseViewHolder holder = new BaseViewHolder(new TextView(parent.getContext()));
      holder.itemView.setOnClickListener(new app.chat.ui2.ItemClickListener(this, holder));
      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((TextView) holder.itemView).setText(getData().get(position));
   }
}
