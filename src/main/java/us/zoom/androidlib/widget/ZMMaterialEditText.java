package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** The client's text field inside a Material text input layout (hint, error and counter from the layout). */
public class ZMMaterialEditText extends TextInputEditText {

   public ZMMaterialEditText(Context context) {
      super(context);
   }

   public ZMMaterialEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ZMMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      if (h != oldh) {
         onHeightChanged(h);
      }
   }

   /** The field's height changed (it grew or shrank with its lines); subclasses follow it. */
   public void onHeightChanged(int newHeight) {
   }
}
