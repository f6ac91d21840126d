package app.ui.quicksearch.recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the client's list adapters: holds the rows (mData) and a listener told of taps and long
 * taps on rows; subclasses make and bind the row views.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /** Told when a row is tapped or long-tapped. */
   public interface ItemClickListener {
      void onItemClick(View v, int position);

      boolean onItemLongClick(View v, int position);
   }

   /** A row view; the subclasses hand its taps to the adapter's listener. */
   public static class BaseViewHolder extends RecyclerView.ViewHolder {
      public BaseViewHolder(View itemView) {
         super(itemView);
      }
   }

   protected final Context mContext;
   protected List<T> mData = new ArrayList<>();
   public ItemClickListener mListener;

   public BaseRecyclerAdapter(Context context) {
      this.mContext = context;
   }

   public void setOnRecyclerViewListener(ItemClickListener listener) {
      this.mListener = listener;
   }

   public void setData(List<T> data) {
      mData = data == null ? new ArrayList<>() : data;
      notifyDataSetChanged();
   }

   public List<T> getData() {
      return mData;
   }

   public Object getItem(int position) {
      return position >= 0 && position < mData.size() ? mData.get(position) : null;
   }

   /** Whether the list ends with a footer row. */
   public boolean hasFooter() {
      return false;
   }

   /** Whether the row at position is a header. */
   public boolean isHeader(int position) {
      return false;
   }

   @Override
   public int getItemCount() {
      return mData.size();
   }

   /** Appends the rows and shows them. */
   public void addAll(List<? extends T> data) {
      if (data != null) {
         mData.addAll(data);
         notifyDataSetChanged();
      }
   }

   // Adapters whose first row is a header say so; update replaces the
   // row of one data index (adapters with a header shift it by one row).
   public boolean hasHeader() {
      return false;
   }

   public void update(int index, T item) {
      if (index >= 0 && index < mData.size()) {
         mData.set(index, item);
         notifyItemChanged(hasHeader() ? index + 1 : index);
      }
   }
}
