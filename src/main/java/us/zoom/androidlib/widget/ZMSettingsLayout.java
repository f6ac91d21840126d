/*
 * A LinearLayout that stacks its children vertically. Both constructors end in the two-argument
 * one, which forces vertical orientation after XML attributes are applied.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A block of settings rows, stacked vertically.
 */
public class ZMSettingsLayout extends LinearLayout {
   public ZMSettingsLayout(Context context) {
      this(context, null);
   }

   public ZMSettingsLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
   }
}
