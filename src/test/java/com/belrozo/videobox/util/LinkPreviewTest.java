/*
 * Robolectric test that pins a message with a link in a one-to-one chat, opens the pin history
 * from a plain fragment and inspects the first row of the history list. The messenger is reached
 * through PTApp and is reset first, so no contacts, sessions or pins from earlier tests are
 * present. The test then reads the row's links and previews and the adapter's preview-to-message
 * map.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.chat.input.ItemFragment;
import app.chat.ui2.MessageItem;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * A pinned message with a link in the chat's pin history. The list takes the link and asks
 * LinkPreviewManager for its preview files; nothing builds a preview item (the engine would), so
 * nothing is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkPreviewTest {
   @Test
   public void linkInAPinnedMessageFetchesNoPreview() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      ZoomMessage message = messenger.getSessionById("ann@chat").sendTextMessage("see https://example.org/page");
      messenger.pinMessage("ann@chat", message.getMessageID());

      // A bare FragmentActivity hosts an empty fragment so that openPinHistory has a fragment to
      // start from. commitNow attaches that fragment before the call.
      FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      Fragment chat = new Fragment();
      from.getSupportFragmentManager().beginTransaction().add(chat, "chat").commitNow();
      ItemFragment.openPinHistory(chat, "ann@chat");
      // The intent started by openPinHistory is replayed into a SimpleActivity. After the idle,
      // that activity's first fragment is the pin-history list.
      SimpleActivity history = Robolectric.buildActivity(SimpleActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      ItemFragment list = (ItemFragment) history.getSupportFragmentManager().getFragments().get(0);

      // Row 0 is the pinned message. The test checks both the row's preview list and the adapter's
      // preview-id map, so neither the row nor the adapter has begun tracking a preview for the
      // link.
      MessageItem item = list.adapter.getMessageAt(0);
      assertEquals(Collections.singletonList("https://example.org/page"), item.links);
      assertTrue(item.linkPreviews.isEmpty());
      assertTrue(list.adapter.previewIdToMessageId.isEmpty());
   }
}
