/*
 * Signs a fake messenger in with two contacts and opens ContactSearchFragment inside
 * SimpleActivity. It then works two lists: the directory adapter, whose group header folds its
 * contacts away, and the results list that takes the directory's place once text is typed. A tap
 * on a result must start a chat screen. The messenger's state outlives a test, so it is reset at
 * the start and again afterwards.
 */
package app.chat.core.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.input.MMThreadsFragment;
import app.chat.ui.AddrBookItemView;
import app.chat.ui.ReactionPagerAdapter;

/** The contacts directory lists the contacts under their group; a group header folds; typed text finds a contact, a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchFragmentTest {
   @After
   public void fresh() {
      // ZoomMessenger keeps signed-in user and contacts between tests, so clearing it here stops
      // Ann and Bob leaking into the next test.
      ZoomMessenger.reset();
   }

   @Test
   public void directoryFoldsAndSearchOpensChat() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      messenger.addContact("bob@chat", "Bob", "bob@example.com");

      // The throwaway activity only supplies a context for building the intent that names the
      // fragment SimpleActivity should host.
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), ContactSearchFragment.class.getName(), null);
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      ContactSearchFragment screen = (ContactSearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
      ReactionPagerAdapter directory = screen.directoryAdapter;
      // findPositionByJid gives -1 for a contact with no visible row, as the fold check below
      // relies on; both contacts must start with a positive position.
      int annRow = directory.findPositionByJid("ann@chat");
      assertTrue(annRow > 0 && directory.findPositionByJid("bob@chat") > 0);

      // the header above the contacts folds them away
      ReactionPagerAdapter.DirectoryItem header = directory.externalContacts;
      // The header is clicked through the adapter's own handler rather than a view, so no layout
      // pass is needed for the fold to take effect.
      directory.onItemClick(header);
      assertEquals(-1, directory.findPositionByJid("ann@chat"));

      // "bo" matches Bob but not Ann, so the directory is hidden and the results hold one row.
      screen.searchBar.setText("bo");
      assertEquals(View.GONE, screen.directoryView.getVisibility());
      assertEquals(1, screen.resultsAdapter.getCount());
      AddrBookItemView row = (AddrBookItemView) screen.resultsView.getAdapter().getView(0, null, screen.resultsView);
      assertEquals("Bob", row.screenNameView.getText().toString());

      // Passing the row view at position 0 clicks Bob; the next started intent must name
      // MMThreadsFragment as the fragment for SimpleActivity to host.
      screen.resultsView.performItemClick(row, 0, 0);
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals(MMThreadsFragment.class.getName(), started.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
   }
}
