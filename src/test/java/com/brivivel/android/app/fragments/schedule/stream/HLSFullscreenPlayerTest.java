package com.brivivel.android.app.fragments.schedule.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.ContentSwitcherMap;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams;
import com.brivivel.player.StreamInfo;
import com.brivivel.player.StreamPlayerHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.Collections;
import java.util.List;

/**
 * EV-10: the HLS player content type opens the full-screen HLS player on the live session; the
 * session's live stream (status from the events server) plays in the app's player, the live label
 * shows and the live session's player is marked full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HLSFullscreenPlayerTest {

   private static Session session(String id) {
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
            .files(Collections.emptyList()).location("Hall A").title("Keynote").type("session").id(id)
            .description("").priority(Collections.emptyMap()).settings(settings)
            .video(new SessionStreamList(Collections.singletonMap("hls-1", "hls"))).build();
   }

   /** The player is one for the app: the next test starts with nothing playing. */
   @After
   public void stopPlayer() {
      StreamPlayerHelper.INSTANCE.stop();
   }

   @Test
   public void liveHlsStreamPlaysFullScreen() {
      Context context = RuntimeEnvironment.getApplication();
      AppStageComponent stage = AppComponent.get(context).appStageComponent(context.getString(R.string.builder_app_id), "ev-1");
      stage.getLiveStreamStore().dispatch(LiveStreamActions.INSTANCE.setLiveStream(
            new LiveStreamInfo.VirtualSession("sch-1", session("s-keynote")), PlayerType.INLINE));

      Intent intent = FullScreenActivity.intent(context, context.getString(R.string.builder_app_id), "ev-1",
            ContentSwitcherCompat.INSTANCE.asFragment(new StreamPlayerParams(true, null, "s-keynote"),
                  ContentSwitcherMap.fragmentClassFor(ContentTypes.HLS_PLAYER)));
      FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
      shadowOf(Looper.getMainLooper()).idle();

      assertEquals(new StreamInfo("s-keynote", "https://example.com/live/keynote.m3u8", true),
            StreamPlayerHelper.INSTANCE.getStateChannel().getValue().getStreamInfo());
      assertEquals(View.VISIBLE, activity.findViewById(R.id.stream_label_live).getVisibility());
      assertEquals(PlayerType.FULLSCREEN, stage.getLiveStreamStore().getState().getPlayerType());
      assertTrue(!activity.isFinishing());
   }
}
