package support.common.base.widget.list;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of a {@link QuickListAdapter}: finds its views once and sets their text, image and
 * visibility by view id.
 */
public class QuickListHolder {
   public final View itemView;
   final int type;
   int position;
   private final QuickListAdapter adapter;
   private final SparseArray<View> views = new SparseArray<>();

   QuickListHolder(QuickListAdapter adapter, View itemView, int type) {
      this.adapter = adapter;
      this.itemView = itemView;
      this.type = type;
   }

   public View findView(int id) {
      View view = views.get(id);
      if (view == null) {
         view = itemView.findViewById(id);
         views.put(id, view);
      }
      return view;
   }

   public QuickListHolder setText(int id, CharSequence text) {
      ((TextView) findView(id)).setText(text);
      return this;
   }

   public QuickListHolder setImageResource(int id, int resId) {
      ((ImageView) findView(id)).setImageResource(resId);
      return this;
   }

   /** Shown, or gone (takes no room). */
   public QuickListHolder setVisible(int id, boolean visible) {
      findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
      return this;
   }

   /** Shown, or invisible (keeps its room). */
   public QuickListHolder setShown(int id, boolean shown) {
      findView(id).setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
      return this;
   }

   /** Taps on the view go to the adapter's child click listener with this row's position. */
   public QuickListHolder setClickable(int id) {
      View view = findView(id);
      view.setOnClickListener(v -> adapter.onChildClick(v, position));
      return this;
   }
}
