/*
 * Drives WebPlayerStateManager over a MutableStateFlow handed to it, so the test reads the very
 * flow the manager writes. Each update takes effect only after the main looper is idled. A player
 * event is matched to the shown stream by its id: an event carrying another id leaves the state
 * unchanged.
 */
package com.brivivel.android.app.utils.stream.webplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivel.android.app.model.features.items.WebStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The web player's state follows the stream shown — player events of another stream are
 * ignored, and a new stream replaces the state (it starts playing).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPlayerStateManagerTest {

   @Test
   public void eventsApplyToTheCurrentStreamOnly() {
      // Starts from a default WebPlayerState.
      MutableStateFlow<WebPlayerState> state = StateFlowKt.MutableStateFlow(new WebPlayerState());
      WebPlayerStateManager manager = new WebPlayerStateManager(state);
      WebStream keynote = new WebStream("youtube", "yt-keynote", "https://example.com/keynote");

      // A new video sets the stream and marks it playing.
      manager.onVideoUpdated(keynote);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(keynote, state.getValue().getStream());
      assertTrue(state.getValue().getStreamState().isPlaying());

      // "yt-other" is not the shown stream's id, so the mute is dropped; the position for
      // "yt-keynote" lands as 42.
      manager.onMuteUpdated("yt-other", true);
      manager.onPositionUpdated("yt-keynote", 42f);
      shadowOf(Looper.getMainLooper()).idle();
      assertFalse(state.getValue().getStreamState().isMuted());
      assertEquals(42f, state.getValue().getStreamState().getPosition(), 0f);

      WebStream panel = new WebStream("vimeo", "vm-panel", "https://example.com/panel");
      // A different stream replaces the state: the position goes from 42 back to 0.
      manager.onVideoUpdated(panel);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(panel, state.getValue().getStream());
      assertEquals(0f, state.getValue().getStreamState().getPosition(), 0f);
   }
}
