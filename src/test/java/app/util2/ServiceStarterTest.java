/*
 * Checks ServiceStarter.startServiceSafely: with the third argument true the started intent
 * carries isStartForegroundService set to true, with false it carries false, and an intent with no
 * component starts nothing.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** A service starts as a foreground service when asked from the background, plainly otherwise. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStarterTest {

   @Test
   public void backgroundStartsInTheForeground() {
      Application app = RuntimeEnvironment.getApplication();
      ShadowApplication shadow = Shadows.shadowOf(app);

      // The third argument true is the background case, which must start the service in the
      // foreground.
      ServiceStarter.startServiceSafely(app, new Intent().setClassName(app, "app.camera2.PbxJobService"), true, false);
      Intent started = shadow.getNextStartedService();
      assertEquals("app.camera2.PbxJobService", started.getComponent().getClassName());
      assertTrue(started.getBooleanExtra("isStartForegroundService", false));

      ServiceStarter.startServiceSafely(app, new Intent().setClassName(app, "app.camera2.PbxJobService"), false, false);
      // The default passed here is true, so the test fails if the extra is missing rather than set
      // to false.
      assertFalse(shadow.getNextStartedService().getBooleanExtra("isStartForegroundService", true));

      ServiceStarter.startServiceSafely(app, new Intent("no.component"), false, false);
      // An intent with only an action has no component, and nothing reaches the started-services
      // queue.
      assertNull(shadow.getNextStartedService());
   }
}
