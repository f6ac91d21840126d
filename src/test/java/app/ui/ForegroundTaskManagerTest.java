/*
 * Checks that an alert raised while no screen is resumed waits in ForegroundTaskManager's pending
 * tasks, that a second alert of the same name replaces the first, and that it is shown once a
 * screen resumes.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.AppContext2;
import us.zoom.androidlib.app.ZMActivity;

/** A refused sign-in's alert (LoginUtil's task) waits until a screen is in front; a newer one of the same name replaces it. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTaskManagerTest {

   @Test
   public void alertWaitsForAScreenInFront() {
      // A paused activity gives the app a context but no screen in front, so the alert cannot show
      // yet.
      ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup().pause();
      AppContext2.initialize(controller.get(), false, 0);
      ForegroundTaskManager manager = ForegroundTaskManager.getInstance();
      // The manager is shared across tests, so tasks left by earlier ones are dropped first.
      manager.pendingTasks.clear();
      // The two domain names tell the two alerts apart in the message checked at the end.
      PTApp.getInstance().setRestrictedLoginDomains("a.com");
      LoginUtil.showRestrictedLoginError(6001, false);
      PTApp.getInstance().setRestrictedLoginDomains("b.com");
      LoginUtil.showRestrictedLoginError(6001, false);
      ShadowLooper.idleMainLooper();
      // One pending task after two calls means the second replaced the first rather than queueing
      // behind it.
      assertEquals(1, manager.pendingTasks.size());
      assertNull(ShadowDialog.getLatestDialog());

      controller.resume();
      ShadowLooper.idleMainLooper();
      String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
      // The message names b.com and not a.com, so the shown alert is the newer one.
      assertTrue(shown, shown.contains("b.com") && !shown.contains("a.com"));
      assertEquals(0, manager.pendingTasks.size());
   }
}
