package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.PTApp;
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

@RunWith(RobolectricTestRunner.class)
public class DataRegionsActivityTest {
   /** SH-08: the meeting's data regions start as given, a tap toggles one, Back hands the choice back. */
   @Test
   public void pickRegionsAndHandBack() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      PTApp.getInstance().getUserSetting().setUncheckedCustomDC("u1",
            Arrays.asList(new CustomDCInfo("eu", "Europe"), new CustomDCInfo("us", "")));
      DataRegionsParcelItem item = new DataRegionsParcelItem();
      item.setmSelectDataRegions(new ArrayList<>(Arrays.asList("eu")));
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataRegionsActivity.class);
      intent.putExtra("ARG_SELECT_DATA_REGIONS_ITEM", item);
      intent.putExtra("ARG_USER_ID", "u1");
      DataRegionsActivity activity = Robolectric.buildActivity(DataRegionsActivity.class, intent).setup().get();
      RecyclerView list = activity.findViewById(R.id.recyclerView);
      list.measure(0, 0);
      list.layout(0, 0, 1000, 2000);
      assertEquals(2, list.getAdapter().getItemCount());
      list.findViewHolderForAdapterPosition(1).itemView.performClick();
      activity.findViewById(R.id.btnBack).performClick();

      ShadowActivity shadow = Shadows.shadowOf(activity);
      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, shadow.getResultCode());
      DataRegionsParcelItem result = shadow.getResultIntent().getParcelableExtra("RESULT_SELECT_DATA_REGIONS_ITEM");
      assertEquals(Arrays.asList("eu", "us"), result.getmSelectDataRegions());
   }
}
