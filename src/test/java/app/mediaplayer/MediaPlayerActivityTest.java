/*
 * Starts MediaPlayerActivity with a video path extra and follows its lifecycle. After setup, the
 * player holds the given URI and is set to play. After pause and stop, the player field is null,
 * and the back button finishes the activity.
 */
package app.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A picked video plays full screen: the player gets the file, lets go of it when hidden, Back closes. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

   @Test
   public void playsTheGivenVideoAndReleasesOnStop() {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class)
            .putExtra("args_video_path", "file:///sdcard/DCIM/clip.mp4");
      // setup runs create, start and resume, so the player exists before the checks.
      ActivityController<MediaPlayerActivity> controller = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
      MediaPlayerActivity activity = controller.get();

      assertNotNull(activity.player);
      assertEquals("file:///sdcard/DCIM/clip.mp4",
            activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
      assertTrue(activity.playWhenReady);

      // Only pause and stop are driven; the activity is not destroyed, so its back button can
      // still be clicked.
      controller.pause().stop();
      assertNull(activity.player);

      activity.backButton.performClick();
      assertTrue(activity.isFinishing());
   }
}
