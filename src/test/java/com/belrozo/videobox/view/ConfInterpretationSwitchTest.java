package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import us.zoom.androidlib.app.ZMActivity;

/** CU-08: the original-audio switch asks first; OK switches the channel and shows the tip, which hides after 5 s. */
@RunWith(RobolectricTestRunner.class)
public class ConfInterpretationSwitchTest {
   @After
   public void fresh() {
      ConfMgr.getInstance().values.remove("interpretationObj");
   }

   @Test
   public void confirmSwitchesChannelAndTipHides() {
      InterpretationMgr mgr = new InterpretationMgr();
      ConfMgr.getInstance().values.put("interpretationObj", mgr);
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      ConfInterpretationSwitch view = new ConfInterpretationSwitch(activity);
      activity.setContentView(view);

      view.switchView.performClick();
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(mgr.isOriginalAudioChannelEnabled());
      assertTrue(view.switchView.isChecked());
      assertEquals(View.VISIBLE, view.b.getVisibility());

      ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
      assertEquals(View.GONE, view.b.getVisibility());
      assertFalse(view.f != null);
   }
}
