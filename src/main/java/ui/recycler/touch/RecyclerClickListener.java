/*
 * Reports a tap on a RecyclerView row as the row view and its adapter position. A GestureDetector
 * decides which touch event ends a tap; on that event the row under the finger is looked up, the
 * listener is told and the event is intercepted.
 */
package ui.recycler.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a row of a RecyclerView into onItemClick(row view, adapter position).
 */
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

   /** Told of a tap on a row. */
   public interface RecyclerItemClickListener {
      void onItemClick(View view, int position);
   }

   private final RecyclerItemClickListener listener;
   private final GestureDetector gestureDetector;

   public RecyclerClickListener(Context context, RecyclerItemClickListener listener) {
      this.listener = listener;
      // Only onSingleTapUp answers true, so the detector's onTouchEvent is true for the finger
      // lift that ends a tap, not for scrolls.
      this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onSingleTapUp(MotionEvent e) {
            return true;
         }
      });
   }

   @Override
   public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
      View child = rv.findChildViewUnder(e.getX(), e.getY());
      if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
         int position = rv.getChildAdapterPosition(child);
         // NO_POSITION comes for a row being removed or not yet laid out; such a tap passes on
         // untouched.
         if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(child, position);
            return true;
         }
      }
      return false;
   }

   @Override
   public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
   }

   @Override
   public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
   }
}
