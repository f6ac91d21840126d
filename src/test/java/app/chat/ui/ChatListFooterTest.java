package app.chat.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.belrozo.videobox.view.IMSearchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.chat.input.SearchFragment;
import app.main.chat.SearchEvents;

/** CU-23: under the chat search results the footer offers the text's message search (and content search; contacts only: neither), which asks the search screen to switch tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatListFooterTest {
   public static class Listener {
      public final List<SearchEvents.FileSearchEvent> events = new ArrayList<>();

      @Subscribe
      public void onSearch(SearchEvents.FileSearchEvent event) {
         events.add(event);
      }
   }

   @Test
   public void footerAsksForMessageAndContentSearch() {
      IMSearchView view = new IMSearchView(Robolectric.buildActivity(Activity.class).setup().get());
      assertEquals(View.GONE, view.footer.getVisibility());
      view.startSearch("lunch", true, false);
      assertEquals(View.VISIBLE, view.footer.getVisibility());
      assertEquals(View.GONE, view.footer.contactRequestsPanel.getVisibility());
      assertEquals(true, view.footer.messageSearchView.getText().toString().contains("lunch"));

      Listener listener = new Listener();
      EventBus.getDefault().register(listener);
      try {
         view.footer.messagePanel.performClick();
         view.footer.contentsPanel.performClick();
      } finally {
         EventBus.getDefault().unregister(listener);
      }
      assertEquals(2, listener.events.size());
      assertEquals("lunch", listener.events.get(0).searchText);
      assertEquals(SearchFragment.SearchTab.MESSAGES, listener.events.get(0).tab);
      assertEquals(SearchFragment.SearchTab.FILES, listener.events.get(1).tab);

      IMSearchView contacts = new IMSearchView(view.getContext());
      contacts.setSearchType(IMSearchView.SEARCH_TYPE_CONTACTS);
      contacts.startSearch("lunch", true, false);
      assertEquals(View.GONE, contacts.footer.messagePanel.getVisibility());
   }
}
