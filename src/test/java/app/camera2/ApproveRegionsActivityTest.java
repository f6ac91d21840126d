/*
 * Checks the join-region option from the schedule screen through the country list and back. Each
 * screen is built from the intent the one before it started. The results are handed back by hand
 * with onActivityResult, first to the region fragment, then to the schedule. The account's setting
 * gives default region FR and the countries FR, DE and JP.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.SelectDialInCountryFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.chat.input.DialogHost;
import app.chat.input.RegionSelectFragment;
import app.conf.intent.MeetingSettingsHelper2;

@RunWith(RobolectricTestRunner.class)
public class ApproveRegionsActivityTest {
   @Before
   @After
   public void fresh() {
      // Reset both before and after, so no account from another test is signed in.
      AccountServer.reset();
   }

   /** The schedule screen's join-region option: allow joining only from picked countries (from the default region and the country list); the schedule keeps them. */
   @Test
   public void allowPickedCountries() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      FreshStandIns.signIn("reg@example.org");
      // The second argument is passed as null; only the default region and the three countries are
      // set here.
      PTApp.getInstance().getUserSetting().setJoinMeetingRegions(MeetingSettingsHelper2.getCurrentUserId(),
            new MeetingInfoProtos.JoinMeetingRegionSetting("FR", null, Arrays.asList("FR", "DE", "JP")));
      // Any activity serves as context for building the intent; the host places the schedule
      // fragment under the tag "content".
      Intent open = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), DialogHost.class.getName(), null);
      DialogHost schedule = (DialogHost) Robolectric.buildActivity(SimpleActivity.class, open).setup().get()
            .getSupportFragmentManager().findFragmentByTag("content");
      schedule.optionLayout.approveOrBlockOption.performClick();
      // The option starts the region screen for a result, which is read back at the end.
      Intent intent = Shadows.shadowOf(schedule.requireActivity()).getNextStartedActivityForResult().intent;
      ApproveRegionsActivity activity = Robolectric.buildActivity(ApproveRegionsActivity.class, intent).setup().get();
      RegionSelectFragment fragment = (RegionSelectFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(RegionSelectFragment.class.getName());
      RecyclerView types = fragment.typeList;
      // A RecyclerView creates view holders only when laid out; without measuring and laying out,
      // the lookup below returns null.
      types.measure(0, 0);
      types.layout(0, 0, 1000, 2000);
      // The row at position 1 shows the country panel.
      types.findViewHolderForAdapterPosition(1).itemView.performClick();
      assertEquals(View.VISIBLE, fragment.countryPanel.getVisibility());

      // The country list opens with the countries; checking two hands them back as added.
      fragment.editCountryButton.performClick();
      Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, pick).setup().get();
      SelectDialInCountryFragment list = (SelectDialInCountryFragment) host.getSupportFragmentManager().getFragments().get(0);
      // One check box per country: FR, DE and JP.
      assertEquals(3, list.checkBoxes.size());
      list.checkBoxes.get(0).setChecked(true);
      // Boxes 0 and 2 are FR and JP, the list asserted at the end.
      list.checkBoxes.get(2).setChecked(true);
      list.doneButton.performClick();
      ShadowActivity hostShadow = Shadows.shadowOf(host);
      // The list's result goes to the fragment by hand, under request code 1.
      fragment.onActivityResult(1, hostShadow.getResultCode(), hostShadow.getResultIntent());

      // Back finishes the region screen with RESULT_OK and the picked settings.
      activity.findViewById(R.id.btnBack).performClick();
      ShadowActivity shadow = Shadows.shadowOf(activity);
      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, shadow.getResultCode());
      // The result is passed to the schedule under request code 2011.
      schedule.onActivityResult(2011, shadow.getResultCode(), shadow.getResultIntent());
      ApproveOrBlockRegionsOptionParcelItem result = schedule.optionLayout.approveOrBlockItem;
      // The row clicked at position 1 is stored as type 0.
      assertEquals(0, result.getmSelectedType());
      assertEquals(Arrays.asList("FR", "JP"), result.getmSelectedCountries());
   }
}
