package support.common.base.widget.list;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.quicksearch.list.TypedItem;

/**
 * List adapter for rows of several kinds: each kind (the row's {@link TypedItem#getType()}) is given
 * its layout with {@link #addItemType}, and subclasses fill a row in {@link #convert}. Views marked
 * with {@link QuickListHolder#setClickable} report taps to the {@link OnChildClickListener}.
 */
public abstract class QuickListAdapter extends BaseAdapter {

   /** Told of a tap on a view of a row that the row made clickable. */
   public interface OnChildClickListener {
      void onChildClick(QuickListAdapter adapter, View view, int position);
   }

   /** The context of the list; set once the first row is made. */
   protected Context context;
   private List<? extends TypedItem> data;
   private final SparseIntArray layouts = new SparseIntArray();
   private final SparseIntArray typeIndex = new SparseIntArray();
   private OnChildClickListener childClickListener;

   public QuickListAdapter(List<? extends TypedItem> data) {
      this.data = data == null ? new ArrayList<TypedItem>() : data;
   }

   /** Rows of the given type are inflated from layoutId. Call before the list shows the adapter. */
   protected void addItemType(int type, int layoutId) {
      layouts.put(type, layoutId);
      typeIndex.put(type, typeIndex.size());
   }

   /** Fills one row; item is the row's entry of the data. */
   public abstract void convert(QuickListHolder holder, Object item);

   public void setOnChildClickListener(OnChildClickListener listener) {
      childClickListener = listener;
   }

   void onChildClick(View view, int position) {
      if (childClickListener != null) {
         childClickListener.onChildClick(this, view, position);
      }
   }

   @Override
   public int getCount() {
      return data.size();
   }

   @Override
   public Object getItem(int position) {
      return position >= 0 && position < data.size() ? data.get(position) : null;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public int getViewTypeCount() {
      return Math.max(1, typeIndex.size());
   }

   @Override
   public int getItemViewType(int position) {
      return typeIndex.get(data.get(position).getType(), IGNORE_ITEM_VIEW_TYPE);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if (context == null) {
         context = parent.getContext();
      }
      int type = data.get(position).getType();
      QuickListHolder holder = convertView == null ? null : (QuickListHolder) convertView.getTag();
      if (holder == null || holder.type != type) {
         int layoutId = layouts.get(type);
         if (layoutId == 0) {
            throw new IllegalStateException("no layout for row type " + type);
         }
         holder = new QuickListHolder(this, LayoutInflater.from(context).inflate(layoutId, parent, false), type);
         holder.itemView.setTag(holder);
      }
      holder.position = position;
      convert(holder, data.get(position));
      return holder.itemView;
   }
}
