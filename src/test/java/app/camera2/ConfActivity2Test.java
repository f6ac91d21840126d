package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.chat.input.TrackFieldValueFragment;

/** CI-40 (tracking field): a preset value of the field is picked and returned. */
@RunWith(RobolectricTestRunner.class)
public class ConfActivity2Test {

   @Test
   public void pickedPresetValueIsReturned() {
      Intent intent = new Intent().setClassName("com.brivivel.android.app", ConfActivity2.class.getName())
            .putExtra("ARG_SELECT_TRACK_FIELD_ITEM", new TrackingFieldInfo("Department", "Sales^^^Support", "Sales"));
      ConfActivity2 activity = Robolectric.buildActivity(ConfActivity2.class, intent).setup().get();
      ShadowLooper.idleMainLooper();
      TrackFieldValueFragment f = (TrackFieldValueFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(TrackFieldValueFragment.class.getName());
      RecyclerView list = f.getView().findViewById(R.id.recyclerView);
      list.measure(0, 0);
      list.layout(0, 0, 1000, 2000);
      assertEquals(2, list.getAdapter().getItemCount());

      list.findViewHolderForAdapterPosition(1).itemView.performClick();
      f.getView().findViewById(R.id.btnBack).performClick();

      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      assertEquals("Support", shadowOf(activity).getResultIntent().getStringExtra("RESULT_SELECT_TRACK_FIELD_ITEM"));
   }
}
