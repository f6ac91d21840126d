/*
 * Opens ConfActivity2 with a tracking field and checks its value list. The stored value starts
 * selected, a tap moves the selection to another row, and Back returns the tapped value as a plain
 * string extra rather than as a TrackingFieldInfo.
 */
package app.meeting.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.camera2.ConfActivity2;
import app.meeting.MeetingFixture;

/** A tracking field's values: the presets, the stored one selected, a tap moves it, Back returns it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackValueAdapterTest {

   @Test
   public void pickTrackingValueReturnsTheTappedPreset() {
      Application app = RuntimeEnvironment.getApplication();
      // The second argument yields the two rows the adapter shows, Sales at 0 and Support at 1.
      // The last argument, "Sales", is the value selected at start.
      Intent intent = new Intent(app, ConfActivity2.class).putExtra("ARG_SELECT_TRACK_FIELD_ITEM",
            new TrackingFieldInfo("Department", "Sales^^^Support", true, "Sales"));
      ConfActivity2 activity = Robolectric.buildActivity(ConfActivity2.class, intent).setup().get();
      RecyclerView list = MeetingFixture.laidOutList(activity);
      TrackValueAdapter adapter = (TrackValueAdapter) list.getAdapter();
      assertEquals(2, adapter.getItemCount());
      assertTrue(adapter.values.get(0).ismSelect());

      // A tap on row 1 clears row 0, so only one value is selected at a time.
      list.findViewHolderForAdapterPosition(1).itemView.performClick();
      assertFalse(adapter.values.get(0).ismSelect());
      assertTrue(adapter.values.get(1).ismSelect());

      activity.findViewById(R.id.btnBack).performClick();
      assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
      // The result comes back under a different key from the request and carries only the value
      // text.
      assertEquals("Support", Shadows.shadowOf(activity).getResultIntent().getStringExtra("RESULT_SELECT_TRACK_FIELD_ITEM"));
   }
}
