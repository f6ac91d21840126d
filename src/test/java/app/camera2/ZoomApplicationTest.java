/*
 * Checks three things under Robolectric. The test application is the app's own Application class,
 * the app singleton reports the main rather than the conference process, and the lifecycle
 * manager's tracker follows one plain activity from setup to destroy.
 */
package app.camera2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.lifecycle.ActivityLifecycleManager;

/** The Application creates the app singleton for the main (non-conference) process and tracks the activities' lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class ZoomApplicationTest {

   @Test
   public void applicationStartsTheSingletonAndTracksActivities() {
      // Robolectric builds the application class the manifest names, so this holds only when that
      // class is ZoomApplication.
      assertTrue(RuntimeEnvironment.getApplication() instanceof ZoomApplication);
      assertFalse(AppContext2.getInstance().isConf());
      ActivityLifecycleManager.ActivityTracker tracker = ActivityLifecycleManager.getInstance().tracker;
      ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
      // setup() drives create, start and resume, so by now the tracker must hold this activity as
      // current and the app must count as foreground.
      assertSame(screen.get(), tracker.currentActivity);
      assertTrue(ActivityLifecycleManager.getInstance().isForeground());
      screen.pause().stop().destroy();
      // After destroy the tracker clears the current activity and removes it from its stack, so no
      // reference outlives the screen.
      assertNull(tracker.currentActivity);
      assertFalse(tracker.activityStack.contains(screen.get()));
   }
}
