package app.chat.ui2;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

/** A long press on a row of the files history grid goes to the adapter's listener. */
public final class HolderLongClickListener implements View.OnLongClickListener {
   public final FileHistoryAdapter owner;
   public final BaseRecyclerAdapter.BaseViewHolder holder;

   public HolderLongClickListener(FileHistoryAdapter owner, BaseRecyclerAdapter.BaseViewHolder holder) {
      this.owner = owner;
      this.holder = holder;
   }

   @Override
   public boolean onLongClick(View view) {
      return owner.mListener != null && owner.mListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
   }
}
