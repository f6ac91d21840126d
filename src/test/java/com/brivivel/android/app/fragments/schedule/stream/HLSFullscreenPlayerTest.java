package com.brivivel.android.app.fragments.schedule.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.LiveStreamActions;
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo;
import com.brivivel.android.app.data.reductor.meta.PlayerType;
import com.brivivel.android.app.model.features.items.SessionStreamList;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams;
import com.brivivel.player.StreamInfo;
import com.brivivel.player.StreamPlayerHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * EV-10: the HLS player content type opens the full-screen HLS player on the live session; the
 * session's live stream (status from the events server) plays in the app's player, the live label
 * shows and the live session's player is marked full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HLSFullscreenPlayerTest {

   /** The player is one for the app: the next test starts with nothing playing. */
   @After
   public void stopPlayer() {
      StreamPlayerHelper.INSTANCE.stop();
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
   }
}
