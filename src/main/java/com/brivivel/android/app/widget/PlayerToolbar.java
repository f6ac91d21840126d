package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;

/**
 * The meeting player's control bar: microphone, speakers, camera, chat and Q&A as menu items
 * (checked while on). At most {@link #getMaxVisibleControls()} of the shown ones sit on the bar;
 * the others go to its overflow.
 */
public class PlayerToolbar extends Toolbar {

   private int maxVisibleControls = Integer.MAX_VALUE;

   public PlayerToolbar(Context context) {
      this(context, null);
   }

   public PlayerToolbar(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      inflateMenu(R.menu.menu_zoom_meeting_controls);
   }

   public void showControl(@IdRes int id, boolean show) {
      MenuItem item = getMenu().findItem(id);
      if (item != null) {
         item.setVisible(show);
         arrangeControls();
      }
   }

   public void setControlChecked(@IdRes int id, boolean checked) {
      MenuItem item = getMenu().findItem(id);
      if (item != null) {
         item.setChecked(checked);
      }
   }

   public int getMaxVisibleControls() {
      return maxVisibleControls;
   }

   public void setMaxVisibleControls(int maxVisibleControls) {
      this.maxVisibleControls = maxVisibleControls;
      arrangeControls();
   }

   private void arrangeControls() {
      Menu menu = getMenu();
      int shown = 0;
      for (int i = 0; i < menu.size(); i++) {
         MenuItem item = menu.getItem(i);
         if (!item.isVisible()) {
            continue;
         }
         item.setShowAsAction(shown < maxVisibleControls ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);
         shown++;
      }
   }
}
