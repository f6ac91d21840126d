/*
 * Exercises hold-to-talk on a VoiceTalkView placed in a ZMActivity, with RECORD_AUDIO granted
 * first. Touch events on talkButton drive the view's state. A press starts the recorder and
 * reports onRecordingStarted. A release after a second reports the recorded file's path. A release
 * after moving up shows the cancel hint and deletes the file, and no path is reported for it. The
 * listener's list counts the callbacks across both rounds.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;

import com.belrozo.videobox.view.mm.VoiceTalkView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/** Hold to talk: press records, release sends the voice message; slide up and release cancels it (the file goes). */
@RunWith(RobolectricTestRunner.class)
public class VoiceTalkViewTest {
   @Test
   public void releaseSendsSlideUpCancels() {
      // The permission is granted before any touch, so the press below is expected to start
      // recording directly.
      Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      VoiceTalkView view = new VoiceTalkView(activity);
      activity.setContentView(view);
      final List<String> heard = new ArrayList<>();
      // Each callback appends to heard: a marker for each start, and the file path for each
      // finished recording.
      view.setListener(new VoiceTalkView.Listener() {
         @Override public void onRecordingStarted() { heard.add("started"); }
         @Override public void onVoiceRecorded(String path, long durationMillis) { heard.add(path); }
      });

      touch(view.talkButton, MotionEvent.ACTION_DOWN, 10);
      // Idling lets work posted by the press run before the state is read.
      ShadowLooper.idleMainLooper();
      assertEquals(VoiceTalkView.STATE_RECORDING, view.state);
      assertTrue(view.recorder.isRecording());
      // The looper clock moves on by one second, so the recording has some length before the
      // release.
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      touch(view.talkButton, MotionEvent.ACTION_UP, 10);
      ShadowLooper.idleMainLooper();
      // Two entries: the start marker and one path.
      assertEquals(2, heard.size());
      assertEquals("started", heard.get(0));
      assertTrue(new File(heard.get(1)).exists());
      assertEquals(VoiceTalkView.STATE_IDLE, view.state);

      touch(view.talkButton, MotionEvent.ACTION_DOWN, 10);
      ShadowLooper.idleMainLooper();
      // The output file is read before cancelling, so its removal can be checked afterwards.
      String cancelled = view.recorder.getOutputFile();
      // A y of -50 puts the touch above the button's top edge, which is read as a slide up.
      touch(view.talkButton, MotionEvent.ACTION_MOVE, -50);
      assertEquals(VoiceTalkView.STATE_CANCEL_HINT, view.state);
      assertEquals(View.VISIBLE, view.cancelHintView.getVisibility());
      touch(view.talkButton, MotionEvent.ACTION_UP, -50);
      ShadowLooper.idleMainLooper();
      // The one new entry comes from the second press's start. The cancelled release adds no path.
      assertEquals(3, heard.size());
      assertFalse(new File(cancelled).exists());
      assertEquals(View.GONE, view.cancelHintView.getVisibility());
   }

   /**
    * Builds a single-pointer event at x 5 and the given y, dispatches it to the view and recycles
    * it, since an obtained MotionEvent goes back to the pool.
    */
   public static void touch(View v, int action, float y) {
      MotionEvent event = MotionEvent.obtain(0, 0, action, 5, y, 0);
      v.dispatchTouchEvent(event);
      event.recycle();
   }
}
