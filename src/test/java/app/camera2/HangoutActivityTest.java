package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

   private static HangoutActivity open(String number) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), HangoutActivity.class);
      intent.putExtra("hangoutNumber", number);
      return Robolectric.buildActivity(HangoutActivity.class, intent).setup().get();
   }

   private static HangoutFragment page(HangoutActivity activity) {
      return (HangoutFragment) activity.getSupportFragmentManager().findFragmentByTag(HangoutFragment.class.getName());
   }

   /** SH-11: the given number joins the meeting, the meeting screen opens and the page closes. */
   @Test
   public void joinsByNumber() {
      HangoutActivity activity = open("123456789");
      HangoutFragment page = page(activity);
      assertEquals("123456789", page.numberInput.getText().toString());
      page.joinButton.performClick();
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertNotNull(Shadows.shadowOf(activity).getNextStartedActivity());
      assertTrue(activity.isFinishing());
   }

   /** A number that is no meeting number is told on the page; nothing is joined. */
   @Test
   public void badNumberShowsError() {
      HangoutActivity activity = open("12ab");
      HangoutFragment page = page(activity);
      page.joinButton.performClick();
      assertEquals(View.VISIBLE, page.errorView.getVisibility());
      assertTrue(!ConfMgr.getInstance().isConfConnected());
   }
}
