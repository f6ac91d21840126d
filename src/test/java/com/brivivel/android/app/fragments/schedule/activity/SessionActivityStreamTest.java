/*
 * Drives a session's feed through its screens: the session screen opens the feed, and a post opens
 * its thread, its likes list or the compose screen. Each of these is a FullScreenActivity that
 * Robolectric only records as a started intent, so the tests build it themselves from the shadow's
 * next started intent. Server state is seeded and read back through the RpcApi from AppComponent,
 * always for "brivivel-demo" and "expo-2026". feedOf opens a session's feed and lays out its rows
 * once a given count has loaded. awaitDialog waits for a showing alert with a given title. Rows
 * must be measured and laid out before getChildAt returns anything.
 */
package com.brivivel.android.app.fragments.schedule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.providers.retroapi.EventsServer;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.fragments.schedule.ScheduleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/**
 * A session's feed, opened from the session screen, lists its posts (mentions shown as names); a like is kept on the server
 * and the row turns to "Unlike"; "Reply" opens the post's thread, where a reply sent is kept on the
 * server and listed under the post; its likes row lists who liked it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionActivityStreamTest {

   @Test
   public void feedListsPostsAndLikes() throws Exception {
      BaseNavigationDrawerActivity host = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      // Every check on likes, replies and posts reads through this RpcApi, so the assertions rely
      // on the screens writing to the same one.
      RpcApi server = AppComponent.get(host).getRpcApi();
      // The post exists before the session opens, so the feed's first load lists it; blockingGet
      // waits for the call. Its "@[Ana Ruiz](att-ana)" mention markup is expected to render as
      // just "Ana Ruiz".
      String postId = server.createPost("brivivel-demo", "expo-2026", "s-keynote", "Hi @[Ana Ruiz](att-ana)", null,
            Collections.emptyList()).blockingGet().getId();

      // The session screen offers its feed.
      ScheduleTest.openSession(host, "Schedule", "Opening keynote");
      host.findViewById(R.id.session_activity_button).performClick();
      // getNextStartedActivity takes the intent the button fired; building and setting up an
      // activity from it stands in for the launch that Robolectric does not perform.
      FullScreenActivity feed = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
      assertTrue(feed.getCurrentFragment() instanceof SessionActivityStreamFragment);
      RecyclerView posts = feed.findViewById(R.id.recycler_view);
      AllProductsTest.await(() -> posts.getAdapter().getItemCount() == 1);
      // Laying the rows out creates the child views that getChildAt reads.
      posts.measure(0, 0);
      posts.layout(0, 0, 480, 1600);
      assertEquals("Hi Ana Ruiz", ((TextView) posts.getChildAt(0).findViewById(R.id.post_text)).getText().toString());

      posts.getChildAt(0).findViewById(R.id.like_button).performClick();
      // The like reaches the server asynchronously, so the test polls the server's like list
      // rather than the button.
      AllProductsTest.await(() -> !server.getPostLikes("brivivel-demo", "expo-2026", postId).blockingGet().isEmpty());
      assertEquals("att-you", server.getPostLikes("brivivel-demo", "expo-2026", postId).blockingGet().get(0));
      // The row is rebound after the like, so each poll measures and lays out again before reading
      // the button's text.
      AllProductsTest.await(() -> {
         posts.measure(0, 0);
         posts.layout(0, 0, 480, 1600);
         return "Unlike".equals(((TextView) posts.getChildAt(0).findViewById(R.id.like_button)).getText().toString());
      });

      posts.getChildAt(0).findViewById(R.id.reply_button).performClick();
      // The thread is started from the feed, so its intent is taken from the feed's shadow, not
      // the host's.
      FullScreenActivity thread = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
      assertTrue(thread.getCurrentFragment() instanceof SessionPostDetailsFragment);
      RecyclerView rows = thread.findViewById(R.id.recycler_view);
      // The post and its likes.
      AllProductsTest.await(() -> rows.getAdapter().getItemCount() == 2);
      ((EditText) thread.findViewById(R.id.reply_edit_text)).setText("See you there");
      thread.findViewById(R.id.send_reply_button).performClick();
      // The thread opened with 2 rows, the post and its likes; a third appears once the reply is
      // listed.
      AllProductsTest.await(() -> rows.getAdapter().getItemCount() == 3);
      assertEquals("See you there", server.getReplies("brivivel-demo", "expo-2026", postId).blockingGet().get(0).getText());

      // The likes row lists who liked the post.
      rows.measure(0, 0);
      rows.layout(0, 0, 480, 1600);
      // Row 1 is the likes row, the second of the two rows counted when the thread opened.
      rows.getChildAt(1).performClick();
      // Both conditions must hold: the fragment has been swapped in and its list has loaded the
      // single like.
      AllProductsTest.await(() -> thread.getCurrentFragment() instanceof PostLikesFragment
            && ((ListView) thread.findViewById(R.id.post_likes_list)).getCount() == 1);
      // The like stored as "att-you" is listed under the name "Sam Taylor".
      assertEquals("Sam Taylor", ((ListView) thread.findViewById(R.id.post_likes_list)).getItemAtPosition(0));
   }

   /** The feed of [title]'s session, opened from its session screen, once it lists [count] posts. */
   private static FullScreenActivity feedOf(String title, int count) throws Exception {
      // Each call builds its own host activity, so a test that seeded data through another host
      // still reads the same feed through this one.
      BaseNavigationDrawerActivity host = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      ScheduleTest.openSession(host, "Schedule", title);
      host.findViewById(R.id.session_activity_button).performClick();
      FullScreenActivity feed = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
      RecyclerView posts = feed.findViewById(R.id.recycler_view);
      // The caller states how many posts to expect, and the rows are laid out before returning so
      // the caller can use getChildAt directly.
      AllProductsTest.await(() -> posts.getAdapter().getItemCount() == count);
      posts.measure(0, 0);
      posts.layout(0, 0, 480, 1600);
      return feed;
   }

   private static void awaitDialog(String title) throws InterruptedException {
      // Checking isShowing keeps an earlier dialog with the same title from matching once it has
      // been dismissed. String.valueOf turns a null title into "null" instead of throwing, so the
      // wait simply goes on.
      AllProductsTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
            && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
   }

   /** The event bans the user from the robots session's feed: a like there, a reply in a post's thread, and a new post are refused as "Profile restricted". */
   @Test
   public void bannedAttendeeIsRefused() throws Exception {
      // The robots session's feed opens holding one post.
      FullScreenActivity feed = feedOf("Robots on the shop floor", 1);
      RecyclerView posts = feed.findViewById(R.id.recycler_view);
      assertEquals("Who else saw the welding cell?", ((TextView) posts.getChildAt(0).findViewById(R.id.post_text)).getText().toString());
      posts.getChildAt(0).findViewById(R.id.like_button).performClick();
      awaitDialog("Profile restricted");
      // Dismissing with the negative button lets the next awaitDialog call wait for a fresh dialog
      // with the same title.
      ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
      RpcApi server = AppComponent.get(feed).getRpcApi();
      // The refused like leaves the post "s-robots-given-1" with no likes on the server.
      assertTrue(server.getPostLikes("brivivel-demo", "expo-2026", "s-robots-given-1").blockingGet().isEmpty());

      posts.getChildAt(0).findViewById(R.id.reply_button).performClick();
      FullScreenActivity thread = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
      ((EditText) thread.findViewById(R.id.reply_edit_text)).setText("Me too");
      thread.findViewById(R.id.send_reply_button).performClick();
      awaitDialog("Profile restricted");
      assertTrue(server.getReplies("brivivel-demo", "expo-2026", "s-robots-given-1").blockingGet().isEmpty());
      ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

      feed.findViewById(R.id.message_post_container).performClick();
      // Tapping the post bar starts the compose screen from the feed, and it is built from the
      // feed's next started intent.
      FullScreenActivity create = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
      ((EditText) create.findViewById(R.id.message_edit_text)).setText("The welding cell was loud");
      ((Toolbar) create.findViewById(R.id.toolbar)).getMenu().findItem(R.id.save_post).getActionView().performClick();
      awaitDialog("Profile restricted");
      // The count stays at 1, the feed's original post, so the refused post was never stored.
      assertEquals(1, server.getPosts("brivivel-demo", "expo-2026", "s-robots").blockingGet().size());
   }

   /** A long press on one's own post lists Edit, Copy and Hide; Hide takes it off the feed, on the server and after a restart. */
   @Test
   public void hiddenPostLeavesFeed() throws Exception {
      BaseNavigationDrawerActivity host = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      RpcApi server = AppComponent.get(host).getRpcApi();
      // The post is created through this host's RpcApi, while feedOf opens the feed through a host
      // of its own.
      server.createPost("brivivel-demo", "expo-2026", "s-keynote", "Front row is free", null, Collections.emptyList()).blockingGet();
      FullScreenActivity feed = feedOf("Opening keynote", 1);
      RecyclerView posts = feed.findViewById(R.id.recycler_view);
      posts.getChildAt(0).performLongClick();
      AllProductsTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
      ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
      // Arrays.toString fixes both the labels and their order, which is why index 2 below is Hide.
      assertEquals("[Edit, Copy, Hide]", java.util.Arrays.toString(menu.getItems()));
      menu.clickOnItem(2);
      AllProductsTest.await(() -> posts.getAdapter().getItemCount() == 0);
      assertTrue(server.getPosts("brivivel-demo", "expo-2026", "s-keynote").blockingGet().isEmpty());
      // The emptiness is checked a second time, this time through EventsServer.kept on the feed,
      // alongside the RpcApi read above.
      assertTrue(EventsServer.kept(feed).getPosts("brivivel-demo", "expo-2026", "s-keynote").blockingGet().isEmpty());
   }

   /** The event closed the textiles session's chat: its feed reads only, and a like is told "Session chat closed", whose Close leaves the feed. */
   @Test
   public void closedChatIsReadOnly() throws Exception {
      FullScreenActivity feed = feedOf("Smart textiles", 1);
      AllProductsTest.await(() -> feed.findViewById(R.id.activity_closed_text).getVisibility() == android.view.View.VISIBLE);
      // The compose bar is INVISIBLE rather than GONE, so it still takes its space in the layout.
      assertEquals(android.view.View.INVISIBLE, feed.findViewById(R.id.message_post_container).getVisibility());
      RecyclerView posts = feed.findViewById(R.id.recycler_view);
      posts.getChildAt(0).findViewById(R.id.like_button).performClick();
      awaitDialog("Session chat closed");
      ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
      // The condition is a method reference, and the test passes once Close has made the feed
      // finish.
      AllProductsTest.await(feed::isFinishing);
   }
}
