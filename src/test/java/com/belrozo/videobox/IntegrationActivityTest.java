/*
 * Checks UnknownSchemeHandler: it turns down IntegrationActivity as a screen to run on and accepts
 * ZMActivity.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.input.JoinFailedDialogFragment;
import app.device.capability.UnknownSchemeHandler;
import us.zoom.androidlib.app.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class IntegrationActivityTest {
   /** The update-required notice waits for a screen other than the passing ones, then shows once. */
   @Test
   public void unknownSchemeNoticeOnNormalScreen() {
      UnknownSchemeHandler task = new UnknownSchemeHandler("unknownScheme");
      assertFalse(task.isValidActivity(IntegrationActivity.class.getName()));
      assertTrue(task.isValidActivity(ZMActivity.class.getName()));
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      task.run(host);
      // Running the handler a second time on the same screen must add nothing, so the single
      // JoinFailedDialogFragment proves the notice shows only once.
      task.run(host);
      assertEquals(1, host.getSupportFragmentManager().getFragments().size());
      assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof JoinFailedDialogFragment);
   }
}
