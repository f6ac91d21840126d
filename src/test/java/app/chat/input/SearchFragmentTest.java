/*
 * Drives the global chat search end to end under Robolectric. Each test seeds the messenger that
 * Screens.chatOfMe returns with messages or files, opens the search screen from the Chats tab
 * through openSearch, types into the search bar and reads the pager's pages for results. On the
 * All page typing is enough. The Messages and Files pages are checked after an IME search action
 * or a tab pick. The main looper is idled after each step so posted work has run before the
 * asserts, and the @After hook signs everyone out so no test's data reaches the next.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import app.camera2.ChatImageListActivity;
import app.chat.ui2.FileTransferHelper;
import app.chat.ui2.SearchFilesFragment;
import app.chat.ui2.SearchMessagesFragment;

/** The Chats tab's search row opens the global search; a text finds the chat on All and the message on Messages, and is kept as a recent search, which can be cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
   /**
    * Runs after each test, pass or fail; resetting the account server and messenger keeps one
    * test's contacts, messages and sign-in out of another test's results.
    */
   @After
   public void reset() {
      Screens.signOut();
   }

   /** The Chats tab's Search row: the search screen of me (chat with Ann). */
   private static SearchFragment openSearch() {
      // Signs in the account the home screen opens for; callers seed the chat through
      // Screens.chatOfMe before calling this, so the data is already there when the screen loads.
      app.camera2.FreshStandIns.signIn("me@example.com");
      app.camera2.ConfActivity3 home = Robolectric.buildActivity(app.camera2.ConfActivity3.class).setup().get();
      // The Chats tab must be selected and the looper idled, which Screens.tab does, before its
      // Search button is in a view that can be clicked.
      Screens.tab(home, com.belrozo.videobox.view.IMView.TAB_CHATS, ChatsListContext.class).getView().findViewById(R.id.btnSearch).performClick();
      // The click only records the intent, and Robolectric does not launch it, so the search
      // activity is built from it by hand on the next line.
      Intent searchIntent = shadowOf(home).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, searchIntent).setup().get();
      // The search screen is taken as the first fragment of the new activity's manager, so the
      // cast depends on it being added first.
      return (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
   }

   @Test
   public void searchFromChatsTabFindsChatAndMessage() {
      ZoomMessenger messenger = Screens.chatOfMe();
      // Two messages are received and only the first contains lunch, so the Messages page below
      // must hold exactly one result.
      messenger.receiveMessage("ann@chat", "ann@chat", "lunch at noon?");
      messenger.receiveMessage("ann@chat", "ann@chat", "see you");
      // a GIF previewed for "lunch", not sent: no message to find
      messenger.getSessionById("ann@chat").sendGiphyPreview("gif-dog", "lunch", null);
      SearchFragment f = openSearch();

      // On All, typing plus an idle of the looper runs the search; ann matches the chat with Ann,
      // so its session id is the single result.
      f.searchBar.setText("ann");
      ShadowLooper.idleMainLooper();
      SearchAllFragment all = (SearchAllFragment) f.pagerAdapter.getItem(0);
      assertEquals(Collections.singletonList("ann@chat"), all.searchView.resultIds);

      // The Messages tab is looked up by its type in tabTypes rather than by a fixed index.
      f.tabLayout.getTabAt(f.tabTypes.indexOf(SearchFragment.SearchTab.MESSAGES)).select();
      f.searchBar.setText("lunch");
      // The search is submitted with the keyboard's search action; this submitted text is also
      // what later shows as a recent search.
      f.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      ShadowLooper.idleMainLooper();
      SearchMessagesFragment messages = (SearchMessagesFragment) f.pagerAdapter.getItem(f.viewPager.getCurrentItem());
      assertEquals(1, messages.resultListView.results.size());
      // The result reads as sender name, colon and message text; the GIF previewed for lunch adds
      // no result because it was never sent.
      assertEquals("Ann: lunch at noon?", messages.resultListView.results.get(0).toString());

      // Emptying the text brings back the recent-searches panel, which now holds the submitted
      // lunch.
      f.searchBar.setText("");
      assertEquals(View.VISIBLE, f.recentSearchPanel.getVisibility());
      assertTrue(f.recentSearchesView.adapter.items.contains("lunch"));

      // The RecyclerView is measured and laid out by hand so that it creates view holders; without
      // a layout pass findViewHolderForAdapterPosition returns null.
      f.recentSearchesView.measure(0, 0);
      f.recentSearchesView.layout(0, 0, 480, 800);
      // The clear row is taken as the adapter's last item, after the recent search entries.
      int clearRow = f.recentSearchesView.adapter.getItemCount() - 1;
      f.recentSearchesView.findViewHolderForAdapterPosition(clearRow).itemView.performClick();
      // Clearing asks for confirmation first, and only its positive button clears the list.
      android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
      confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      // With no recent searches left the panel is hidden and the stored list is empty.
      assertEquals(View.GONE, f.recentSearchPanel.getVisibility());
      assertTrue(com.belrozo.videobox.util.RecentChatSearches.getInstance().getAll().isEmpty());

      // the tabs went with the empty text; a scroll of the results brings them back (ScrollSearchGestureListener)
      assertEquals(View.GONE, f.tabLayout.getVisibility());
      // A down at y 400 and a move to y 300 ten milliseconds later make a 100-pixel upward drag,
      // which the results view takes as a scroll and answers by showing the tabs again.
      f.searchResultView.onInterceptTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 400, 0));
      f.searchResultView.onInterceptTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
      assertEquals(View.VISIBLE, f.tabLayout.getVisibility());
   }

   /** With nothing found on All the footer still offers the message and the file search (two rows); a picked Files tab lists files, not the messages. */
   @Test
   public void footerStaysAndFilesTabSearchesFiles() {
      // The file and the text message both contain lunch, so a Files page that lists one result
      // shows it searched files, not messages.
      ZoomMessenger messenger = Screens.chatOfMe();
      messenger.receiveFileMessage("ann@chat", "ann@chat", 10, new String[] {"lunch.pdf", "", "0"});
      messenger.receiveMessage("ann@chat", "ann@chat", "lunch at noon?");
      SearchFragment f = openSearch();

      // zzz matches nothing, so All shows its empty view while the search view stays visible to
      // keep its footer rows.
      f.searchBar.setText("zzz");
      ShadowLooper.idleMainLooper();
      SearchAllFragment all = (SearchAllFragment) f.pagerAdapter.getItem(0);
      assertEquals(View.VISIBLE, all.emptyView.getVisibility());
      assertEquals(View.VISIBLE, all.searchView.getVisibility());
      // The contents row reads the include-files string formatted with the typed text; it must
      // differ from the message row, so the footer offers two distinct searches.
      assertEquals(f.getString(R.string.zm_mm_msg_im_search_include_files, "zzz"), all.searchView.footer.contentsSearchView.getText().toString());
      assertNotEquals(all.searchView.footer.messageSearchView.getText().toString(), all.searchView.footer.contentsSearchView.getText().toString());

      // Picking Messages and then Files with no IME action ends on the Files page, whose one
      // result is the file and not the lunch message.
      f.searchBar.setText("lunch");
      f.tabLayout.getTabAt(f.tabTypes.indexOf(SearchFragment.SearchTab.MESSAGES)).select();
      f.tabLayout.getTabAt(f.tabTypes.indexOf(SearchFragment.SearchTab.FILES)).select();
      ShadowLooper.idleMainLooper();
      SearchFilesFragment files = (SearchFilesFragment) f.pagerAdapter.getItem(f.viewPager.getCurrentItem());
      assertEquals(1, files.filesListView.adapter.results.size());
   }

   /** A file I sent in a chat is found on the search's Files page. */
   @Test
   public void fileSentInAChatIsFoundOnTheFilesPage() throws Exception {
      ZoomMessenger messenger = Screens.chatOfMe();
      // The message is sent under the name budget.xls with a temporary file's path, and the search
      // must report that name.
      messenger.getSessionById("ann@chat").sendFileMessage("budget.xls", java.io.File.createTempFile("budget", ".xls").getPath(), false);
      SearchFragment f = openSearch();

      // Here the Files tab is picked before the text is typed, and the search is then submitted
      // with the IME action.
      f.tabLayout.getTabAt(f.tabTypes.indexOf(SearchFragment.SearchTab.FILES)).select();
      f.searchBar.setText("budget");
      f.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      ShadowLooper.idleMainLooper();
      SearchFilesFragment files = (SearchFilesFragment) f.pagerAdapter.getItem(f.viewPager.getCurrentItem());
      assertEquals("budget.xls", files.filesListView.adapter.results.get(0).file.getName());
   }

   /** A tapped found file opens as its chat row does (download page, or the viewer when saved); one whose message I deleted is no longer found. */
   @Test
   public void aTappedFoundFileOpensAndOneWhoseMessageIsDeletedIsNotFound() throws Exception {
      ZoomMessenger messenger = Screens.chatOfMe();
      // Two budget files match: Ann's received one and mine, sent from a local file.
      messenger.receiveFileMessage("ann@chat", "ann@chat", 10, new String[] {"budget-ann.xls", "", "0"});
      ZoomMessage mine = messenger.getSessionById("ann@chat").sendFileMessage("budget.xls", java.io.File.createTempFile("budget", ".xls").getPath(), false);
      SearchFragment f = openSearch();
      f.tabLayout.getTabAt(f.tabTypes.indexOf(SearchFragment.SearchTab.FILES)).select();
      f.searchBar.setText("budget");
      f.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      ShadowLooper.idleMainLooper();
      SearchFilesFragment files = (SearchFilesFragment) f.pagerAdapter.getItem(f.viewPager.getCurrentItem());
      java.util.List<String> opened = new java.util.ArrayList<>();
      // The first two rows are clicked in turn; a row that opens the image-list viewer is recorded
      // by its message id, any other by the fragment class its SimpleActivity would show.
      for (int i = 0; i < 2; i++) {
         files.filesListView.adapter.getView(i, null, files.filesListView).performClick();
         Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
         opened.add(next.getComponent().getClassName().equals(ChatImageListActivity.class.getName()) ? next.getStringExtra("message_id")
               : next.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      }
      // Mine, saved locally, opens in the viewer under its message id, and Ann's opens the
      // FileTransferHelper page; the order also shows that mine is row 0.
      assertEquals(Arrays.asList(mine.getMessageID(), FileTransferHelper.class.getName()), opened);

      // After mine is revoked the same Files page is searched again, so its adapter must now hold
      // only Ann's file.
      assertTrue(messenger.revokeMessage("ann@chat", mine.getMessageID()));
      f.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      ShadowLooper.idleMainLooper();
      assertEquals(1, files.filesListView.adapter.results.size());
      assertEquals("budget-ann.xls", files.filesListView.adapter.results.get(0).file.getName());
   }
}
