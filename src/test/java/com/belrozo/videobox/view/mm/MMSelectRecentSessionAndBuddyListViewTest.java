/*
 * Robolectric test that signs in with two contacts and makes a group of both, with one message in
 * the group. It builds the pick-a-chat list, calls g() and reads the rows of a_4. A messenger UI
 * listener then records vCard-ready callbacks while the test builds the views for rows 1 and 2 and
 * reports an idle scroll state.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AbsListView;

import app.chat.ui2.BuddyItem;
import app.chat.ui2.MemberPresenceItem;

import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.ui2.ChatUiFixture;

/** "Pick a chat": recent chats first (a group as its entry), then the other contacts; shown people's cards are asked for again when scrolling stops. */
@RunWith(RobolectricTestRunner.class)
public class MMSelectRecentSessionAndBuddyListViewTest {

   @Test
   public void recentChatsThenContactsAndCardsRefreshedOnIdle() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann", "Bob");
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat", "bob@chat"), "Design", false);
      // The message makes the group a recent chat, and it is expected at row 0 under its name,
      // Design.
      messenger.getSessionById(groupId).sendTextMessage("hi all");

      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      MMSelectRecentSessionAndBuddyListView list = new MMSelectRecentSessionAndBuddyListView(activity);
      list.g();
      // Three rows: the group first, then the two contacts.
      assertEquals(3, list.a_4.getCount());
      assertEquals("Design", ((MemberPresenceItem) list.a_4.getItem(0)).screenName);
      assertEquals("ann@chat", ((BuddyItem) list.a_4.getItem(1)).userId);

      List<String> asked = new ArrayList<>();
      ZoomMessengerUI.getInstance().addListener(new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
         @Override
         public void Indicate_VCardInfoReady(String jid) {
            asked.add(jid);
         }
      });
      // Views for rows 1 and 2 are built before the idle scroll. The idle then leads to callbacks
      // for Ann and then Bob, in that order, and leaves recentJids empty.
      list.a_4.getView(1, null, list);
      list.a_4.getView(2, null, list);
      new app.chat.ui2.SelectSessionScrollListener(list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
      assertEquals("[ann@chat, bob@chat]", asked.toString());
      assertEquals(0, list.a_4.recentJids.size());
   }
}
