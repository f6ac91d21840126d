package us.zoom.androidlib.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behavior of a sheet that holds a pager (app:layout_behavior in a layout); a
 * ViewPagerScrollListener lays the sheet out again on each page change so the shown page scrolls.
 */
public class ZMViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
   public ZMViewPagerBottomSheetBehavior() {
   }

   public ZMViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
