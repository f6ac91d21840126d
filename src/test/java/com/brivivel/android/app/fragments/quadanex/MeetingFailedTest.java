package com.brivivel.android.app.fragments.quadanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.MeetingFailReason;
import com.brivivel.android.app.ui.navigation.params.MeetingFailedParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * EV-14: a call that failed opens the call-failed screen, which tells why by the reason and, as the
 * event allows messaging, offers to send the callee a message instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingFailedTest {

   private static FullScreenActivity open(FullScreenActivity from, MeetingFailReason reason) {
      Attendee ana = new Attendee("att-ana", "Ana", "Ruiz", null, null, null);
      from.switchContent(SwitcherParams.create(ContentTypes.MEETING_FAILED, new MeetingFailedParams(ana, reason)));
      Intent next = shadowOf(from).getNextStartedActivity();
      return Robolectric.buildActivity(FullScreenActivity.class, next).setup().get();
   }

   @Test
   public void failedCallExplainsReasonAndOffersMessage() throws Exception {
      FullScreenActivity members = AllProductsTest.openFromDrawer("Northwind Robotics: meet now", 4);

      FullScreenActivity noAnswer = open(members, MeetingFailReason.NoAnswer);
      assertTrue(noAnswer.getCurrentFragment() instanceof MeetingFailedFragment);
      assertEquals(noAnswer.getString(R.string.no_answer), ((TextView) noAnswer.findViewById(R.id.header_text_view)).getText().toString());
      assertEquals(noAnswer.getString(R.string.no_answer_description, "Ana Ruiz"),
            ((TextView) noAnswer.findViewById(R.id.message_text_view)).getText().toString());
      assertEquals(View.VISIBLE, noAnswer.findViewById(R.id.bottom_bar).getVisibility());

      FullScreenActivity busy = open(members, MeetingFailReason.Busy);
      assertEquals(busy.getString(R.string.busy_description, "Ana Ruiz"),
            ((TextView) busy.findViewById(R.id.message_text_view)).getText().toString());

      noAnswer.findViewById(R.id.send_message_button).performClick();
      assertTrue(Logbook.events().contains("chat_compose_private_message"));
   }
}
