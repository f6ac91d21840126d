/*
 * Declares an AppCompatCheckedTextView subclass that adds no behaviour; its two constructors let
 * it be built from code or inflated from layout XML.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

/** The client's AppCompatCheckedTextView, used in its layouts. */
public class ZMCheckedTextView extends AppCompatCheckedTextView {

   public ZMCheckedTextView(Context context) {
      super(context);
   }

   public ZMCheckedTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
