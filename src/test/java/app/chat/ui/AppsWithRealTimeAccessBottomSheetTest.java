/*
 * Builds a conference app manager holding two apps, with two users and one user, stores it in the
 * conference manager's value map, and shows the bottom sheet in an activity. It then lays out the
 * list by hand so view holders exist and reads the row at position 1. It taps that row's
 * learn-more link and its used-by panel, and the used-by tap opens a users sheet that is found by
 * its tag.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.camera2.AppContext2;

import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMActivity;

/** The apps with real-time access, one row each; "used by" lists an app's users; a missing learn-more link is asked for. */
@RunWith(RobolectricTestRunner.class)
public class AppsWithRealTimeAccessBottomSheetTest {
   /**
    * Puts the id and name into the item's value map and adds one UserInfo per given name, in the
    * order given.
    */
   private static CmmConfAppMgr.ConfAppItemHelper app(String id, String name, String... users) {
      ConfAppProtos.ConfAppItem item = new ConfAppProtos.ConfAppItem();
      item.values.put("id", id);
      item.values.put("name", name);
      List<CmmConfAppMgr.UserInfo> infos = new ArrayList<>();
      for (String u : users) {
         infos.add(new CmmConfAppMgr.UserInfo(u));
      }
      return new CmmConfAppMgr.ConfAppItemHelper(item, infos);
   }

   @Test
   public void listsAppsAndTheirUsers() {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      CmmConfAppMgr mgr = new CmmConfAppMgr();
      mgr.values.put("confAppItemHelpers", new ArrayList<>(Arrays.asList(
            app("notes", "Notes", "Ann", "Bob"), app("poll", "Poll", "Cy"))));
      // The sheet reaches the manager through ConfMgr, so the manager must be stored before the
      // sheet is shown.
      ConfMgr.getInstance().values.put("confAppMgr", mgr);
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      FragmentManager fm = activity.getSupportFragmentManager();
      AppsWithRealTimeAccessBottomSheet sheet = new AppsWithRealTimeAccessBottomSheet();
      sheet.showNow(fm, "AppsSheet");
      // showNow commits at once, and idling the main looper then runs the posted work, so the
      // adapter is filled before its count is read.
      ShadowLooper.idleMainLooper();

      // Three items for two apps: position 1 holds the first app, so position 0 holds a row that
      // is not an app.
      assertEquals(3, sheet.adapter.getItemCount());
      // Without a window the list has no children, so this exact 600 by 1200 measure and layout
      // creates the holders that findViewHolderForAdapterPosition returns; without it the lookup
      // gives null.
      sheet.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
      sheet.recyclerView.layout(0, 0, 600, 1200);
      AppsWithRealTimeAccessBottomSheet.AppItemViewHolder notes =
            (AppsWithRealTimeAccessBottomSheet.AppItemViewHolder) sheet.recyclerView.findViewHolderForAdapterPosition(1);
      assertEquals("Notes", notes.nameView.getText().toString());
      // Notes has Ann and Bob, so the used-by text counts 2 participants.
      assertEquals("2 participants", notes.usedByView.getText().toString());

      notes.openUrlView.performClick();
      // The tap records one learn-more request for the app id "notes" and shows the progress bar.
      assertEquals(Collections.singletonList("notes"), mgr.learnMoreRequests);
      assertEquals(View.VISIBLE, notes.processBar.getVisibility());

      notes.usedByPanel.performClick();
      ShadowLooper.idleMainLooper();
      AppUsersBottomSheet users = (AppUsersBottomSheet) fm.findFragmentByTag("ZmAppUsersBottomSheet");
      assertNotNull(users);
      // Again one more item than users: Notes' two users fill positions 1 and 2, with Bob, the
      // second, at 2.
      assertEquals(3, users.adapter.getItemCount());
      assertEquals("Bob", ((CmmConfAppMgr.UserInfo) users.adapter.getItem(2)).getDisplayName());
   }
}
