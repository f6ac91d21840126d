/*
 * Declares an AppCompatEditText subclass with no added behaviour; the two constructors cover
 * creation from code and inflation from layout XML.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The client's AppCompatEditText, used in its layouts. */
public class ZMEditText extends AppCompatEditText {

   public ZMEditText(Context context) {
      super(context);
   }

   public ZMEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
