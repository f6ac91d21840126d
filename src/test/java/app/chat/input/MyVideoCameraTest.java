/*
 * A Robolectric test that registers two cameras with the shadowed camera service, starts a meeting
 * from the Meetings tab and toggles the meeting screen's video button. Through a start, a stop,
 * and a start after the front camera is removed from the service, it checks VideoSessionMgr's
 * myCamera, the fields of the CameraCaptureV2 it held, and the button label. The @After step
 * leaves the conference and signs out.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraCharacteristics;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.camera.CameraCaptureV2;
import app.camera.CameraServiceShadows;
import app.camera2.ConfActivity3;
import meeting.api.ConfMainActivity;

/** My video in a meeting comes from the camera the device's camera service offers. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoCameraTest {
   @After
   public void reset() {
      ConfMgr.getInstance().leaveConference();
      Screens.signOut();
   }

   /** Ann starts a meeting from the Meetings tab: Video opens the front camera and Stop Video closes it; once the camera service refuses the camera, the video stays off. */
   @Test
   public void videoCapturesFromTheOfferedCameraUntilStopped() {
      ConfActivity3 home = Screens.homeOfAnn();
      // Two cameras are offered so the choice is really tested: "0" faces back and "1" faces
      // front, and the capture is expected on "1".
      CameraServiceShadows.offer("0", CameraCharacteristics.LENS_FACING_BACK);
      CameraServiceShadows.offer("1", CameraCharacteristics.LENS_FACING_FRONT);
      Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class).getView().findViewById(R.id.btnNewMeeting).performClick();
      SimpleActivity start = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      ((MeetingStartFragment) start.getContentFragment()).startButton.performClick();
      ConfMainActivity screen = Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(start).getNextStartedActivity()).setup().get();
      TextView button = screen.findViewById(R.id.btnVideo);
      VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
      button.performClick();
      // The capture object is kept in a local so its fields can still be checked after stopping
      // clears video.myCamera.
      CameraCaptureV2 camera = (CameraCaptureV2) video.myCamera;
      assertEquals("1", camera.mCameraId);
      assertTrue(camera.isCapturing());
      assertNotNull(camera.cameraDevice);
      assertEquals(screen.getString(R.string.zm_btn_stop_video), button.getText().toString());
      button.performClick();
      assertNull(video.myCamera);
      assertEquals(0, camera.state);
      assertNull(camera.cameraDevice);
      CameraServiceShadows.service().removeCamera("1"); // another app holds it now
      // The back camera "0" is still offered here, yet myCamera must stay null, so no fallback to
      // it is expected.
      button.performClick();
      assertNull(video.myCamera);
      assertEquals(screen.getString(R.string.zm_btn_start_video), button.getText().toString());
   }
}
