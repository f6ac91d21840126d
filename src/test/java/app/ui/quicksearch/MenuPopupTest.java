package app.ui.quicksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMMenuListView;

/** UT-03: the anchored menu reports the picked entry, then closes, dims while open and undims after. */
@RunWith(RobolectricTestRunner.class)
public class MenuPopupTest {

   @Test
   public void pickReportsTheEntryThenCloses() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      FrameLayout content = new FrameLayout(activity);
      ZMMenuListView list = new ZMMenuListView(activity, null);
      list.setId(com.brivivel.zoom.R.id.menuListView);
      content.addView(list);
      ItemList<MenuItem2> items = new ItemList<>(activity, false);
      items.addItems(Arrays.asList(new MenuItem2(1, "Copy"), new MenuItem2(2, "Delete")));
      View anchor = activity.findViewById(android.R.id.content);
      MenuPopup popup = new MenuPopup(activity, activity, content, items, anchor, 300, 200, true);
      List<String> events = new ArrayList<>();
      popup.itemListener = item -> events.add("picked " + item.getLabel());
      popup.dismissListener = p -> events.add("closed");
      popup.dimBackground = true;

      popup.showAt(Gravity.CENTER, 0, 0);
      assertTrue(popup.popupWindow.isShowing());
      assertEquals(0.38f, activity.getWindow().getAttributes().alpha, 0.001f);
      list.performItemClick(null, 1, 1);

      assertEquals(Arrays.asList("picked Delete", "closed"), events);
      assertFalse(popup.popupWindow.isShowing());
      assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
   }
}
