/*
 * Robolectric test of the schedule screen's sign-in requirement. It creates and signs in an
 * account and stores two meeting-auth options under that user. It opens the schedule dialog host,
 * turns on the signed-in-only option and opens the picker. It then picks the second option and
 * passes the picker's result back to the host by hand. AccountServer is reset before and after the
 * test, so account state does not pass between tests.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.ZMMeetingSecurityOptionLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.camera2.ResultActivity;
import app.conf.intent.MeetingSettingsHelper2;

/** The schedule screen's sign-in method is picked on MeetingAuthFragment (a warning when the meeting's own is given up). */
@RunWith(RobolectricTestRunner.class)
public class MeetingAuthTest {
   @After
   public void reset() {
      AccountServer.reset();
   }

   @Test
   public void pickAnotherSignInMethod() {
      AccountServer.reset();
      AccountServer.getInstance().signUp("auth@example.com", "secret123");
      AccountServer.getInstance().signIn("auth@example.com", "secret123");
      // The id is read after signIn so the auth list below is stored under the account that is now
      // signed in.
      String user = MeetingSettingsHelper2.getCurrentUserId();
      // Option a1 is listed first and is the one the picker starts on; a2 is the second row and
      // carries a domain.
      PTApp.getInstance().getUserSetting().setMeetingAuths(user, new PTAppProtos.LoginMeetingAuthProtoList(Arrays.asList(
            new PTAppProtos.LoginMeetingAuthProto("a1", "Signed in", 0, ""),
            new PTAppProtos.LoginMeetingAuthProto("a2", "Company domain", 1, "example.com"))));
      SimpleActivity activity = Screens.open(DialogHost.class, null);
      DialogHost host = (DialogHost) activity.getSupportFragmentManager().findFragmentByTag("content");
      ZMMeetingSecurityOptionLayout security = host.optionLayout.securityLayout;
      security.n.performClick(); // only signed-in users may join
      security.p.performClick();

      // As with the first screen, the started intent is replayed because Robolectric does not
      // launch the picker itself.
      ResultActivity authScreen = Robolectric.buildActivity(ResultActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
      MeetingAuthFragment f = (MeetingAuthFragment) authScreen.getSupportFragmentManager().getFragments().get(0);
      assertEquals("a1", f.selectedAuthId);
      // Position 1 is a2; moving the choice away from a1 is what turns isDeleting on.
      f.listView.performItemClick(null, 1, 1);
      assertTrue(f.isDeleting);
      assertEquals("a2", f.selectedAuthId);

      // The test built the picker itself, so its result intent is handed to the host by hand, with
      // request code 2014 and RESULT_OK.
      host.onActivityResult(2014, Activity.RESULT_OK, shadowOf(authScreen).getResultIntent());
      // The layout shows the picked option's label, not its id.
      assertEquals("Company domain", security.authMethodText.getText().toString());
   }
}
