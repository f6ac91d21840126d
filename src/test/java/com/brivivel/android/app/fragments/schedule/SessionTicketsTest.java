/*
 * Opens the ticket bottom sheet for session "s-robots" on a fully set-up drawer activity and waits
 * until its list holds two ticket rows. It then lays the list out and checks each row's name,
 * description and overlap mark. Finally it registers a modify callback, clicks the first row and
 * checks the ticket and session that the callback received.
 */
package com.brivivel.android.app.fragments.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.RegistrationStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A session's registration with each of the user's tickets — seats left, overlap with a
 * session the ticket holds at the same time, registered — and picking a ticket to modify.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTicketsTest {

   @Test
   public void ticketsShowStatusAndPickOne() throws Exception {
      BaseNavigationDrawerActivity activity = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      SessionTicketsBottomSheetFragment sheet = SessionTicketsBottomSheetFragment.show("s-robots", activity.getSupportFragmentManager());
      // Running the main looper's queued tasks lets the sheet's fragment transaction finish, so
      // requireView has a view to return.
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView list = sheet.requireView().findViewById(R.id.recycler_view);
      // The rows arrive after the sheet opens, so the test polls the adapter until it counts 2
      // instead of reading it at once.
      AllProductsTest.await(() -> list.getAdapter().getItemCount() == 2);
      // RecyclerView creates child views only when laid out; a 0 measure spec is UNSPECIFIED, and
      // the 480 by 800 layout gives getChildAt(0) and getChildAt(1) rows to return.
      list.measure(0, 0);
      list.layout(0, 0, 480, 800);

      View sam = list.getChildAt(0);
      assertEquals("Sam Taylor", ((TextView) sam.findViewById(R.id.attendee_name)).getText().toString());
      // The expected text is formatted from the d_remaining resource with 3, so the check follows
      // the resource's wording rather than fixed text.
      assertEquals(activity.getString(R.string.d_remaining, 3), ((TextView) sam.findViewById(R.id.ticket_description)).getText().toString());
      assertEquals(View.VISIBLE, sam.findViewById(R.id.session_overlap_mark).getVisibility());
      View kim = list.getChildAt(1);
      assertEquals(activity.getString(R.string.registration_registered), ((TextView) kim.findViewById(R.id.ticket_description)).getText().toString());

      // These are one-element arrays because a lambda can only capture effectively final locals;
      // the callback writes into slot 0.
      RegistrationTicket[] picked = new RegistrationTicket[1];
      RegistrationSession[] pickedSession = new RegistrationSession[1];
      sheet.setModifySessionCallback((session, ticket) -> {
         pickedSession[0] = session;
         picked[0] = ticket;
      });
      // The clicked row is Sam's, the one with the overlap mark, which is why the session handed
      // over is expected to be AVAILABLE_OVERLAPPED.
      sam.performClick();
      assertEquals("t-sam", picked[0].getId());
      assertEquals(RegistrationStatus.AVAILABLE_OVERLAPPED, pickedSession[0].getStatus());
   }
}
