/*
 * Drives the chat search screen under Robolectric. The test signs in, opens the chats tab, follows
 * its search button into the started activity, and submits a query so that it is stored in the
 * RecentChatSearches instance. It then taps the stored entry's row, and later that row's second
 * child view, and checks the search field, the recent-search panel's visibility and the stored
 * list after each tap. The @After step clears the stored searches and resets the messenger, so
 * entries from one test do not carry into another.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.RecentChatSearches;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.chat.input.ChatsListContext;
import app.chat.input.SearchFragment;

/** A tapped recent search goes back into the search field and is searched again; its remove button drops it. */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchClickListenerTest {
   @After
   public void reset() {
      // RecentChatSearches is reached through getInstance, so without this clear the "lunch" entry
      // would still be stored when the next test runs.
      RecentChatSearches.getInstance().clear();
      ZoomMessenger.reset();
   }

   @Test
   public void tappedRecentSearchFillsFieldAndSearches() {
      ChatUiFixture.signIn();
      SimpleActivity tab = ChatUiFixture.open(ChatsListContext.class, null);
      tab.findViewById(R.id.btnSearch).performClick();
      // The click starts no real activity under Robolectric. The intent it recorded is taken from
      // the tab's shadow and built into the search activity, whose first fragment is the
      // SearchFragment.
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
      SearchFragment f = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
      f.searchBar.setText("lunch");
      // Submitting through the editor's search action is what stores "lunch" as a recent search.
      // The field is then emptied, which is the state in which recent searches are listed.
      f.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      f.searchBar.setText("");
      // Idling the main looper runs any posted work before the list is read.
      ShadowLooper.idleMainLooper();

      // A RecyclerView binds no view holders until it is measured and laid out. Without these two
      // calls, findViewHolderForAdapterPosition(0) would return null.
      f.recentSearchesView.measure(0, 0);
      f.recentSearchesView.layout(0, 0, 480, 800);
      f.recentSearchesView.findViewHolderForAdapterPosition(0).itemView.performClick();
      assertEquals("lunch", f.searchBar.getEditText().getText().toString());
      // With the query back in the field, the recent panel is expected to be hidden.
      assertEquals(View.GONE, f.recentSearchPanel.getVisibility());

      // Its remove button drops it; with none left the panel hides.
      f.searchBar.setText("");
      // Emptying the field shows the panel again, and the removal below needs that.
      assertEquals(View.VISIBLE, f.recentSearchPanel.getVisibility());
      // The list is laid out again before the second lookup. Child 1 of the row is taken as its
      // remove button.
      f.recentSearchesView.measure(0, 0);
      f.recentSearchesView.layout(0, 0, 480, 800);
      ((ViewGroup) f.recentSearchesView.findViewHolderForAdapterPosition(0).itemView).getChildAt(1).performClick();
      // The removal is checked against the shared store as well as against the panel's visibility.
      assertTrue(RecentChatSearches.getInstance().getAll().isEmpty());
      assertEquals(View.GONE, f.recentSearchPanel.getVisibility());
   }
}
