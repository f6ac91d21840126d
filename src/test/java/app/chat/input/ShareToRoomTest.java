package app.chat.input;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** CI-57: the Meetings tab's "Share screen" shares to a room by its meeting ID or its sharing code. */
@RunWith(RobolectricTestRunner.class)
public class ShareToRoomTest {
   @Test
   public void sharesByMeetingIdOrCode() {
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), HomeFragment.class.getName(), null);
      SimpleActivity home = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      HomeFragment f = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
      f.getView().findViewById(R.id.btnShareScreen).performClick();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      SearchInputHandler share = (SearchInputHandler) activity.getSupportFragmentManager().getFragments().get(0);

      share.searchInput.setText("123 456 789");
      share.getView().findViewById(R.id.btnShareToRoom).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(123456789L, PTApp.getInstance().presentingRoomNumber);

      share.searchInput.setText("ab12cd");
      share.getView().findViewById(R.id.btnShareToRoom).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals("AB12CD", PTApp.getInstance().presentingRoomCode);
   }
}
