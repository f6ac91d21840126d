package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.chat.ui2.SearchMessagesFragment;

/** CI-42: the Chats tab's search row opens the global search; a text finds the chat on All and the message on Messages, and is kept as a recent search. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
   @After
   public void reset() {
      ZoomMessenger.reset();
   }

   @Test
   public void searchFromChatsTabFindsChatAndMessage() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      messenger.receiveMessage("ann@chat", "ann@chat", "lunch at noon?");
      messenger.receiveMessage("ann@chat", "ann@chat", "see you");

      Intent tabIntent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), ChatsListContext.class.getName(), null);
      SimpleActivity tab = Robolectric.buildActivity(SimpleActivity.class, tabIntent).setup().get();
      tab.findViewById(R.id.btnSearch).performClick();
      Intent searchIntent = shadowOf(tab).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, searchIntent).setup().get();
      SearchFragment f = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);

      f.searchBar.setText("ann");
      ShadowLooper.idleMainLooper();
      SearchAllFragment all = (SearchAllFragment) f.pagerAdapter.getItem(0);
      assertEquals(Collections.singletonList("ann@chat"), all.searchView.resultIds.subList(0, 1));

      f.tabLayout.getTabAt(f.tabTypes.indexOf(SearchFragment.SearchTab.MESSAGES)).select();
      f.searchBar.setText("lunch");
      f.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      ShadowLooper.idleMainLooper();
      SearchMessagesFragment messages = (SearchMessagesFragment) f.pagerAdapter.getItem(f.viewPager.getCurrentItem());
      assertEquals(1, messages.resultListView.results.size());
      assertEquals("Ann: lunch at noon?", messages.resultListView.results.get(0).toString());

      f.searchBar.setText("");
      assertEquals(View.VISIBLE, f.recentSearchPanel.getVisibility());
      assertTrue(f.recentSearchesView.adapter.items.contains("lunch"));
   }
}
