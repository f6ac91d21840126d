/*
 * Drives a Robolectric run from the drawer's meet-now list, through the sheet that "Meet" on its
 * first row opens, to the activity that one menu row starts. That activity is built from the
 * intent the menu screen fired. Callers can then go on from the returned screen.
 */
package com.brivivel.android.app.fragments.quadanex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;

import org.robolectric.Robolectric;

/** Test plumbing: "Meet" on the first representative of the drawer's meet-now list, then one of its menu's rows. */
public final class MeetNowFixture {
   private MeetNowFixture() {
   }

   /** The screen that [action] on the first representative (Ana Ruiz) opens. */
   public static FullScreenActivity meetFirstRepresentative(QuadaNexMenuItem action) throws Exception {
      FullScreenActivity members = AllProductsTest.openFromDrawer("Northwind Robotics: meet now", 4);
      RecyclerView list = members.findViewById(R.id.recycler_view);
      list.getChildAt(0).findViewById(R.id.meet_button).performClick();
      // Runs the queued main-thread work so the sheet's fragment transaction has committed before
      // it is looked up by its tag.
      shadowOf(Looper.getMainLooper()).idle();
      QuadaNexBottomSheet menu = (QuadaNexBottomSheet) members.getSupportFragmentManager().findFragmentByTag("QuadaNexMenu");
      RecyclerView rows = menu.requireView().findViewById(R.id.recycler_view);
      // Without a measure and layout the sheet's RecyclerView has no child views, and getChildAt
      // would return null.
      rows.measure(0, 0);
      rows.layout(0, 0, 480, 800);
      int row = 0;
      // Compares item classes until one matches the requested action; if no item matches, get
      // throws IndexOutOfBoundsException. The index found is used as a child index, so all rows
      // must fit in the 800-pixel layout.
      while (menu.getItems().get(row).getClass() != action.getClass()) {
         row++;
      }
      rows.getChildAt(row).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // The clicked row starts an activity rather than replacing a fragment, so its intent is read
      // from the shadow and built into a live screen.
      return Robolectric.buildActivity(FullScreenActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
   }
}
