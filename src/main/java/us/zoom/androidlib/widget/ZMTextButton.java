package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A flat text button of the meeting screens. */
public class ZMTextButton extends AppCompatButton {
   public ZMTextButton(Context context) {
      super(context);
   }

   public ZMTextButton(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
