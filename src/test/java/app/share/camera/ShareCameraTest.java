/*
 * Opens a meeting, picks item 3 from the Share dialog and follows the camera share through its
 * life. Its layout is added to the content layout. It runs once it has a GL size and a first
 * frame, and records a rotation under its render info. It drops to Initialized on pause and
 * returns to Running after resume. It is released and removed when Share is tapped again. After
 * the test, leave() stops any share and leaves the conference.
 */
package app.share.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.scene.RenderStatus;
import com.belrozo.videobox.confapp.meeting.scene.ZmCameraSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.sharecamera.ZmShareCameraView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.meeting.MeetingFixture;
import app.share.annotation.ShareType;
import meeting.api.ConfMainActivity;

/** The toolbar's Share > camera: the camera view covers the meeting, runs, pauses with the screen, stops with the share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareCameraTest {

   @After
   public void leave() {
      ZMConfComponentMgr.getInstance().stopShare();
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void toolbarSharesTheCamera() throws InterruptedException {
      ActivityController<ConfMainActivity> controller = MeetingFixture.openMeeting();
      ConfMainActivity screen = controller.get();

      screen.findViewById(R.id.btnShare).performClick();
      Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
      ZMConfComponentMgr share = ZMConfComponentMgr.getInstance();
      assertEquals(ShareType.Camera, share.getShareType());
      // activeView is the layout placed in the meeting's content; the dispatcher itself is cleared
      // once the share stops.
      ShareCameraLayout layout = share.getCameraDispatcher().activeView;
      ViewGroup content = screen.findViewById(R.id.confViewContentLayout);
      assertTrue(content.indexOfChild(layout) >= 0);
      assertEquals(ConfMgr.getInstance().getMyself().getNodeId(), ConfMgr.getInstance().getShareObj().getActiveUserID());

      // the camera runs from the first frame of its surface
      ZmShareCameraView camera = layout.cameraView;
      // A size is set and one frame is drawn by hand with a null GL argument, which moves the
      // render status to Running.
      camera.onGLViewSizeChanged(320, 240);
      camera.mVideoRenderer.onDrawFrame(null);
      assertEquals(RenderStatus.Running, camera.mRenderStatus);
      // The rendering unit subscribes with the key "1".
      assertEquals("1", ((ZmCameraSubscribingRenderUnit) camera.mRenderingUnit).getSubscribingKey());
      layout.onRotationChanged(90);
      // The rotation of 90 is stored in the video object's deviceRotations, keyed by the rendering
      // unit's render info.
      assertEquals(Integer.valueOf(90), ConfMgr.getInstance().getVideoObj().deviceRotations.get(camera.mRenderingUnit.getRenderInfo()));

      // in the background the camera stops, and runs again with the screen
      controller.pause();
      // Pausing the activity returns the camera to Initialized rather than releasing it.
      assertEquals(RenderStatus.Initialized, camera.mRenderStatus);
      controller.resume();
      // After resume, one more frame is drawn so the queued start can run.
      camera.mVideoRenderer.onDrawFrame(null);
      // with its surface ready the start is queued on the view's GL thread: wait for it
      for (int i = 0; i < 500 && camera.mRenderStatus != RenderStatus.Running; i++) {
         // Up to 500 rounds of 10 ms, about five seconds, with no looper idling, since the start
         // runs on the view's GL thread.
         Thread.sleep(10);
      }
      assertEquals(RenderStatus.Running, camera.mRenderStatus);

      // Stop share takes the camera view away
      screen.findViewById(R.id.btnShare).performClick();
      // indexOfChild returns -1, so the layout has left the content layout.
      assertEquals(-1, content.indexOfChild(layout));
      // Stopping ends in Released, unlike pause, which stops at Initialized.
      assertEquals(RenderStatus.Released, camera.mRenderStatus);
      assertNull(share.getCameraDispatcher());
      assertEquals(0L, ConfMgr.getInstance().getShareObj().getActiveUserID());
   }
}
