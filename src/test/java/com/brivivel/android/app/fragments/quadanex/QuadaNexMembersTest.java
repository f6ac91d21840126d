/*
 * Opens an exhibitor's meet-now list from the drawer and taps the "Meet" button on each row. Each
 * "Meet" tap shows a menu sheet found by its "QuadaNexMenu" tag, or a dialog. The sheet is
 * dismissed before the next tap, so each lookup finds the new sheet. The row order is fixed: a
 * free person, a busy one, one not joined, then the user.
 */
package com.brivivel.android.app.fragments.quadanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * An exhibitor's representatives from the drawer; "Meet" on a free person offers a video
 * call and a message, on one who has not joined the app it says so; the user's own row cannot meet;
 * a tap on a row opens the person.
 */
@RunWith(RobolectricTestRunner.class)
public class QuadaNexMembersTest {

   @Test
   public void representativesListAndMeetMenu() throws Exception {
      FullScreenActivity screen = AllProductsTest.openFromDrawer("Northwind Robotics: meet now", 4);
      assertTrue(screen.getCurrentFragment() instanceof QuadaNexMembersFragment);
      RecyclerView list = screen.findViewById(R.id.recycler_view);

      // Row order is assumed from here on: child 0 is free, 1 is busy, 2 has not joined and 3 is
      // the user.
      assertEquals("Ana Ruiz", ((TextView) list.getChildAt(0).findViewById(R.id.attendee_name)).getText().toString());
      MaterialButton own = list.getChildAt(3).findViewById(R.id.meet_button);
      // The user's own button is disabled and labelled "you" instead of offering to meet.
      assertFalse(own.isEnabled());
      assertEquals(screen.getString(R.string.you), own.getText().toString());

      list.getChildAt(0).findViewById(R.id.meet_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      QuadaNexBottomSheet sheet = (QuadaNexBottomSheet) screen.getSupportFragmentManager().findFragmentByTag("QuadaNexMenu");
      assertNotNull(sheet);
      // A free person gets two choices, with the video call first.
      assertEquals(2, sheet.getItems().size());
      assertEquals(QuadaNexMenuItem.VideoCall.INSTANCE, sheet.getItems().get(0));
      sheet.dismiss();

      // Busy: only a message is offered.
      list.getChildAt(1).findViewById(R.id.meet_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      sheet = (QuadaNexBottomSheet) screen.getSupportFragmentManager().findFragmentByTag("QuadaNexMenu");
      // For the busy person the single item is the message.
      assertEquals(1, sheet.getItems().size());
      assertEquals(QuadaNexMenuItem.Message.INSTANCE, sheet.getItems().get(0));
      sheet.dismiss();
      // Lets the dismissal commit so the next tap does not meet the old sheet.
      shadowOf(Looper.getMainLooper()).idle();

      // A person who has not joined gets a dialog instead of a sheet; it is read right after the
      // click, with no idle.
      list.getChildAt(2).findViewById(R.id.meet_button).performClick();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(dialog.isShowing());
      assertEquals(screen.getString(R.string.participant_not_joined_title), shadowOf(dialog).getTitle().toString());
      dialog.dismiss();

      // A tap on a row (GuideClickListener) opens the person.
      list.getChildAt(0).performClick();
      // The row tap starts a new activity, which is built from its intent to reach the profile.
      FullScreenActivity profile = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
      TextView name = profile.findViewById(R.id.attendee_name);
      // The name loads asynchronously, so the test waits for it rather than asserting at once.
      AllProductsTest.await(() -> "Ana Ruiz".contentEquals(name.getText()));
   }
}
