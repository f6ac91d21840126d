/*
 * Checks the web player provider on Robolectric from three sides: the HTML page it builds for a
 * stream, the watcher that feeds player events into WebPlayerHelper's shared state, and the
 * broadcast that finishes the stream. Page requests answer through a callback, collected here in a
 * list. The watch call, each watcher event and the broadcast are each followed by idling the main
 * looper before the helper's channels are read.
 */
package com.brivivel.android.app.providers.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.WebStream;
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerHelper;
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerStateWatcher;
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A web stream gets the page of its host's player; the page's events reach the shared state
 * through the watcher, and the session's end broadcast finishes the stream.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPlayerProviderTest {

   @Test
   public void webStreamPlaysAndFinishesOnEndBroadcast() {
      Context context = RuntimeEnvironment.getApplication();
      WebPlayerProvider provider = new WebPlayerProvider(context, new ObjectMapper());
      // A "youtube" stream; the v parameter of its URL, "abc123XYZ", is the videoId the built page
      // must carry.
      WebStream keynote = new WebStream("youtube", "yt-keynote", "https://www.youtube.com/watch?v=abc123XYZ");

      List<String> pages = new ArrayList<>();
      provider.requestHtmlPlayer(keynote, false, html -> { pages.add(html); return null; });
      // The "flash" stream's callback never runs, so pages ends with one entry, the keynote's.
      provider.requestHtmlPlayer(new WebStream("flash", "f-1", "https://example.com/f"), false, html -> { pages.add(html); return null; });
      assertEquals(1, pages.size());
      assertTrue(pages.get(0).contains("videoId: \"abc123XYZ\""));
      // With false as the second argument the page still carries "fs: 1".
      assertTrue(pages.get(0).contains("fs: 1"));

      // Makes the keynote the current stream, so events for "yt-keynote" apply to it.
      provider.watch(keynote);
      shadowOf(Looper.getMainLooper()).idle();
      // The watcher's mute event for the keynote's id must reach the helper's state channel as
      // isMuted.
      WebPlayerStateWatcher watcher = provider.createPlayerStateWatcher();
      watcher.onMuteUpdated("yt-keynote", true);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(keynote, provider.getCurrentStream());
      assertTrue(WebPlayerHelper.INSTANCE.getStateChannel().getValue().getStreamState().isMuted());

      // The action comes from the stream_end_action string resource; the provider answers with
      // StreamFinished on the helper's events channel.
      context.sendBroadcast(new Intent(context.getString(R.string.stream_end_action)));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(WebStreamEvent.StreamFinished.INSTANCE, WebPlayerHelper.INSTANCE.getEventsChannel().getValue());
   }
}
