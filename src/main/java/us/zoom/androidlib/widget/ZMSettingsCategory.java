/*
 * A LinearLayout that stacks its children vertically. Both constructors end in the two-argument
 * one, which sets vertical orientation after XML attributes are read.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A titled group of settings rows, stacked vertically.
 */
public class ZMSettingsCategory extends LinearLayout {
   public ZMSettingsCategory(Context context) {
      this(context, null);
   }

   public ZMSettingsCategory(Context context, AttributeSet attrs) {
      super(context, attrs);
      // This runs after super has read attrs, so an orientation attribute in XML is overridden.
      setOrientation(VERTICAL);
   }
}
