/*
 * Chains a video call from the meet-now fixture, through the pre-call settings and the call
 * screen, to the screen opened when nobody answers. Each hop builds the next activity from the
 * intent the previous one started. Virtual time on the main looper is advanced to reach the
 * timeout, so the test needs no real waiting.
 */
package com.brivivel.android.app.fragments.quadanex;

import static com.brivivel.android.app.fragments.guide.AllProductsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.analytics.Logbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A video call the representative does not answer within a minute opens the call-failed
 * screen, which says so and, as the event allows messaging, offers to send her a message instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingFailedTest {

   @Test
   public void unansweredCallExplainsAndOffersMessage() throws Exception {
      FullScreenActivity settings = MeetNowFixture.meetFirstRepresentative(QuadaNexMenuItem.VideoCall.INSTANCE);
      settings.findViewById(R.id.start_meeting_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // The controller is kept so the call activity can be taken through pause, stop and destroy
      // at the end.
      ActivityController<FullScreenActivity> screen = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
      FullScreenActivity call = screen.get();
      TextView status = call.findViewById(R.id.status_text);
      // Waits until the call screen shows its waiting text, so the timeout only starts counting
      // once the call is actually waiting.
      await(() -> call.getString(R.string.waiting_for_opponent, "Ana Ruiz").contentEquals(status.getText()));

      // Advances the looper clock by 61 seconds, which runs every delayed main-thread task due
      // within that time, one second past the minute the class comment names.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
      FullScreenActivity failed = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(call).getNextStartedActivity()).setup().get();
      assertTrue(failed.getCurrentFragment() instanceof MeetingFailedFragment);
      assertEquals(failed.getString(R.string.no_answer), ((TextView) failed.findViewById(R.id.header_text_view)).getText().toString());
      assertEquals(failed.getString(R.string.no_answer_description, "Ana Ruiz"),
            ((TextView) failed.findViewById(R.id.message_text_view)).getText().toString());
      // The bottom bar is where the send-message button sits; it shows because the event allows
      // messaging.
      assertEquals(View.VISIBLE, failed.findViewById(R.id.bottom_bar).getVisibility());

      failed.findViewById(R.id.send_message_button).performClick();
      // The click is checked through the analytics event it logs, not through a started screen.
      assertTrue(Logbook.events().contains("chat_compose_private_message"));
      // Ends the call activity's lifecycle so its call work does not outlive the test.
      screen.pause().stop().destroy();
   }
}
