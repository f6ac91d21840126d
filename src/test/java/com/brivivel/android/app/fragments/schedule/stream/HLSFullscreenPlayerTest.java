package com.brivivel.android.app.fragments.schedule.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.LiveStreamActions;
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo;
import com.brivivel.android.app.data.reductor.meta.PlayerType;
import com.brivivel.android.app.model.features.items.SessionStreamList;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.widget.ToggleImageButton;
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams;
import com.brivivel.player.StreamInfo;
import com.brivivel.player.StreamPlaybackState;
import com.brivivel.player.StreamPlayerHelper;
import com.brivivel.player.StreamPlayerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The HLS player content type opens the full-screen HLS player on the live session; the
 * session's live stream (status from the events server) plays in the app's player, the live label
 * shows and the live session's player is marked full screen; the sound button mutes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HLSFullscreenPlayerTest {

   /** The player is one for the app: the next test starts with nothing playing, unmuted. */
   @After
   public void stopPlayer() {
      StreamPlayerHelper.INSTANCE.stop();
      StreamPlayerHelper.INSTANCE.setMute(false);
      shadowOf(Looper.getMainLooper()).idle();
      StreamPlayerHelper.INSTANCE.getStateChannel().setValue(new StreamPlayerState());
   }

   /** The stream plays, as the player reports once it has loaded (it loads nothing here). */
   private static void playing() {
      MutableStateFlow<StreamPlayerState> state = StreamPlayerHelper.INSTANCE.getStateChannel();
      state.setValue(new StreamPlayerState(state.getValue().getStreamInfo(), StreamPlaybackState.PLAYING, false));
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void liveHlsStreamPlaysFullScreen() {
      AppStageComponent stage = PlayerTestSupport.stage();
      stage.getLiveStreamStore().dispatch(LiveStreamActions.INSTANCE.setLiveStream(new LiveStreamInfo.VirtualSession("sch-1",
            PlayerTestSupport.session("s-keynote", new SessionStreamList(Collections.singletonMap("hls-1", "hls")))), PlayerType.INLINE));

      FullScreenActivity activity = PlayerTestSupport.openFullScreen(ContentTypes.HLS_PLAYER,
            new StreamPlayerParams(true, null, "s-keynote")).get();

      assertEquals(new StreamInfo("s-keynote", "https://example.com/live/keynote.m3u8", true),
            StreamPlayerHelper.INSTANCE.getStateChannel().getValue().getStreamInfo());
      assertEquals(View.VISIBLE, activity.findViewById(R.id.stream_label_live).getVisibility());
      assertEquals(PlayerType.FULLSCREEN, stage.getLiveStreamStore().getState().getPlayerType());
      assertTrue(!activity.isFinishing());

      // A tap turns the sound button over, then the player reads it: the stream is muted.
      playing();
      ToggleImageButton sound = activity.findViewById(R.id.player_button_sound);
      assertTrue(sound.isChecked());
      sound.performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(StreamPlayerHelper.INSTANCE.getStateChannel().getValue().getAudioMuted());
   }

   /** Leaving the full-screen player floats the live session's stream; the floating player's sound button mutes it, close ends it. */
   @Test
   public void leavingFullScreenFloatsTheHlsStream() {
      ShadowSettings.setCanDrawOverlays(true);
      AppStageComponent stage = PlayerTestSupport.stage();
      LiveStreamInfo.VirtualSession live = new LiveStreamInfo.VirtualSession("sch-1",
            PlayerTestSupport.session("s-keynote", new SessionStreamList(Collections.singletonMap("hls-1", "hls"))));
      stage.getLiveStreamStore().dispatch(LiveStreamActions.INSTANCE.setLiveStream(live, PlayerType.INLINE));

      PlayerTestSupport.openFullScreen(ContentTypes.HLS_PLAYER, new StreamPlayerParams(true, null, "s-keynote")).pause().stop();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(live, stage.getFloatingWindowPresenter().getFloatingSession());

      ShadowWindowManagerImpl wm = Shadow.extract(PlayerTestSupport.getContext().getSystemService(Context.WINDOW_SERVICE));
      View window = wm.getViews().get(wm.getViews().size() - 1);
      assertEquals("Panel", ((TextView) window.findViewById(R.id.floating_window_title)).getText().toString());
      playing();
      assertFalse(StreamPlayerHelper.INSTANCE.getStateChannel().getValue().getAudioMuted());
      window.findViewById(R.id.player_button_sound).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(StreamPlayerHelper.INSTANCE.getStateChannel().getValue().getAudioMuted());

      window.findViewById(R.id.floating_window_close).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(stage.getFloatingWindowPresenter().getFloatingSession());
   }
}
