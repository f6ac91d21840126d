/*
 * Signs in the user Ann and adds two contacts to a fresh messenger, then runs three searches
 * against them. The PBX directory list finds Bo by a fragment of his number, and returns nothing
 * for Cy's surname because Cy has no number. The buddy search adapter matches by e-mail and leaves
 * out the signed-in user. Typing on the PBX keypad shows matching company-directory people, and
 * tapping one dials them. The messenger is reset both before and after each test, so contacts
 * never carry over.
 */
package app.sip.emergency;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.sip.PBXDirectorySearchListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The directory and the buddy search find contacts by name, number or e-mail, never oneself. */
@RunWith(RobolectricTestRunner.class)
public class DirectorySearchTest {
   private ZoomMessenger messenger;

   @Before
   public void setUp() {
      ZoomMessenger.reset();
      messenger = PTApp.getInstance().getZoomMessenger();
      // Ann is the signed-in user, and Cy is added without a phone number, which the directory
      // test relies on.
      messenger.signIn("ann@chat", "Ann", "ann@example.org").setPhoneNumber("4155550100");
      messenger.addContact("bo@chat", "Bo Lind", "bo@example.org").setPhoneNumber("4155550101");
      messenger.addContact("cy@chat", "Cy Moss", "cy@example.org");
   }

   @After
   public void tearDown() {
      ZoomMessenger.reset();
   }

   @Test
   public void directoryListsContactsWithANumberMatchingTheText() {
      PBXDirectorySearchListView directory = new PBXDirectorySearchListView(RuntimeEnvironment.getApplication());
      // "0101" occurs only in Bo's number, so exactly one row is listed.
      directory.filter("0101");
      assertEquals(1, directory.adapter.getCount());
      assertEquals("bo@chat", directory.adapter.getItem(0).getJid());
      // Cy Moss has no number, so matching his name alone lists no row in the directory.
      directory.filter("moss");
      assertEquals(0, directory.adapter.getCount());
   }

   @Test
   public void buddySearchMatchesNameOrEmailAndLeavesOutOneself() {
      BuddySearchAdapter search = new BuddySearchAdapter(RuntimeEnvironment.getApplication());
      List<IMAddrBookItem> all = new ArrayList<>();
      for (String jid : new String[] {"ann@chat", "bo@chat", "cy@chat"}) {
         all.add(IMAddrBookItem.h(messenger.getBuddyWithJID(jid)));
      }
      search.allBuddies = all;
      // All three e-mails contain "example", but only two rows come back because Ann, the
      // signed-in user, is left out; the rows keep the order of allBuddies.
      search.searchKey = "example";
      search.notifyDataSetChanged();
      assertEquals(2, search.getCount());
      assertEquals("bo@chat", search.getItem(0).getJid());
      assertEquals("cy@chat", search.getItem(1).getJid());
   }

   /** On the PBX keypad, typed text lists the company directory's people (pbx.json) whose name or number matches, chat contacts or not; a tapped row dials. */
   @Test
   public void typedTextFindsContactsAndATappedRowDials() {
      // Page 0 of the PBX pager, opened for the demo account, is the keypad page.
      PbxMainFragment keypad = (PbxMainFragment) PhonePages.pbxTabs("demo@example.com").pagerAdapter.getItem(0);
      PTApp.getInstance().getZoomMessenger().addBuddyByEmail("ann.ross@example.com"); // a colleague added in chat (no number there) is still listed
      keypad.numberInput.setText("moss");
      assertEquals(android.view.View.GONE, keypad.directoryList.getVisibility());
      keypad.numberInput.setText("ann");
      // Matching rows appear only once the main looper has run, so the filtered result is
      // delivered through the queue rather than at once.
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertEquals(android.view.View.VISIBLE, keypad.directoryList.getVisibility());
      // Checks at most the first three positions for one that holds an item, skipping positions
      // that return null; if all three are null, position 3 is the one clicked.
      int row = 0;
      while (row < 3 && keypad.directoryList.getItemAtPosition(row) == null) {
         row++;
      }
      keypad.directoryList.getListView().performItemClick(null, row, row);
      String callId = app.im.util.SipCallManager.getInstance().getCurrentCallId();
      assertEquals("+14155550123", com.belrozo.videobox.sip.server.ISIPCallAPI.getInstance().getCallItemByCallID(callId).getPeerNumber());
      // A dial that succeeds also clears the typed text.
      assertEquals("", keypad.numberInput.getText().toString());
      // This test places a call and opens an account, but the @After method resets only the
      // messenger, so the SIP API and the account server are reset here.
      com.belrozo.videobox.sip.server.ISIPCallAPI.getInstance().reset();
      com.belrozo.videobox.ptapp.AccountServer.reset();
   }
}
