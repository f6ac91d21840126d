/*
 * Robolectric tests for the join-by-number page hosted in HangoutActivity. The first test reaches
 * the page the way a user does: it signs in, builds the home screen, picks the chats tab and taps
 * the meeting bar. It then builds the page from the recorded intent, types a number and joins. The
 * second test opens the page directly, with no sign-in, to check how it rejects a bad number.
 * Shared singletons are reset before and after each test.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.chat.input.HangoutFragment;

@RunWith(RobolectricTestRunner.class)
public class HangoutActivityTest {
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
   }

   /**
    * Builds the activity from an explicit intent with the "hangoutNumber" extra; setup() runs it
    * through resume, so its fragment is attached.
    */
   private static HangoutActivity open(String number) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), HangoutActivity.class);
      intent.putExtra("hangoutNumber", number);
      return Robolectric.buildActivity(HangoutActivity.class, intent).setup().get();
   }

   /**
    * The cast result is null if the activity added its page under any other tag.
    */
   private static HangoutFragment page(HangoutActivity activity) {
      return (HangoutFragment) activity.getSupportFragmentManager().findFragmentByTag(HangoutFragment.class.getName());
   }

   /** The chats tab's meeting bar opens the page; the typed number joins, the meeting screen opens and the page closes. */
   @Test
   public void joinsByNumber() {
      FreshStandIns.signIn("hal@example.org");
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      assertTrue(home.imView.setSelectedTab(com.belrozo.videobox.view.IMView.TAB_CHATS));
      // Idling the main looper runs the work posted by the tab switch, so the chats fragment has a
      // view to search.
      org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      app.chat.ui.HomeMeetingBar bar = home.imView.getCurrentFragment().getView().findViewById(com.brivivel.zoom.R.id.homeMeetingBar);
      bar.callRoomButton.performClick();
      // Robolectric only records the started intent; the test must build the next activity from it
      // itself.
      Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
      assertEquals(HangoutActivity.class.getName(), intent.getComponent().getClassName());
      HangoutActivity activity = Robolectric.buildActivity(HangoutActivity.class, intent).setup().get();
      HangoutFragment page = page(activity);
      page.numberInput.setText("123456789");
      page.joinButton.performClick();
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertEquals(meeting.api.ConfMainActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
      assertTrue(activity.isFinishing());
   }

   /** A number that is no meeting number is told on the page; nothing is joined. */
   @Test
   public void badNumberShowsError() {
      // "12ab" holds letters, so the join must be refused before any meeting is started.
      HangoutActivity activity = open("12ab");
      HangoutFragment page = page(activity);
      page.joinButton.performClick();
      assertEquals(View.VISIBLE, page.errorView.getVisibility());
      assertTrue(!ConfMgr.getInstance().isConfConnected());
   }
}
