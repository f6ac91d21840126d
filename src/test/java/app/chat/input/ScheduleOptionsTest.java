/*
 * Opens each schedule option picker as its own activity from a hand-built intent, acts on its
 * views and reads the choice from the result intent the activity sets. Before each test the engine
 * is initialized through Mainboard. The account settings the pickers read, custom data centers and
 * the end-to-end encryption permission, are written into PTApp's user settings under the user id
 * that the intent passes as ARG_USER_ID. The data regions and encryption pickers return their
 * choice on back; the time zone picker returns it on a single tap.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.camera2.DataRegionsActivity;
import app.camera2.ResultActivity;

/** The schedule's option pickers (data regions, encryption, time zone) hand the choice back. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleOptionsTest {
   @Before
   public void engine() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
   }

   @Test
   public void dataRegionsReturnsTheTappedRegions() {
      // Two custom data centers are set up for u-dc.
      PTApp.getInstance().getUserSetting().setUncheckedCustomDC("u-dc", Arrays.asList(
            new CustomDCInfo("US", "United States"), new CustomDCInfo("EU", "")));
      DataRegionsParcelItem item = new DataRegionsParcelItem();
      // US starts out selected.
      item.setmSelectDataRegions(new ArrayList<>(Collections.singletonList("US")));
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataRegionsActivity.class)
            .putExtra("ARG_SELECT_DATA_REGIONS_ITEM", item).putExtra("ARG_USER_ID", "u-dc");
      DataRegionsActivity activity = Robolectric.buildActivity(DataRegionsActivity.class, intent).setup().get();
      DataRegionsFragment f = (DataRegionsFragment) activity.getSupportFragmentManager().getFragments().get(0);
      // The fragment lists the data centers in the account's order, with EU second.
      assertEquals("EU", f.dcInfos.get(1).getName());

      RecyclerView list = activity.findViewById(R.id.recyclerView);
      // Each tap toggles a row: US, selected at the start, is cleared and EU is added, leaving
      // only EU. Measure and layout run before each tap because a RecyclerView has no view holders
      // until it is laid out.
      for (int row = 0; row < 2; row++) {
         list.measure(0, 0);
         list.layout(0, 0, 1000, 2000);
         list.findViewHolderForAdapterPosition(row).itemView.performClick();
      }
      // Back returns the selection with RESULT_OK and finishes the activity.
      activity.findViewById(R.id.btnBack).performClick();
      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      assertTrue(activity.isFinishing());
      DataRegionsParcelItem result = shadowOf(activity).getResultIntent().getParcelableExtra("RESULT_SELECT_DATA_REGIONS_ITEM");
      assertEquals(Collections.singletonList("EU"), result.getmSelectDataRegions());
   }

   @Test
   public void endToEndEncryptionIsChosenOnlyWhereTheAccountAllowsIt() {
      // u-e2e may schedule end-to-end encrypted meetings; u-plain has no such setting.
      PTApp.getInstance().getUserSetting().set("canScheduleE2eeMeeting", "u-e2e", true);
      Bundle args = new Bundle();
      args.putString("ARG_USER_ID", "u-e2e");
      // ResultActivity hosts the named fragment with the given arguments.
      Intent intent = ResultActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), EncryptionSettingsFragment.class.getName(), args);
      ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
      activity.findViewById(R.id.optionE2E).performClick();
      activity.findViewById(R.id.btnBack).performClick();
      assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("ARG_SELECT_E2E_RESULT_TYPE", false));

      // The same bundle is reused with only the user id changed.
      args.putString("ARG_USER_ID", "u-plain");
      intent = ResultActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), EncryptionSettingsFragment.class.getName(), args);
      activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
      activity.findViewById(R.id.optionE2E).performClick();
      activity.findViewById(R.id.btnBack).performClick();
      // The default passed here is true, so the extra must be present and false. On this account,
      // tapping the option does not choose it.
      assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("ARG_SELECT_E2E_RESULT_TYPE", true));
   }

   @Test
   public void timeZoneTapReturnsItsId() {
      // The time zone picker gets no arguments.
      Intent intent = ResultActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), TimeZonePickerFragment.class.getName(), null);
      ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
      TimeZonePickerFragment f = (TimeZonePickerFragment) activity.getContentFragment();
      // The row index comes from the list's own zoneIds, so the test does not depend on where
      // Tokyo sorts.
      int tokyo = f.timeZoneList.zoneIds.indexOf("Asia/Tokyo");
      shadowOf(f.timeZoneList).performItemClick(tokyo);
      // One tap sets the id as the result and finishes the activity, with no back press.
      assertEquals("Asia/Tokyo", shadowOf(activity).getResultIntent().getStringExtra("timezoneId"));
      assertTrue(activity.isFinishing());
   }
}
