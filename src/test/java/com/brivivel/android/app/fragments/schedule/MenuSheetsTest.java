/*
 * Shows two bottom sheets directly on a bare activity, lays out their lists by hand, and reads
 * their rows. The reminder sheet reports a tap through its callback and removes itself. The filter
 * sheet only renders here. The list layout at 480 by 800 is what creates the rows read here.
 */
package com.brivivel.android.app.fragments.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.bookmarks.BookmarksFilterItem;
import com.brivivel.android.app.fragments.bookmarks.BookmarksFiltersBottomSheet;
import com.brivivel.android.app.utils.Reminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Schedule menus: the reminder sheet lists its choices and hands the tapped one back, closing itself;
 * the bookmark filter sheet shows each filter with its count.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuSheetsTest {

   @Test
   public void reminderAndBookmarkFilterMenus() {
      BaseAppActivity activity = Robolectric.buildActivity(BaseAppActivity.class).setup().get();
      // A one-element array acts as a holder the lambda can write to, since captured locals must
      // be effectively final.
      Object[] picked = new Object[1];
      RemindersBottomSheet sheet = RemindersBottomSheet.show(activity.getSupportFragmentManager(),
            new ArrayList<>(Arrays.asList(new ReminderItem(Reminder.AT_START), new ReminderItem(Reminder.MINUTES_15))));
      // The callback is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
      sheet.setOnItemClick(item -> {
         picked[0] = item;
         return kotlin.Unit.INSTANCE;
      });
      // The sheet's view exists only once the show transaction has run, so the looper is idled
      // before requireView.
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView list = sheet.requireView().findViewById(R.id.recycler_view);
      list.measure(0, 0);
      list.layout(0, 0, 480, 800);
      // Child 1 is the second item passed in, MINUTES_15, which renders as "15 minutes before".
      TextView second = (TextView) list.getChildAt(1);
      assertEquals("15 minutes before", second.getText().toString());
      second.performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // The callback receives an item equal to the one passed in; equality, not identity, is
      // checked.
      assertEquals(new ReminderItem(Reminder.MINUTES_15), picked[0]);
      // isAdded being false shows that the sheet removed itself after the pick.
      assertFalse(sheet.isAdded());

      BookmarksFiltersBottomSheet filters = BookmarksFiltersBottomSheet.show(activity.getSupportFragmentManager(),
            new ArrayList<>(Arrays.asList(new BookmarksFilterItem("sessions", "Sessions", "ic", true, 3))));
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView filterList = filters.requireView().findViewById(R.id.recycler_view);
      filterList.measure(0, 0);
      filterList.layout(0, 0, 480, 800);
      assertEquals("Sessions (3)", ((TextView) filterList.getChildAt(0)).getText().toString());
   }
}
