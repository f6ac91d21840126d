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
}
