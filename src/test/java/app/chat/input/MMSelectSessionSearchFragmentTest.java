package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMSelectSessionAndBuddyListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/** CI-44 search filters: "search in" picks a chat or channel and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class MMSelectSessionSearchFragmentTest {
   @After
   public void reset() {
      ZoomMessenger.reset();
   }

   @Test
   public void pickedChannelIsReturnedWithTheCallersData() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("ann@chat", "Ann", "ann@example.org");
      messenger.addContact("bo@chat", "Bo", "bo@example.org");
      messenger.getSessionById("bo@chat");
      String groupId = messenger.makeGroup(Collections.singletonList("bo@chat"), "Design", false);

      FragmentActivity opener = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      Fragment filters = new Fragment();
      opener.getSupportFragmentManager().beginTransaction().add(filters, "filters").commitNow();
      Bundle data = new Bundle();
      data.putString("filter", "in");
      MMSelectSessionSearchFragment.open(filters, data, true, false, false, 1, 1, null);
      ShadowActivity.IntentForResult started = Shadows.shadowOf(opener).getNextStartedActivityForResult();

      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, started.intent).setup().get();
      MMSelectSessionSearchFragment f = (MMSelectSessionSearchFragment) activity.getContentFragment();
      MMSelectSessionAndBuddyListView list = f.sessionListView;
      assertEquals(2, list.getCount());

      list.g("des");
      assertEquals("Design", list.a_4.getItem(0).name);
      assertEquals(2, list.getCount());
      list.performItemClick(null, 0, 0);

      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
      Intent result = Shadows.shadowOf(activity).getResultIntent();
      assertEquals(groupId, result.getStringExtra("selectedItem"));
      assertTrue(result.getBooleanExtra("isgroup", false));
      assertEquals("in", result.getStringExtra("filter"));
   }
}
