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
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.chat.input.RegionSelectFragment;

@RunWith(RobolectricTestRunner.class)
public class ApproveRegionsActivityTest {
   /** SH-08: allow joining only from picked countries: the rule starts from the default region, more are checked in the country list, handed back. */
   @Test
   public void allowPickedCountries() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      ApproveOrBlockRegionsOptionParcelItem item = new ApproveOrBlockRegionsOptionParcelItem();
      item.setmSelectedType(-1);
      item.setmAllCountries(new ArrayList<>(Arrays.asList("FR", "DE", "JP")));
      item.setmDefaultRegions("FR");
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproveRegionsActivity.class);
      intent.putExtra("ARG_REGIONS_ITEM", item);
      intent.putExtra("ARG_USER_ID", "u1");
      ApproveRegionsActivity activity = Robolectric.buildActivity(ApproveRegionsActivity.class, intent).setup().get();
      RegionSelectFragment fragment = (RegionSelectFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(RegionSelectFragment.class.getName());
      RecyclerView types = fragment.typeList;
      types.measure(0, 0);
      types.layout(0, 0, 1000, 2000);
      types.findViewHolderForAdapterPosition(1).itemView.performClick();
      assertEquals(View.VISIBLE, fragment.countryPanel.getVisibility());

      // The country list opens with the countries; checking two hands them back as added.
      fragment.editCountryButton.performClick();
      Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, pick).setup().get();
      SelectDialInCountryFragment list = (SelectDialInCountryFragment) host.getSupportFragmentManager().getFragments().get(0);
      assertEquals(3, list.checkBoxes.size());
      list.checkBoxes.get(0).setChecked(true);
      list.checkBoxes.get(2).setChecked(true);
      list.doneButton.performClick();
      ShadowActivity hostShadow = Shadows.shadowOf(host);
      fragment.onActivityResult(1, hostShadow.getResultCode(), hostShadow.getResultIntent());

      activity.findViewById(R.id.btnBack).performClick();
      ShadowActivity shadow = Shadows.shadowOf(activity);
      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, shadow.getResultCode());
      ApproveOrBlockRegionsOptionParcelItem result = shadow.getResultIntent().getParcelableExtra("RESULT_SELECT_REGIONS_ITEM");
      assertEquals(0, result.getmSelectedType());
      assertEquals(Arrays.asList("FR", "JP"), result.getmSelectedCountries());
   }
}
