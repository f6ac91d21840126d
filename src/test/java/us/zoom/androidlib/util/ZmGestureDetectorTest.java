/*
 * Joins a meeting, runs a thumbnail for Ann on the meeting screen, and feeds the thumbnail's
 * onTouchEvent a hand-built down, two moves and an up. It checks the detector's touchMode after
 * the moves and after the up, then the gravity the drop leaves in the layout params.
 */
package us.zoom.androidlib.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.meeting.MeetingFixture;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.video.ThumbnailRenderView;
import com.brivivel.zoom.R;


import meeting.api.ConfMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gesture detector turns a finger's move on the floating thumbnail into a drag that drops it where it ends. */
@RunWith(RobolectricTestRunner.class)
public class ZmGestureDetectorTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void dragMovesTheFloatingThumbnail() {
      ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
      long ann = ConfMgr.getInstance().addUser("Ann").getNodeId();
      ConfMainActivity screen = Robolectric.buildActivity(ConfMainActivity.class).setup().get();
      MeetingFixture.runThumbnail(ann);
      ThumbnailRenderView thumbnail = screen.findViewById(R.id.thumbnailRenderView);
      // Every event shares the down time t, with event times 50, 100 and 2000 ms later, so the
      // sequence reads as one gesture.
      long t = SystemClock.uptimeMillis();
      thumbnail.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
      // Moves of (50,70) and then (100,140) from the down point at (10,10); by the second move the
      // mode is asserted to be DRAG.
      thumbnail.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 80, 0));
      thumbnail.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 110, 150, 0));
      assertEquals(ZmGestureDetector.TouchMode.DRAG, thumbnail.gestureDetector.touchMode);
      // The up at the last move's point ends the gesture and returns touchMode to NONE.
      thumbnail.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 110, 150, 0));
      assertEquals(ZmGestureDetector.TouchMode.NONE, thumbnail.gestureDetector.touchMode);
      // dropped: the move is now held in top-left margins
      assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) thumbnail.getLayoutParams()).gravity & (Gravity.TOP | Gravity.LEFT));
   }
}
