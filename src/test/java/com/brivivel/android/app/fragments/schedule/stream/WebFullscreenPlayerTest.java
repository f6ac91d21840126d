/*
 * Drives the web stream player under Robolectric, using PlayerTestSupport to build a session and
 * to open FullScreenActivity with the web player content type. All tests share the stage component
 * from PlayerTestSupport.stage(). Its live stream store, web player provider and floating window
 * presenter keep their state between launches and across tests, so the @After method releases the
 * web player. Before each launch that should play, a test dispatches setLiveStream with
 * PlayerType.INLINE. It then checks the HTML recorded by the WebView shadow and the player type
 * the store ends in.
 */
package com.brivivel.android.app.fragments.schedule.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.LiveStreamActions;
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo;
import com.brivivel.android.app.data.reductor.meta.PlayerType;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.SessionStreamList;
import com.brivivel.android.app.model.features.items.WebStream;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

/**
 * The web player content type opens the full-screen web player on the live session's web
 * stream; its page is loaded into the web view and the live session's player is marked full screen.
 * Without a live session the screen closes.
 * Leaving the full-screen player moves the live session's web stream into the floating window
 * over other apps (the session's title, its player page; expand doubles the width; close ends it).
 */
@RunWith(RobolectricTestRunner.class)
public class WebFullscreenPlayerTest {

   /**
    * Builds session "s-1" whose stream list maps one stream id to "web". Each test passes the same
    * id that its WebStream carries as the second argument, for example "yt-keynote".
    */
   private static Session session(String streamId) {
      return PlayerTestSupport.session("s-1", new SessionStreamList(Collections.singletonMap(streamId, "web")));
   }

   /**
    * Passes true and the session id "s-1", the same id session() gives, so the params and the live
    * session name one session.
    */
   private static ActivityController<FullScreenActivity> launch(WebStream stream) {
      return PlayerTestSupport.openFullScreen(ContentTypes.WEB_PLAYER, new StreamPlayerParams(true, stream, "s-1"));
   }

   /** The web player is one for the app: the next test starts with no stream followed. */
   @After
   public void leaveStream() {
      PlayerTestSupport.stage().getWebPlayerProvider().leave();
   }

   @Test
   public void liveWebStreamPlaysFullScreen() {
      AppStageComponent stage = PlayerTestSupport.stage();
      WebStream stream = new WebStream("youtube", "yt-keynote", "https://www.youtube.com/watch?v=abc123XYZ");

      // This launch comes before the test sets any live stream, and the activity is expected to be
      // finishing straight after setup.
      FullScreenActivity closed = launch(stream).get();
      assertTrue(closed.isFinishing());

      // Sets the session as live with the inline player type. The second launch then plays it and
      // moves the store to FULLSCREEN, which the last assertion checks.
      stage.getLiveStreamStore().dispatch(LiveStreamActions.INSTANCE.setLiveStream(
            new LiveStreamInfo.VirtualSession("sch-1", session("yt-keynote")), PlayerType.INLINE));
      FullScreenActivity activity = launch(stream).get();

      WebView webView = activity.findViewById(R.id.web_view);
      // The page is loaded as data with a base URL, so the shadow keeps the HTML itself. The video
      // id from the stream's link must appear in it.
      String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
      assertNotNull(page);
      assertTrue(page.contains("abc123XYZ"));
      assertEquals(PlayerType.FULLSCREEN, stage.getLiveStreamStore().getState().getPlayerType());
   }

   /** The stream's end asks to close; Close takes the dialog away with the screen. */
   @Test
   public void endedStreamDialogClosesWithTheScreen() {
      PlayerTestSupport.stage().getLiveStreamStore().dispatch(LiveStreamActions.INSTANCE.setLiveStream(
            new LiveStreamInfo.VirtualSession("sch-1", session("yt-end")), PlayerType.INLINE));
      FullScreenActivity activity = launch(new WebStream("youtube", "yt-end", "https://www.youtube.com/watch?v=end789")).get();
      // The end of the stream is sent as a broadcast whose action is the stream_end_action string,
      // limited to the app's own package. Idling the main looper delivers it and lets the dialog
      // show.
      activity.sendBroadcast(new Intent(activity.getString(R.string.stream_end_action)).setPackage(activity.getPackageName()));
      shadowOf(Looper.getMainLooper()).idle();
      AlertDialog ended = (AlertDialog) ShadowDialog.getLatestDialog();
      // The positive button is the dialog's Close. After the looper runs again, the dialog must no
      // longer be showing.
      ended.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertFalse(ended.isShowing());
   }

   @Test
   public void leavingFullScreenFloatsTheWebStream() {
      // The floating window draws over other apps, so the settings shadow grants that permission
      // before the screen is left.
      ShadowSettings.setCanDrawOverlays(true);
      AppStageComponent stage = PlayerTestSupport.stage();
      WebStream stream = new WebStream("youtube", "yt-panel", "https://www.youtube.com/watch?v=def456UVW");
      LiveStreamInfo.VirtualSession live = new LiveStreamInfo.VirtualSession("sch-1", session("yt-panel"));
      stage.getLiveStreamStore().dispatch(LiveStreamActions.INSTANCE.setLiveStream(live, PlayerType.INLINE));

      // Pausing and stopping the screen, without destroying it, is what leaves full screen here.
      // Idling the looper lets the move to the floating window finish before the checks.
      launch(stream).pause().stop();
      shadowOf(Looper.getMainLooper()).idle();

      // The presenter must hold the same live session object that was dispatched, and the store
      // must now report the detached player type.
      assertEquals(live, stage.getFloatingWindowPresenter().getFloatingSession());
      assertEquals(PlayerType.DETACHED, stage.getLiveStreamStore().getState().getPlayerType());

      ShadowWindowManagerImpl wm = Shadow.extract(PlayerTestSupport.getContext().getSystemService(Context.WINDOW_SERVICE));
      // The floating window is taken as the last view added to the window manager shadow, so it
      // has to be the most recent window added.
      View window = wm.getViews().get(wm.getViews().size() - 1);
      assertEquals("Panel", ((TextView) window.findViewById(R.id.floating_window_title)).getText().toString());
      assertTrue(shadowOf((WebView) window.findViewById(R.id.web_view_player)).getLastLoadDataWithBaseURL().data.contains("def456UVW"));
      // Expanding must double the width, within a delta of 1. For example, a collapsed width of
      // 301 expects 602 and still accepts 601 or 603.
      int collapsed = window.getLayoutParams().width;
      window.findViewById(R.id.floating_window_expand).performClick();
      assertEquals(2 * collapsed, window.getLayoutParams().width, 1);

      // Close must clear both the presenter's floating session and the store's live stream once
      // the looper has run.
      window.findViewById(R.id.floating_window_close).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(stage.getFloatingWindowPresenter().getFloatingSession());
      assertNull(stage.getLiveStreamStore().getState().getLiveStream());
   }
}
