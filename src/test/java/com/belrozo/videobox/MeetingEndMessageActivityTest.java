/*
 * Robolectric test that opens the meeting-end notice for a signed-in account, with the host's
 * message passed as an intent extra, and follows the positive button out of it. The test expects a
 * click on OK to do two things: start ConfActivity3 and finish the notice.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.belrozo.videobox.ptapp.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;
import app.camera2.FreshStandIns;

@RunWith(RobolectricTestRunner.class)
public class MeetingEndMessageActivityTest {
   @Before
   @After
   public void fresh() {
      AccountServer.reset();
   }

   /** The meeting-end notice: OK goes back to the home screen and the notice closes. */
   @Test
   public void okReturnsHome() {
      FreshStandIns.signIn("ned@example.org");
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingEndMessageActivity.class);
      intent.putExtra(MeetingEndMessageActivity.EXTRA_MESSAGE, "The host ended the meeting.");
      // setup() takes the activity through create, start and resume, so the notice's dialog is
      // expected to be showing already.
      MeetingEndMessageActivity notice = Robolectric.buildActivity(MeetingEndMessageActivity.class, intent).setup().get();
      assertTrue(notice.dialog.isShowing());
      assertFalse(notice.isFinishing());

      notice.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // Idling the main looper runs any work the click posted before the assertions read the next
      // started intent and the finishing flag.
      ShadowLooper.idleMainLooper();
      assertEquals(ConfActivity3.class.getName(), Shadows.shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
      assertTrue(notice.isFinishing());
   }
}
