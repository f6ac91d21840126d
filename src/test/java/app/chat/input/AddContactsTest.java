/*
 * Drives the Chats tab of ConfActivity3 through its "Add contacts" dialog in two flows. The first
 * opens AddBuddySearchFragment, has one's own address refused, then sends a request to another
 * address and checks that buddy becomes pending. The second installs a fake contacts provider,
 * answers the READ_CONTACTS request first with a refusal and then with a grant, and invites the
 * listed device contacts, checking the data of each started intent. After each test the user is
 * signed out and the contacts cache cleared, so neither the account nor device contacts carry
 * over.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;
import app.chat.ui.LocalContactItemView;
import app.tools.Views;

/** With no contact yet the Chats tab offers "Add contacts"; by e-mail sends the request (not to oneself); from phone contacts invites by text message or e-mail. */
@RunWith(RobolectricTestRunner.class)
public class AddContactsTest {
   @After
   public void reset() {
      Screens.signOut();
      com.belrozo.videobox.ptapp.ABContactsCache.getInstance().reset(); // no device contacts for the next test
   }

   @Test
   public void addContactByEmailFromTheChatsTabSendsTheRequest() {
      // Signing out first makes the sign-in below start from no account, whatever an earlier test
      // left behind.
      Screens.signOut();
      app.camera2.FreshStandIns.signIn("demo@example.com"); // a new account: the phone directory's people are no contacts
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // The preference is saved before ConfActivity3 is built, since the Chats tab is created
      // during its setup() below.
      PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName("fte_chats_list_fte"), true);
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      ChatsListContext chats = Screens.tab(home, IMView.TAB_CHATS, ChatsListContext.class);

      ListView options = addContactsOptions(chats);
      // The dialog offers two options: position 0, used here, adds by e-mail; position 1, used in
      // the other test, reads phone contacts.
      assertEquals(2, options.getAdapter().getCount());
      options.performItemClick(null, 0, 0);
      // Idling the main looper runs the work the click posted, after which its started activity
      // can be read.
      ShadowLooper.idleMainLooper();
      Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
      // Robolectric records started intents without launching them, so the captured intent is
      // replayed into a new SimpleActivity by hand.
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      AddBuddySearchFragment f = (AddBuddySearchFragment) activity.getSupportFragmentManager().getFragments().get(0);

      // nothing typed yet: the idle state (no "sent" panel, no spinner); one's own address is refused
      assertEquals(View.GONE, f.sentPanel.getVisibility());
      assertEquals(View.GONE, f.progressBar.getVisibility());
      f.emailInput.setText("demo@example.com");
      f.actionPanel.performClick();
      // Entering the signed-in account's own address yields the "can not add self" error text
      // instead of sending a request.
      assertEquals(home.getString(R.string.zm_mm_lbl_can_not_add_self_48295), f.errorText.getText().toString());
      // The lookup below uses the lowercase form of this mixed-case address, so the request must
      // be stored under the address lowercased.
      f.emailInput.setText("Cy@Example.org");
      f.actionPanel.performClick();
      ShadowLooper.idleMainLooper();
      // Two past SEARCH_IDLE is the state after a sent request, matching the sent panel now being
      // visible.
      assertEquals(AddBuddySearchFragment.SEARCH_IDLE + 2, f.state);
      assertEquals(View.VISIBLE, f.sentPanel.getVisibility());
      // The first JID found for the address must be a pending buddy, which shows the request went
      // out.
      assertTrue(messenger.getBuddyWithJID(messenger.getBuddyJIDsForEmail("cy@example.org").get(0)).isPending());
   }

   /** The Chats tab's "Add contacts" options. */
   private static ListView addContactsOptions(ChatsListContext chats) {
      // The button opens a dialog; the list found in that dialog's window holds the options.
      chats.inflatedView.findViewById(R.id.btn_add_contacts).performClick();
      return Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
   }

   /** "From phone contacts" asks to read the contacts (refused: no list), then lists the device's address book by name: one number is invited by text message at once, of two the one picked, an e-mail address by mail. */
   @Test
   public void phoneContactsAreInvitedByTextMessage() {
      // Registers DeviceContacts under the contacts authority, so the app's contact queries reach
      // this provider.
      Robolectric.buildContentProvider(DeviceContacts.class).create(android.provider.ContactsContract.AUTHORITY);
      Screens.signInAnn();
      PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName("fte_chats_list_fte"), true);
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      ChatsListContext chats = Screens.tab(home, IMView.TAB_CHATS, ChatsListContext.class);
      // The same option is chosen twice, denied on the first pass and granted on the second; only
      // the granted pass may show a new dialog.
      for (int answer : new int[] {android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_GRANTED}) {
         addContactsOptions(chats).performItemClick(null, 1, 1);
         // The number of shown dialogs is taken before the reply so the check below can tell
         // whether one more appeared.
         int shown = ShadowDialog.getShownDialogs().size();
         // The permissions of the latest request are reused as the names in the faked system
         // reply, delivered as the result for the activity Robolectric recorded for that request.
         String[] asked = Shadows.shadowOf(home).getLastRequestedPermission().requestedPermissions;
         assertEquals(android.Manifest.permission.READ_CONTACTS, asked[0]);
         if (answer == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Granting on the shadow application makes later permission checks pass, in step with
            // the granted answer sent below.
            Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
         }
         // the system's answer, as it comes back to the asking screen
         Shadows.shadowOf(home).receiveResult(Shadows.shadowOf(home).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
               new Intent().putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                     .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {answer}));
         ShadowLooper.idleMainLooper();
         // A higher dialog count than before the reply means the phone contacts list opened; after
         // a denial it must not.
         assertEquals(answer == android.content.pm.PackageManager.PERMISSION_GRANTED, ShadowDialog.getShownDialogs().size() > shown);
      }

      ListView phone = Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
      // Four provider rows give three entries, sorted Dan, Eve, Fay: Eve's two numbers share one
      // entry and Fay comes from the e-mail query.
      assertEquals(3, phone.getAdapter().getCount());
      LocalContactItemView dan = (LocalContactItemView) phone.getAdapter().getView(0, null, phone);
      assertEquals("Dan", dan.screenNameView.getText().toString());
      dan.inviteButton.performClick();
      // Dan has one number, so his invite starts an smsto intent at once without a chooser.
      assertEquals("smsto:+1 555 0100", Shadows.shadowOf(home).getNextStartedActivity().getDataString());
      ((LocalContactItemView) phone.getAdapter().getView(1, null, phone)).inviteButton.performClick();
      ShadowLooper.idleMainLooper();
      // Eve's entry has two numbers, so a chooser lists them; position 1 picks +1 555 0102, her
      // second number in provider order.
      Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
      assertEquals("smsto:+1 555 0102", Shadows.shadowOf(home).getNextStartedActivity().getDataString());
      ((LocalContactItemView) phone.getAdapter().getView(2, null, phone)).inviteButton.performClick();
      // Fay has only an e-mail address, so her invite starts a mailto intent.
      assertEquals("mailto:fay@example.org", Shadows.shadowOf(home).getNextStartedActivity().getDataString());
   }

   /** The device's contacts provider: Eve with two numbers, Dan with one, Fay with an e-mail address. */
   public static class DeviceContacts extends android.content.ContentProvider {
      @Override
      public boolean onCreate() {
         // Returning true reports the provider ready; it keeps no state to set up.
         return true;
      }

      @Override
      public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
         // Column names come from the caller's projection, and each row fills them in order with a
         // display name, then a phone number or an e-mail address.
         android.database.MatrixCursor rows = new android.database.MatrixCursor(columns);
         // The e-mail URI gets Fay alone; any other URI, the phone query included, gets the three
         // phone rows.
         if (uri.equals(android.provider.ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
            rows.addRow(new Object[] {"Fay", "fay@example.org"});
            return rows;
         }
         // Eve's two rows are not adjacent, yet she appears once in the list, so grouping by name
         // does not depend on row order.
         rows.addRow(new Object[] {"Eve", "+1 555 0101"});
         rows.addRow(new Object[] {"Dan", "+1 555 0100"});
         rows.addRow(new Object[] {"Eve", "+1 555 0102"});
         return rows;
      }

      /**
       * getType and the write methods do nothing: the test only ever queries.
       */
      @Override
      public String getType(android.net.Uri uri) {
         return null;
      }

      @Override
      public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
         return null;
      }

      @Override
      public int delete(android.net.Uri uri, String selection, String[] args) {
         return 0;
      }

      @Override
      public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
         return 0;
      }
   }
}
