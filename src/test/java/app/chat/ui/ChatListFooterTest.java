/*
 * Signs in, opens the Chats tab, presses its search button, and builds the started search activity
 * from the recorded intent. Typing a query makes the All tab's search view show its footer. Clicks
 * on the footer's message and contents panels must move the pager to the MESSAGES and FILES
 * positions in tabTypes and keep the query. A separate IMSearchView set to contacts search checks
 * that the message entry is hidden.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMSearchView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.chat.input.ChatsListContext;
import app.chat.input.SearchAllFragment;
import app.chat.input.SearchFragment;
import app.chat.ui2.ChatUiFixture;

/** Under the Chats tab search's All results the footer offers the text's message search and content search, which switch the search screen to that tab (contacts only: neither). */
@RunWith(RobolectricTestRunner.class)
public class ChatListFooterTest {
   @After
   public void reset() {
      ZoomMessenger.reset();
   }

   @Test
   public void footerSwitchesToMessageAndContentSearch() {
      ChatUiFixture.signIn("Ann");
      SimpleActivity tab = ChatUiFixture.open(ChatsListContext.class, null);
      tab.findViewById(R.id.btnSearch).performClick();
      // Robolectric only records the started intent, so it is replayed through buildActivity to
      // get a search screen whose fragment can be read.
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
      SearchFragment f = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
      f.searchBar.setText("lunch");
      // Idling lets the posted search reach the All tab before its footer is read.
      ShadowLooper.idleMainLooper();
      ChatListFooter footer = ((SearchAllFragment) f.pagerAdapter.getItem(0)).searchView.footer;
      assertEquals(View.VISIBLE, footer.getVisibility());
      assertEquals(View.GONE, footer.contactRequestsPanel.getVisibility());
      assertTrue(footer.messageSearchView.getText().toString().contains("lunch"));

      footer.messagePanel.performClick();
      ShadowLooper.idleMainLooper();
      // The expected page comes from tabTypes.indexOf, not a fixed number, so a reordered tab list
      // still passes.
      assertEquals(f.tabTypes.indexOf(SearchFragment.SearchTab.MESSAGES), f.viewPager.getCurrentItem());
      assertEquals("lunch", f.searchBar.getEditText().getText().toString());
      footer.contentsPanel.performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(f.tabTypes.indexOf(SearchFragment.SearchTab.FILES), f.viewPager.getCurrentItem());

      IMSearchView contacts = new IMSearchView(activity);
      contacts.setSearchType(IMSearchView.SEARCH_TYPE_CONTACTS);
      // startSearch is called directly on a view outside the pager, with the contacts type set
      // first.
      contacts.startSearch("lunch", true, false);
      assertEquals(View.GONE, contacts.footer.messagePanel.getVisibility());
   }
}
