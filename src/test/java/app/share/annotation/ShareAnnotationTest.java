/*
 * Opens a meeting through MeetingFixture before each test. After each test it stops any share and
 * leaves the conference, so the share and conference singletons start clean for the next one.
 * Shares start from the toolbar's Share dialog by item index, or directly through
 * startShareContent, and are then driven through the pen icon, palette and drawing layer with
 * single synthetic touches. Rendering runs off the main thread, so two tests poll with short
 * sleeps and main-looper idling, up to 300 rounds, until a frame is sent or a name tag appears.
 */
package app.share.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.annotate.ui.ToolbarHost;
import app.meeting.MeetingFixture;
import meeting.api.ConfMainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareAnnotationTest {

   /**
    * The application is taken from Robolectric; its cache dir holds the PNG used in the photo
    * test.
    */
   private final Application app = RuntimeEnvironment.getApplication();
   private ConfActivity screen;
   /**
    * The controller is kept so tests can pause and resume the meeting activity.
    */
   private org.robolectric.android.controller.ActivityController<ConfMainActivity> controller;

   @Before
   public void startMeeting() {
      controller = MeetingFixture.openMeeting();
      screen = controller.get();
   }

   @After
   public void leave() {
      // The share is stopped before leaving, and this runs even when a test fails, so a live share
      // does not carry into the next test.
      ZMConfComponentMgr.getInstance().stopShare();
      ConfMgr.getInstance().leaveConference();
   }

   /**
    * Builds a MotionEvent at (x, y) with its down time and event time both set to now, dispatches
    * it and recycles it, since obtain takes events from a pool. Each call is one event, so a
    * gesture takes several calls.
    */
   private static void touch(View view, int action, float x, float y) {
      long now = SystemClock.uptimeMillis();
      MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
      view.dispatchTouchEvent(event);
      event.recycle();
   }

   /** The picked share item becomes a view made by ShareViewFactory over the meeting. */
   @Test
   public void whiteboardShareShowsOverMeetingWithPenIcon() {
      ZMConfComponentMgr share = ZMConfComponentMgr.getInstance();
      screen.findViewById(R.id.btnShare).performClick();
      // Item 1 of the share chooser dialog starts the share whose view is checked below.
      Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
      ViewGroup content = screen.findViewById(R.id.confViewContentLayout);
      assertTrue(share.getShareView() instanceof ToolbarHost);
      // indexOfChild returns -1 for a view that is absent, so >= 0 means the share view sits in
      // the content layout.
      assertTrue(content.indexOfChild(share.getShareView()) >= 0);
      assertEquals(View.VISIBLE, share.getPenIcon().getVisibility());
      // the pen icon hides and shows with the meeting toolbar
      screen.switchToolbar();
      assertEquals(View.GONE, share.getPenIcon().getVisibility());
      screen.switchToolbar();
      assertEquals(View.VISIBLE, share.getPenIcon().getVisibility());
      // in the background the share pauses, and resumes with the screen
      ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
      // The share status reads 3 after pause and 2 after resume, as these assertions require.
      controller.pause();
      assertEquals(3, shareObj.getShareStatus());
      controller.resume();
      assertEquals(2, shareObj.getShareStatus());
      assertEquals(ConfMgr.getInstance().getMyself().getNodeId(), ConfMgr.getInstance().getShareObj().getActiveUserID());
      share.stopShare();
      // After stopping, the view is detached (-1), the pen icon is null and the active user id
      // drops to 0.
      assertEquals(-1, content.indexOfChild(share.getShareView()));
      assertNull(share.getPenIcon());
      assertEquals(0L, ConfMgr.getInstance().getShareObj().getActiveUserID());
   }

   @Test
   public void pickedPhotoIsSharedAsPicture() throws Exception {
      // A 40x30 PNG in the cache dir gives the picked Uri a real file to decode.
      java.io.File png = new java.io.File(app.getCacheDir(), "slide.png");
      try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
         android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
               .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
      }
      screen.findViewById(R.id.btnShare).performClick();
      Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
      // The GET_CONTENT request is taken from the shadow, and receiveResult answers it with a file
      // Uri to the PNG, as a gallery pick would.
      Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
      assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
      Shadows.shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK,
            new Intent().setData(android.net.Uri.fromFile(png)));
      ZMConfComponentMgr share = ZMConfComponentMgr.getInstance();
      assertEquals(ShareType.IMAGE, share.getShareType());
      // A non-null bitmap on the share view shows the picked file was decoded.
      assertTrue(((ToolbarHost) share.getShareView()).bitmap != null);
   }

   /** A colour picked on the AnnotationColorView palette is the annotation session's colour. */
   @Test
   public void penTapThenStrokeAnnotatesAndSendsFrames() throws InterruptedException {
      ZMConfComponentMgr share = ZMConfComponentMgr.getInstance();
      // The share is started without the dialog, and idling the main looper then runs the posted
      // setup, so the pen icon and annotation controller exist when read.
      assertTrue(share.startShareContent(new ShareItem<>(ShareType.WhiteBoard, null)));
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      AnnotationHandle anno = share.getShareHandler().annotationController;
      View pen = share.getPenIcon();
      // A down then an up at the same point make a tap on the pen icon. After idling, editing is
      // on and the pen icon is hidden.
      touch(pen, MotionEvent.ACTION_DOWN, 5, 5);
      touch(pen, MotionEvent.ACTION_UP, 5, 5);
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      assertTrue(anno.editing);
      assertEquals(View.GONE, pen.getVisibility());
      // the palette shows while annotating: a colour picked there draws the strokes
      ZMConfComponentMgr.PaletteEditListener edit = (ZMConfComponentMgr.PaletteEditListener) anno.editListener;
      assertTrue(edit.palette.isShowing());
      // color_2 is the second swatch, so it maps to index 1 of colorPalette.
      edit.palette.findViewById(R.id.color_2).performClick();
      assertEquals(edit.palette.colorPalette[1], ConfMgr.getInstance().getShareObj().getAnnotationSession().getColor());
      AnnoDrawingView drawing = anno.annotateView;
      ViewGroup content = screen.findViewById(R.id.confViewContentLayout);
      // The drawing layer is the last child of the content layout, so it sits on top and receives
      // the stroke's touches.
      assertEquals(content.getChildCount() - 1, content.indexOfChild(drawing));

      ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
      // The frame count is taken before the stroke so the loop below can wait for it to grow.
      int framesBefore = shareObj.sentFrameCount;
      // Down at (10,10), a move, then up make one stroke. The name tag is later expected at the
      // down point.
      touch(drawing, MotionEvent.ACTION_DOWN, 10, 10);
      touch(drawing, MotionEvent.ACTION_MOVE, 60, 40);
      touch(drawing, MotionEvent.ACTION_UP, 90, 80);
      // the engine renders the stroke with my name tag in the layer's AnnoContentView (its render thread); each render sends a frame
      for (int i = 0; i < 300 && shareObj.sentFrameCount == framesBefore; i++) {
         // Up to 300 rounds of 10 ms, about three seconds. Each round idles the main looper so
         // work posted from the render thread runs, and the loop exits as soon as a frame has been
         // sent.
         Thread.sleep(10);
         Shadows.shadowOf(Looper.getMainLooper()).idle();
      }
      assertTrue(shareObj.sentFrameCount > framesBefore);
      // my name tag is where I started drawing, inside the layer (the engine's annotate area), on screen and in the frame
      assertEquals(new android.graphics.Point(10, 10), drawing.getContentView().getNameTagPoint());
      assertTrue(shareObj.getAnnotationSession().isAnnoStarted);
      // saving hands the shared picture with its strokes to the photos and tells the result
      assertTrue(com.belrozo.annotate.AnnoUIDelegate.getInstance().saveAnnotation());
      com.belrozo.annotate.annoDialog.AnnotateDialog saved = (com.belrozo.annotate.annoDialog.AnnotateDialog)
            screen.getSupportFragmentManager().findFragmentByTag(com.belrozo.annotate.annoDialog.AnnotateDialog.class.getName());
      assertTrue(saved.isAdded());

      // Stopping the share ends the annotation session, stops rendering and removes the drawing
      // layer.
      share.stopShare();
      assertFalse(shareObj.getAnnotationSession().isAnnoStarted);
      assertFalse(com.belrozo.annotate.AnnoContentRender.getInstance().isRendering());
      assertEquals(-1, content.indexOfChild(drawing));
   }

   /** Someone else's stroke on my share is rendered in its drawing layer with their name tag where it starts; my pen icon stays. */
   @Test
   public void othersStrokeOnMyShareIsDrawnWithTheirName() throws InterruptedException {
      ConfMgr conf = ConfMgr.getInstance();
      com.belrozo.videobox.confapp.CmmUser zoe = conf.addUser("Zoe Hart");
      // The same call is refused three ways in turn: with no share of mine, with attendee
      // annotation disabled, and is then accepted once it is enabled again.
      assertFalse(conf.someoneAnnotatesMyShare(zoe, 20, 20, 80, 60)); // nothing of mine shared
      screen.findViewById(R.id.btnShare).performClick();
      Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
      conf.getShareObj().DisableAttendeeAnnotationForMySharedContent(true); // "Allow annotation" unticked
      assertFalse(conf.someoneAnnotatesMyShare(zoe, 20, 20, 80, 60));
      conf.getShareObj().DisableAttendeeAnnotationForMySharedContent(false);
      assertTrue(conf.someoneAnnotatesMyShare(zoe, 20, 20, 80, 60));
      AnnoDrawingView drawing = ZMConfComponentMgr.getInstance().getShareHandler().annotationController.annotateView;
      // Up to 300 rounds, each sleeping 10 ms and advancing the main looper's clock by 10 ms,
      // until the content view flags a name tag to blend.
      for (int i = 0; i < 300 && !drawing.getContentView().isNeedBlendNameTag(); i++) {
         Thread.sleep(10);
         Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
      }
      // The name tag sits at (20,20), the first point of the other user's stroke.
      assertEquals(new android.graphics.Point(20, 20), drawing.getContentView().getNameTagPoint());
      assertEquals(View.VISIBLE, ZMConfComponentMgr.getInstance().getPenIcon().getVisibility());
   }
}
