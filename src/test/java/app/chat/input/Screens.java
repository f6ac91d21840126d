package app.chat.input;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.AppContext2;
import app.camera2.ConfActivity3;
import app.camera2.FreshStandIns;
import app.chat.ui2.ChatUiFixture;

/** The ways in that this part's tests share: who is signed in, the home screen's tabs, a screen in its own activity. */
final class Screens {
   private Screens() {
   }

   /** Ann signed up and signed in (the chat signs in with the account); no home screen yet. */
   static void signInAnn() {
      signOut();
      FreshStandIns.signIn("ann@example.org");
   }

   /** Ann signed in, then the home screen as the launcher opens it (the engine started). */
   static ConfActivity3 homeOfAnn() {
      signInAnn();
      app.camera2.CallActivity.startEngine(RuntimeEnvironment.getApplication());
      return Robolectric.buildActivity(ConfActivity3.class).setup().get();
   }

   static void signOut() {
      AccountServer.reset();
      ZoomMessenger.reset();
   }

   /** Me signed in to chat, with Ann as a contact. */
   static ZoomMessenger chatOfMe() {
      return ChatUiFixture.signIn("Ann");
   }

   /** The home screen's tab of that name, selected. */
   static <T> T tab(ConfActivity3 home, String name, Class<T> cls) {
      assertTrue(home.imView.setSelectedTab(name));
      ShadowLooper.idleMainLooper();
      return cls.cast(home.imView.getCurrentFragment());
   }

   /** The Settings tab's row of that label, tapped: the screen it opens. */
   static SimpleActivity openSetting(ConfActivity3 home, int label) {
      SettingsFragment settings = tab(home, IMView.TAB_SETTINGS, SettingsFragment.class);
      int pos = ((ArrayAdapter<String>) settings.settingsList.getAdapter()).getPosition(home.getString(label));
      settings.settingsList.performItemClick(null, pos, 0);
      Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
      return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
   }

   /** The home screen's Contacts tab, for the account of that e-mail (chat sign-in as it is). */
   static AddrBookFragment contactsTab(String email) {
      AccountServer.reset();
      FreshStandIns.signIn(email);
      return tab(Robolectric.buildActivity(ConfActivity3.class).setup().get(), IMView.TAB_CONTACTS, AddrBookFragment.class);
   }

   /** The contact's row in the Contacts tab's list (a letter header stands before each letter's contacts); -1 when not listed. */
   static int contactRow(AddrBookFragment book, String jid) {
      for (int i = 0; i < book.contactList.getListView().getCount(); i++) {
         Object item = book.contactList.getItemAtPosition(i);
         if (item instanceof com.belrozo.videobox.view.IMAddrBookItem && jid.equals(((com.belrozo.videobox.view.IMAddrBookItem) item).getJid())) {
            return i;
         }
      }
      return -1;
   }

   /** The address typed in the Contacts tab, Add tapped, then the add-contact sheet's Send: the sheet, if it is still open. */
   static app.chat.ui.AddContactSheet addContact(AddrBookFragment book, String email) {
      book.emailEdit.setText(email);
      book.getView().findViewById(com.brivivel.zoom.R.id.btnAddContact).performClick();
      androidx.fragment.app.Fragment sheet = book.getChildFragmentManager().findFragmentByTag("IMAddToZoomContactBottomSheet");
      sheet.getView().findViewById(com.brivivel.zoom.R.id.btnSend).performClick();
      ShadowLooper.idleMainLooper();
      return (app.chat.ui.AddContactSheet) book.getChildFragmentManager().findFragmentByTag("IMAddToZoomContactBottomSheet");
   }

   /** A tap on the contact's row of the Contacts tab: the chat screen it opens. */
   static org.robolectric.android.controller.ActivityController<SimpleActivity> chatFromContacts(AddrBookFragment book, String jid) {
      ShadowLooper.idleMainLooper();
      book.contactList.getListView().performItemClick(null, contactRow(book, jid), 0);
      return Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(book.getActivity()).getNextStartedActivity()).setup();
   }

   /** Contacts > New group named name with those contacts, created: the group's chat screen it opens. */
   static SimpleActivity newGroup(AddrBookFragment book, String name, String... jids) {
      book.getView().findViewById(com.brivivel.zoom.R.id.btnNewGroup).performClick();
      SimpleActivity make = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(book.getActivity()).getNextStartedActivity()).setup().get();
      MakeGroupFragment f = (MakeGroupFragment) make.getContentFragment();
      f.inputView.setText(name);
      for (String jid : jids) {
         f.membersList.setItemChecked(f.jids.indexOf(jid), true);
      }
      f.createButton.performClick();
      ShadowLooper.idleMainLooper();
      return Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(make).getNextStartedActivity()).setup().get();
   }

   /** The Settings tab's row of that label, on the home screen of whoever is signed in. */
   static SimpleActivity openSetting(int label) {
      return openSetting(Robolectric.buildActivity(ConfActivity3.class).setup().get(), label);
   }

   /** The screen of that class in its own activity, as SimpleActivity.show opens it. */
   static SimpleActivity open(Class<?> fragment, Bundle args) {
      return ChatUiFixture.open(fragment, args);
   }

   /** The meeting client started as the app starts it, and me in the meeting of that number. */
   static void inMeeting(long number, String topic, String me) {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0).start();
      ConfMgr.getInstance().joinMeeting(number, topic, me, true);
   }

   /** A webinar of that number that I host. */
   static void inWebinar(long number) {
      inMeeting(number, "Webinar", "Host");
      ConfMgr.getInstance().getConfContext().values.put("webinar", true);
   }

   /** The meeting screen that the screen opened, its title bar tapped: the meeting info sheet, whose topic is the title bar's. */
   static android.view.View meetingInfo(android.app.Activity opener) {
      androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class,
            Shadows.shadowOf(opener).getNextStartedActivity()).setup().get();
      screen.findViewById(com.brivivel.zoom.R.id.topBar).performClick();
      android.view.View sheet = ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
            .findFragmentByTag("InMeetingInfoBottomSheet")).requireView();
      org.junit.Assert.assertEquals(((android.widget.TextView) screen.findViewById(com.brivivel.zoom.R.id.txtTopic)).getText().toString(),
            text(sheet, com.brivivel.zoom.R.id.txtMeetingTtitle));
      return sheet;
   }

   static String text(android.view.View parent, int id) {
      return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
   }

   /** The screen of that class opened in its own activity, as SimpleActivity.show opens it. */
   static <T> T content(Class<T> fragment, Bundle args) {
      return fragment.cast(open(fragment, args).getContentFragment());
   }
}
