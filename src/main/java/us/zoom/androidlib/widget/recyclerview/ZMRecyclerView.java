package us.zoom.androidlib.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The client's RecyclerView, used in its layouts. */
public class ZMRecyclerView extends RecyclerView {

   public ZMRecyclerView(Context context) {
      super(context);
   }

   public ZMRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   // A menu list shows at most menuCount rows of the action-sheet row
   // height (a half row hints that it scrolls); 0 shows every row.
   public float menuCount;

   public void setMenuCount(float count) {
      menuCount = count;
      requestLayout();
   }

   @Override
   protected void onMeasure(int widthSpec, int heightSpec) {
      super.onMeasure(widthSpec, heightSpec);
      if (menuCount > 0) {
         int max = (int) (menuCount * getResources().getDimension(com.brivivel.zoom.R.dimen.zm_action_sheet_menu_min_height));
         if (getMeasuredHeight() > max) {
            setMeasuredDimension(getMeasuredWidth(), max);
         }
      }
   }
}
