package app.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/** View-tree look-ups that the screen tests of several parts share. */
public final class Views {
   private Views() {
   }

   /** The first list in a view tree (a dialog's rows or options), or null. */
   public static ListView findList(View v) {
      if (v instanceof ListView) {
         return (ListView) v;
      }
      if (v instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) {
               return l;
            }
         }
      }
      return null;
   }
}
