package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.chat.input.TemplateSelectFragment;

/** CI-40 (template): the picked meeting template goes back to the schedule screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectTemplateActivityTest {

   @Test
   public void pickedTemplateIsReturned() {
      PTApp.getInstance().getUserSetting().setMeetingTemplates("u1", new MeetingInfoProtos.arrMeetingTemplates(Arrays.asList(
            new MeetingInfoProtos.MeetingTemplate("t1", "Town hall", 1), new MeetingInfoProtos.MeetingTemplate("t2", "Class", 1))));
      Intent intent = new Intent().putExtra("ARG_USER_ID", "u1");
      ActivityController<SelectTemplateActivity> c = Robolectric.buildActivity(SelectTemplateActivity.class,
            intent.setClassName("com.brivivel.android.app", SelectTemplateActivity.class.getName())).setup();
      SelectTemplateActivity activity = c.get();
      ShadowLooper.idleMainLooper();
      TemplateSelectFragment f = (TemplateSelectFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(TemplateSelectFragment.class.getName());
      RecyclerView list = f.getView().findViewById(R.id.recyclerView);
      list.measure(0, 0);
      list.layout(0, 0, 1000, 2000);
      // rows: "never", "Town hall", "Class"
      assertEquals(3, list.getAdapter().getItemCount());
      list.findViewHolderForAdapterPosition(2).itemView.performClick();

      f.getView().findViewById(R.id.btnBack).performClick();

      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      TemplateItem picked = (TemplateItem) shadowOf(activity).getResultIntent().getSerializableExtra("ARG_SELECT_TEMPLATE_ITEM");
      assertEquals("t2", picked.getTemplateId());
   }
}
