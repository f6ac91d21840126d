package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list inside a popup menu (MenuPopup): a plain list of the menu's entries. */
public class ZMMenuListView extends ListView {

   public ZMMenuListView(Context context) {
      super(context);
   }

   public ZMMenuListView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
