/*
 * Runs one long scenario through the drawer's channels list, and each step relies on the server
 * and screen state the previous one left. It checks the list's order and header, mutes the first
 * channel through its swipe menu, refreshes, and joins the help channel from its join screen. It
 * then blocks a member from the group's details, leaves the group through the dialog that follows,
 * rejoins it from the list and sends a message. Server state is checked through the RpcApi and
 * ChatFixture.serverChat, and after data changes the list is measured and laid out again so its
 * child rows match the adapter.
 */
package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.adapters.chat.channels.ChannelListAdapter;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The drawer's channels entry lists the joined channels first, then the ones to join; a
 * joined channel's swipe menu mutes it on the server; a channel to join opens on the channel screen
 * with its head count.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

   @Test
   public void channelsListedJoinedFirstAndMuted() throws Exception {
      ActivityController<BaseNavigationDrawerActivity> launcher = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup();
      BaseNavigationDrawerActivity drawer = launcher.get();
      NavigationView nav = drawer.findViewById(R.id.navigation_view);
      AllProductsTest.await(() -> nav.getMenu().size() > 0);
      // The Channels entry sits second from the end of the drawer menu.
      MenuItem entry = nav.getMenu().getItem(nav.getMenu().size() - 2);
      assertEquals("Channels", entry.getTitle().toString());
      nav.getMenu().performIdentifierAction(entry.getItemId(), 0);

      // Three rows are expected: the joined channel, the Channels to join header and the one
      // channel to join.
      AllProductsTest.await(() -> drawer.getCurrentFragment() instanceof ChannelsFragment
            && drawer.findViewById(R.id.recycler_view) != null
            && ((RecyclerView) drawer.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
      RecyclerView list = drawer.findViewById(R.id.recycler_view);
      // Measuring and laying out in a fixed 480 by 1600 area creates the rows as children that can
      // be read.
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      assertEquals("Northwind booth team", ((TextView) list.getChildAt(0).findViewById(R.id.channel_name)).getText().toString());
      assertEquals("Channels to join", ((TextView) list.getChildAt(1)).getText().toString());
      assertEquals("Tap to join", ((TextView) list.getChildAt(2).findViewById(R.id.channel_status)).getText().toString());

      ((ChannelListAdapter) list.getAdapter()).openMenu(0);
      // Opening the first row's menu changes that row, so the list is laid out again before the
      // menu and mute views are read.
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      View mute = list.getChildAt(0).findViewById(R.id.channel_mute);
      assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.channel_menu).getVisibility());
      mute.performClick();
      AllProductsTest.await(() -> AppComponent.get(drawer).getRpcApi()
            .isConversationMuted("brivivel-demo", "expo-2026", "c-northwind").blockingGet());
      // The status text changes only after the mute reaches the server, so each retry lays the
      // list out again to read the rebound row.
      AllProductsTest.await(() -> {
         list.measure(0, 0);
         list.layout(0, 0, 480, 1600);
         return "Joined, muted".equals(((TextView) list.getChildAt(0).findViewById(R.id.channel_status)).getText().toString());
      });
      assertTrue(drawer.getCurrentFragment() instanceof ChannelsFragment);
      // Pull-to-refresh loads the channels again and its spinner stops once they are in.
      SwipeRefreshLayout swipe = drawer.findViewById(R.id.swipe_layout);
      // The spinner is turned on first, so the wait below shows that the refresh turned it off.
      swipe.setRefreshing(true);
      ((ChannelsFragment) drawer.getCurrentFragment()).getChannelsPresenter().refresh();
      AllProductsTest.await(() -> !swipe.isRefreshing());

      // A channel to join opens on the channel screen with its purpose; Join joins it on the server.
      list.getChildAt(2).performClick();
      // Row 2 is the channel to join, and its tap opens ChannelFragment in the drawer rather than
      // a conversation.
      AllProductsTest.await(() -> drawer.getCurrentFragment() instanceof ChannelFragment && drawer.getCurrentFragment().getView() != null);
      View channel = drawer.getCurrentFragment().requireView();
      assertEquals("Questions for the organizers", ((TextView) channel.findViewById(R.id.join_text)).getText().toString());
      // Ana and the user, who is listed in it before joining.
      assertEquals("2 people", ((TextView) channel.findViewById(R.id.subtitle_text_view)).getText().toString());
      channel.findViewById(R.id.join_button).performClick();
      // The join frame goes away once the join has gone through.
      AllProductsTest.await(() -> channel.findViewById(R.id.join_frame).getVisibility() == View.GONE);
      assertTrue(ChatFixture.serverChat(drawer, "c-help").isJoined());

      // Back; Northwind > details, Ben's row > Block, Back; the ask's Leave goes back to Channels.
      drawer.onBackPressed();
      AllProductsTest.await(() -> drawer.getCurrentFragment() instanceof ChannelsFragment && drawer.getCurrentFragment().getView() != null
            && ((RecyclerView) drawer.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
      RecyclerView channels = drawer.findViewById(R.id.recycler_view);
      channels.measure(0, 0);
      channels.layout(0, 0, 480, 1600);
      assertEquals("Northwind booth team", ((TextView) channels.getChildAt(0).findViewById(R.id.channel_name)).getText().toString());
      channels.getChildAt(0).performClick();
      AllProductsTest.await(() -> drawer.getCurrentFragment() instanceof ConversationFragment && drawer.getCurrentFragment().getView() != null);
      drawer.findViewById(R.id.title_text_view).performClick();
      // The drawer is paused and stopped while the details screen runs, and restarted after Back,
      // as when one screen covers another.
      launcher.pause().stop();
      FullScreenActivity details = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(drawer).getNextStartedActivity()).setup().get();
      ConversationTest.pickInMenu(details, "Ben Okafor", R.string.block);
      details.onBackPressed();
      launcher.restart().start().resume();
      AllProductsTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
      // The negative button is the one that leaves; afterwards the drawer is back on Channels,
      // still running, and the group is no longer joined on the server.
      ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
      AllProductsTest.await(() -> drawer.getCurrentFragment() instanceof ChannelsFragment);
      assertTrue(!drawer.isFinishing() && !ChatFixture.serverChat(drawer, "c-northwind").isJoined());
      // The left group, without a purpose, is one to join: no input until Join.
      RecyclerView again = drawer.findViewById(R.id.recycler_view);
      // Three rows again, with the left group now in the to-join place at index 2.
      AllProductsTest.await(() -> again.getAdapter().getItemCount() == 3);
      again.measure(0, 0);
      again.layout(0, 0, 480, 1600);
      again.getChildAt(2).performClick();
      AllProductsTest.await(() -> drawer.getCurrentFragment() instanceof ChannelFragment && drawer.getCurrentFragment().getView() != null);
      View group = drawer.getCurrentFragment().requireView();
      assertEquals("Northwind booth team", ((TextView) group.findViewById(R.id.title_text_view)).getText().toString());
      assertEquals(View.GONE, group.findViewById(R.id.join_text).getVisibility());
      assertEquals(View.GONE, group.findViewById(R.id.message_input_panel).getVisibility());
      group.findViewById(R.id.join_button).performClick();
      // Joining shows the input panel and marks the group joined on the server.
      AllProductsTest.await(() -> group.findViewById(R.id.message_input_panel).getVisibility() == View.VISIBLE);
      assertTrue(ChatFixture.serverChat(drawer, "c-northwind").isJoined());
      ((EditText) group.findViewById(R.id.message_input)).setText("Joined again");
      group.findViewById(R.id.send_button).performClick();
      // The wait ends when the conversation's list holds a single item after the send.
      AllProductsTest.await(() -> ((RecyclerView) group.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
   }
}
