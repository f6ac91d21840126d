package app.chat.ui2;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

/** A tap on a row of the files search grid goes to the adapter's listener. */
public final class MessageClickListener implements View.OnClickListener {
   public final ChatMessageAdapter adapter;
   public final BaseRecyclerAdapter.BaseViewHolder holder;

   public MessageClickListener(ChatMessageAdapter adapter, BaseRecyclerAdapter.BaseViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      if (adapter.mListener != null) {
         adapter.mListener.onItemClick(holder.itemView, holder.getAdapterPosition());
      }
   }
}
