/*
 * Drives the meeting screen's VideoSceneMgr under Robolectric. Each test starts the app engine and
 * joins a meeting by link, then adds users to the ConfMgr singleton before it builds
 * ConfMainActivity from the intent that the join started. It then fires clicks, swipes and
 * conference callbacks, and checks which scene is current and which user each video unit shows.
 * Work that the manager posts, such as the re-layout after a user-list change and the share
 * refresh, runs only when the main looper idles, so the tests assert both before and after idling.
 */
package app.video.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinByUrl;
import com.brivivel.zoom.R;

import meeting.api.ConfMainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.camera2.AppContext2;

/** The meeting screen's video scenes: speaker, gallery pages, swipe, share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoSceneMgrTest {

   /**
    * The Robolectric application is the context for starting the engine and the meeting, and its
    * shadow holds the activity intent that the join started.
    */
   private final Application app = RuntimeEnvironment.getApplication();

   /**
    * The ConfMgr singleton outlives each test, so leaving here keeps users, share values and host
    * flags from reaching the next test.
    */
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void meetingShowsSpeakerSceneAndSwitchesToGalleryPages() {
      // The engine has to be running before the join, which returns 0 once the meeting has started
      // and its screen has been requested.
      AppContext2.initialize(app, false, 0).start();
      assertEquals(0, new ZMJoinByUrl("https://example.test/j/123456789", null, true).startConfrence(app));
      Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmUser me = confMgr.getMyself();
      // Five guests plus myself make six users, and their node ids are kept in the order they were
      // added so that tiles can be checked by index.
      long[] others = new long[5];
      for (int i = 0; i < others.length; i++) {
         others[i] = confMgr.addUser("guest" + i).getNodeId();
      }
      // The users are added before the activity is built, so its first layout already counts all
      // six and gives the scene count of 3 checked below.
      ConfActivity screen = Robolectric.buildActivity(ConfMainActivity.class, intent).setup().get();
      VideoSceneMgr scenes = screen.videoSceneMgr;
      screen.refresh();

      // the speaker scene: the other user's video fills it, mine is in the thumbnail
      assertSame(scenes.gallerySceneInstance, scenes.getCurrentScene());
      assertTrue(scenes.gallerySceneInstance.created);
      assertEquals(me.getNodeId(), scenes.gallerySceneInstance.thumbnailUnit.getUser());
      // 6 users at 4 a page: the speaker scene and two gallery pages
      assertEquals(3, scenes.getSceneCount());
      TextView switchButton = screen.findViewById(R.id.btnSwitchScene);
      assertEquals(View.VISIBLE, switchButton.getVisibility());
      assertEquals(screen.getString(R.string.zm_btn_switch_to_gallery_view), switchButton.getText().toString());

      // The switch button moves to gallery page 0, which lists users in order with myself first:
      // page 0 holds me, guest0, guest1 and guest2 (others[2] in tile 3), and page 1 holds guest3
      // and guest4.
      switchButton.performClick();
      PageScene page = (PageScene) scenes.getCurrentScene();
      assertEquals(0, page.pageIndex);
      assertEquals(me.getNodeId(), page.videoUnits.get(0).getUser());
      assertEquals(others[2], page.videoUnits.get(3).getUser());
      assertEquals(screen.getString(R.string.zm_btn_switch_to_speaker_view), switchButton.getText().toString());
      // the speaker scene gave up its tiles
      assertEquals(false, scenes.gallerySceneInstance.created);

      // a swipe to the left shows the second page: the last two users, two empty tiles
      scenes.onSwipe(false);
      page = (PageScene) scenes.getCurrentScene();
      assertEquals(1, page.pageIndex);
      assertEquals(others[3], page.videoUnits.get(0).getUser());
      assertEquals(others[4], page.videoUnits.get(1).getUser());
      // A user of 0 marks a tile with no one in it: 6 users fill 4 + 2 tiles, so the last two
      // tiles of page 1 are empty.
      assertEquals(0, page.videoUnits.get(2).getUser());
      // a change of the user list places the tiles again on the next frame (the posted SceneFrameRunnable)
      com.belrozo.videobox.confapp.RendererUnitInfo placed = page.videoUnits.get(0).unitInfo;
      scenes.onUserListChanged(java.util.Collections.emptyList());
      // Right after the callback the placement is still the same object, which shows the re-layout
      // is deferred to the posted frame and not done inside onUserListChanged.
      assertSame(placed, page.videoUnits.get(0).unitInfo);
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertTrue(placed != page.videoUnits.get(0).unitInfo);

      // The same button toggles back to the speaker scene from any gallery page.
      switchButton.performClick();
      assertSame(scenes.gallerySceneInstance, scenes.getCurrentScene());
   }

   /** A host's gallery layout, saved at the first status, comes back once the speaker scene wrote over it. */
   @Test
   public void hostGetsTheSavedGalleryLayoutBack() {
      AppContext2.initialize(app, false, 0).start();
      assertEquals(0, new ZMJoinByUrl("https://example.test/j/123456789", null, true).startConfrence(app));
      Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
      ConfMgr confMgr = ConfMgr.getInstance();
      for (int i = 0; i < 5; i++) {
         confMgr.addUser("guest" + i);
      }
      ConfActivity screen = Robolectric.buildActivity(ConfMainActivity.class, intent).setup().get();
      VideoSceneMgr scenes = screen.videoSceneMgr;
      // Myself becomes host through the user's value map, so the layout mode set next belongs to a
      // host.
      confMgr.getMyself().values.put("host", true);
      confMgr.getConfStatusObj().setAttendeeVideoLayoutMode(1);
      // The first status change saves the attendee layout mode but keeps the speaker scene
      // current.
      scenes.onConfStatusChanged(0);
      assertSame(scenes.gallerySceneInstance, scenes.getCurrentScene());
      // The host flag must be updated between the two status changes; only then does the second
      // change bring back the saved gallery layout as the page scene.
      scenes.updateHostFlag();
      scenes.onConfStatusChanged(0);
      assertSame(scenes.pageScene, scenes.getCurrentScene());
   }

   /** A second user in the meeting starts the one-to-one thumbnail (StartOneToOneRunnable). */
   @Test
   public void secondUserStartsTheOneToOneThumbnail() {
      AppContext2.initialize(app, false, 0).start();
      // the service's meeting with Ann in
      assertEquals(0, new ZMJoinByUrl("https://example.test/j/777888999", null, true).startConfrence(app));
      ConfActivity screen = Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
      // Idling runs the posted StartOneToOneRunnable, which sets the thumbnail target and shows
      // the thumbnail view checked below.
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertEquals(ConfMgr.getInstance().getUserList().getPeerUser(false, true).getNodeId(), screen.videoSceneMgr.gallerySceneInstance.thumbnailTarget.nodeId);
      assertEquals(View.VISIBLE, screen.findViewById(R.id.thumbnailRenderView).getVisibility());
   }

   @Test
   public void shareTakesOverTheVideoAndGivesTheGalleryPageBack() {
      AppContext2.initialize(app, false, 0).start();
      assertEquals(0, new ZMJoinByUrl("https://example.test/j/123456789", null, true).startConfrence(app));
      Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
      // The one guest is the user who will share.
      long sharer = ConfMgr.getInstance().addUser("guest").getNodeId();
      ConfActivity screen = Robolectric.buildActivity(ConfMainActivity.class, intent).setup().get();
      VideoSceneMgr scenes = screen.videoSceneMgr;
      // Switching to gallery first makes the page scene the one the share must hand back when it
      // ends.
      screen.findViewById(R.id.btnSwitchScene).performClick();
      PageScene page = (PageScene) scenes.getCurrentScene();
      // The first tile is kept so the test can check that the share scene destroys it after the
      // share shows.
      com.belrozo.videobox.confapp.VideoUnit tile = page.videoUnits.get(0);

      ConfMgr.getInstance().getShareObj().values.put("activeUserID", sharer);
      // The share size is keyed by "shareDataResolution:" plus the sharer's node id, so the value
      // must use the same id as activeUserID.
      ConfMgr.getInstance().getShareObj().values.put("shareDataResolution:" + sharer, new com.belrozo.nydus.VideoSize(1280, 720));
      scenes.onShareStateChanged(true);
      // the share's size is read by the posted refresh (ShareRefreshRunnable)
      assertEquals(false, scenes.shareSceneInstance.contentReady);
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertTrue(scenes.shareSceneInstance.contentReady);
      assertSame(scenes.shareSceneInstance, scenes.getCurrentScene());
      assertTrue(scenes.shareSceneInstance.isSharing);
      assertEquals(sharer, scenes.shareSceneInstance.shareUnit.getUser());
      // the page's tiles went to the share scene, which freed them once the share showed
      assertTrue(tile.destroyed);

      // An active user of 0 means no one is sharing, and the end of the share then returns to the
      // same page object at index 0.
      ConfMgr.getInstance().getShareObj().values.put("activeUserID", 0L);
      scenes.onShareStateChanged(false);
      assertSame(page, scenes.getCurrentScene());
      assertEquals(0, page.pageIndex);
   }
}
