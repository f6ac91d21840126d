package com.brivivel.android.app.fragments.schedule.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.LiveStreamActions;
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo;
import com.brivivel.android.app.data.reductor.meta.PlayerType;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.SessionStreamList;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.features.items.WebStream;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.ContentSwitcherMap;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.Collections;
import java.util.List;

/**
 * EV-11: the web player content type opens the full-screen web player on the live session's web
 * stream; its page is loaded into the web view and the live session's player is marked full screen.
 * Without a live session the screen closes.
 * EV-12: leaving the full-screen player moves the live session's web stream into the floating player.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFullscreenPlayerTest {

   private static Session session(String streamId) {
      Session.Settings settings = new Session.Settings() {
         @Override public ZoneId zoneId() { return ZoneId.of("UTC"); }
         @Override public String featureId() { return "agenda"; }
         @Override public String featureName() { return "Agenda"; }
         @Override public List<Track> trackList() { return Collections.emptyList(); }
         @Override public boolean multiTracks() { return false; }
         @Override public boolean personalized() { return false; }
      };
      return Session.builder().startTime(LocalDateTime.of(2026, 12, 15, 9, 0)).endTime(LocalDateTime.of(2026, 12, 15, 10, 0))
            .track(Collections.emptyList()).speakers(Collections.emptyList()).sponsoredBy(Collections.emptyList())
            .files(Collections.emptyList()).location("Hall A").title("Keynote").type("session").id("s-1")
            .description("").priority(Collections.emptyMap()).settings(settings)
            .video(new SessionStreamList(Collections.singletonMap(streamId, "web"))).build();
   }

   private static ActivityController<FullScreenActivity> launch(Context context, WebStream stream) {
      Intent intent = FullScreenActivity.intent(context, context.getString(R.string.builder_app_id), "ev-1",
            ContentSwitcherCompat.INSTANCE.asFragment(new StreamPlayerParams(true, stream, "s-1"),
                  ContentSwitcherMap.fragmentClassFor(ContentTypes.WEB_PLAYER)));
      ActivityController<FullScreenActivity> controller = Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
      shadowOf(Looper.getMainLooper()).idle();
      return controller;
   }

   private static FullScreenActivity open(Context context, WebStream stream) {
      return launch(context, stream).get();
   }

   /** The web player is one for the app: the next test starts with no stream followed. */
   @After
   public void leaveStream() {
      Context context = RuntimeEnvironment.getApplication();
      AppComponent.get(context).appStageComponent(context.getString(R.string.builder_app_id), "ev-1").getWebPlayerProvider().leave();
   }

   @Test
   public void liveWebStreamPlaysFullScreen() {
      Context context = RuntimeEnvironment.getApplication();
      AppStageComponent stage = AppComponent.get(context).appStageComponent(context.getString(R.string.builder_app_id), "ev-1");
      WebStream stream = new WebStream("youtube", "yt-keynote", "https://www.youtube.com/watch?v=abc123XYZ");

      FullScreenActivity closed = open(context, stream);
      assertTrue(closed.isFinishing());

      stage.getLiveStreamStore().dispatch(LiveStreamActions.INSTANCE.setLiveStream(
            new LiveStreamInfo.VirtualSession("sch-1", session("yt-keynote")), PlayerType.INLINE));
      FullScreenActivity activity = open(context, stream);

      WebView webView = activity.findViewById(R.id.web_view);
      String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
      assertNotNull(page);
      assertTrue(page.contains("abc123XYZ"));
      assertEquals(PlayerType.FULLSCREEN, stage.getLiveStreamStore().getState().getPlayerType());
   }

   @Test
   public void leavingFullScreenFloatsTheWebStream() {
      Context context = RuntimeEnvironment.getApplication();
      ShadowSettings.setCanDrawOverlays(true);
      AppStageComponent stage = AppComponent.get(context).appStageComponent(context.getString(R.string.builder_app_id), "ev-1");
      WebStream stream = new WebStream("youtube", "yt-panel", "https://www.youtube.com/watch?v=def456UVW");
      LiveStreamInfo.VirtualSession live = new LiveStreamInfo.VirtualSession("sch-1", session("yt-panel"));
      stage.getLiveStreamStore().dispatch(LiveStreamActions.INSTANCE.setLiveStream(live, PlayerType.INLINE));

      launch(context, stream).pause().stop();
      shadowOf(Looper.getMainLooper()).idle();

      assertEquals(live, stage.getFloatingWindowPresenter().getFloatingSession());
      assertEquals(PlayerType.DETACHED, stage.getLiveStreamStore().getState().getPlayerType());
   }
}
