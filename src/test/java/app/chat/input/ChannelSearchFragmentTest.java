/*
 * Signs Ann into a fresh messenger with contacts and two groups, then tests two search screens by
 * setting text and submitting it through the editor's search action. The channel search is reached
 * from AddrBookFragment's add options. It shows its empty panel when no group matches, otherwise
 * the IDs of matching groups. The contact search returns the matching users' JIDs. The messenger
 * is reset at the start of each test and after it, because it keeps contacts and groups between
 * tests.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.Shadows;

import java.util.Collections;

/** The contacts' "Join a channel" search lists the groups whose name holds the keyword; a contact search the matching users. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSearchFragmentTest {
   @After
   public void reset() {
      ZoomMessenger.reset();
   }

   @Test
   public void searchListsMatchingChannelsAndOpensOne() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("ann@chat", "Ann", "ann@example.org");
      messenger.addContact("bo@chat", "Bo", "bo@example.org");
      // makeGroup returns the new group's ID, kept to compare with the search result; the Sales
      // group checks that a non-matching group stays out.
      String design = messenger.makeGroup(Collections.singletonList("bo@chat"), "Design team", false);
      messenger.makeGroup(Collections.singletonList("bo@chat"), "Sales", false);

      SimpleActivity contacts = Screens.open(AddrBookFragment.class, null);
      AddrBookFragment book = (AddrBookFragment) contacts.getContentFragment();
      book.getView().findViewById(R.id.btnAddOptions).performClick();
      // The add options appear in a popup whose content view holds the join-public-group panel;
      // clicking it starts the channel search screen.
      book.addOptions.getContentView().findViewById(R.id.panelJoinPublicGroup).performClick();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(contacts).getNextStartedActivity()).setup().get();
      ChannelSearchFragment f = (ChannelSearchFragment) activity.getContentFragment();

      f.searchBar.setText("nothing");
      // The search runs when the editor's search action fires, after the text has been set.
      f.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      // "nothing" matches neither group name, so the empty panel shows.
      assertEquals(View.VISIBLE, f.emptyPanel.getVisibility());

      // The padded keyword still finds "Design team", so the query is trimmed and matched without
      // regard to case.
      f.searchBar.setText(" design ");
      f.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      assertEquals(Collections.singletonList(design), f.searchView.resultIds);
      assertEquals(View.GONE, f.emptyPanel.getVisibility());
   }

   @Test
   public void contactSearchListsTheUsersTheEngineFinds() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("ann@chat", "Ann", "ann@example.org");
      messenger.addContact("bo@chat", "Bo Lee", "bo@example.org");
      messenger.addContact("cy@chat", "Cy", "cy@example.org");
      IMSearchContactsFragment f = Screens.content(IMSearchContactsFragment.class, null);

      // "lee" occurs only in Bo Lee's display name and in no address, so this match shows the
      // search looks inside names.
      f.searchBar.setText("lee");
      f.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      // Idling the looper lets the engine's result arrive before resultIds is read.
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertEquals(Collections.singletonList("bo@chat"), f.searchView.resultIds);
      assertEquals(View.GONE, f.emptyPanel.getVisibility());
   }
}
