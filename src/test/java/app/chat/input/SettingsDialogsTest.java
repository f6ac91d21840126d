/*
 * Exercises settings screens and dialogs on Ann's home screen, which is built fresh before each
 * test through Screens.homeOfAnn. Most tests open a Settings row with Screens.openSetting and act
 * on the fragment that the opened activity holds. The dialog tests show a fragment on the home
 * screen or send it a message, then idle the main looper so the dialog exists. After each test the
 * data network is turned back on and everyone is signed out, so a test that switched the network
 * off cannot affect the next.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;
import us.zoom.androidlib.widget.ZMAlertDialog;

/** Notification keywords, contacts that always notify, personal note, open-source page, rate app, message with sign-out, join failed: update. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest {
   /**
    * Rebuilt before each test; openSetting and show both work on its fragment manager.
    */
   private ConfActivity3 home;

   @Before
   public void signIn() {
      home = Screens.homeOfAnn();
   }

   @After
   public void reset() {
      // The sign-out test turns the network off; restoring it here keeps that from leaking into
      // later tests even when the test fails partway.
      PTApp.getInstance().setDataNetworkAvailable(true);
      Screens.signOut();
   }

   private SimpleActivity openSetting(int label) {
      return Screens.openSetting(home, label);
   }

   /** Keywords are edited as one comma list; repeats differing in case count once. */
   @Test
   public void editedKeywordsAreAppliedAsAddedAndRemoved() {
      NotificationSettingMgr mgr = PTApp.getInstance().getNotificationSettingMgr();
      // Starts from two saved keywords, which the dialog shows joined by commas.
      mgr.applyKeyword(Arrays.asList("urgent", "lunch"), null);
      SimpleActivity activity = openSetting(R.string.zm_lbl_notification_keywords);
      AddKeywordsDialog f = (AddKeywordsDialog) activity.getSupportFragmentManager().getFragments().get(0);
      assertEquals("urgent,lunch", f.keywordsInput.getText().toString());

      // Release and release differ only in case and count once, keeping the first spelling; the
      // trailing comma adds no empty keyword, and lunch, left out, is removed.
      f.keywordsInput.setText("urgent,Release,release,");
      // The right-hand button applies the edited list and closes the screen.
      f.getView().findViewById(R.id.viewRight).performClick();

      assertEquals(Arrays.asList("urgent", "Release"), mgr.getKeywordSetting());
      assertTrue(activity.isFinishing());
   }

   @Test
   public void personalNoteIsSavedOnlyWhileConnected() {
      SimpleActivity activity = openSetting(R.string.zm_lbl_personal_note);
      CustomStatusDialog f = (CustomStatusDialog) activity.getSupportFragmentManager().getFragments().get(0);
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // With the connection down the save is refused with a toast and the screen stays open; once
      // it is up, the same click saves the note as my signature.
      messenger.setConnectionGood(false);
      f.mEdtCustomStatus.setText("At the booth");
      f.mBtnSave.performClick();
      assertFalse(activity.isFinishing());
      assertEquals(activity.getString(R.string.zm_msg_disconnected_try_again), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
      messenger.setConnectionGood(true);
      f.mBtnSave.performClick();
      assertEquals("At the booth", messenger.getMyself().getSignature());
      assertTrue(activity.isFinishing());
   }

   /** The page is the one the account's data names (a page bundled with the app), in the display language. */
   @Test
   public void openSourcePageLoadsInTheDisplayLanguage() {
      // The default locale is switched before the screen opens and set back to US in finally, so
      // the other tests run under US even when this one fails.
      java.util.Locale.setDefault(java.util.Locale.JAPAN);
      try {
         SimpleActivity activity = openSetting(R.string.zm_lbl_open_source);
         OpenSourceFragment f = (OpenSourceFragment) activity.getSupportFragmentManager().getFragments().get(0);
         // The loaded url is the bundled asset, with the lang parameter that the display language
         // gives.
         assertEquals("file:///android_asset/open_source.html?lang=4", Shadows.shadowOf(f.webView).getLastLoadedUrl());
      } finally {
         java.util.Locale.setDefault(java.util.Locale.US);
      }
   }

   @Test
   public void pickedContactsAlwaysNotify() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.addContact("bo@chat", "Bo", "bo@example.org");
      SimpleActivity activity = openSetting(R.string.zm_lbl_notify_contacts);
      NotifyContactsFragment f = (NotifyContactsFragment) activity.getSupportFragmentManager().getFragments().get(0);
      // Adding a contact starts ContactPicker2; its result is fed in below by calling
      // onActivityResult directly instead of running the picker.
      f.getView().findViewById(R.id.panelAddContact).performClick();
      Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
      assertEquals(app.camera2.ContactPicker2.class.getName(), picker.getComponent().getClassName());

      java.util.ArrayList<com.belrozo.videobox.view.IMAddrBookItem> picked = new java.util.ArrayList<>();
      // The list holds Bo's item built from his buddy, as the picker would return it under
      // selectedItems.
      picked.add(com.belrozo.videobox.view.IMAddrBookItem.h(messenger.getBuddyWithJID("bo@chat")));
      f.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("selectedItems", picked));
      // Bo's jid becomes the only contact that always notifies.
      assertEquals(java.util.Collections.singletonList("bo@chat"), PTApp.getInstance().getNotificationSettingMgr().getPersonSetting());
   }

   /**
    * Shows the dialog fragment on the home screen and idles the looper so that its dialog exists
    * before it is returned.
    */
   private ZMAlertDialog show(androidx.fragment.app.DialogFragment f) {
      f.show(home.getSupportFragmentManager(), "dlg");
      ShadowLooper.idleMainLooper();
      return (ZMAlertDialog) f.getDialog();
   }

   @Test
   public void rateAskedWhileAwayShowsOnReturn() {
      // The home screen is set up and then paused, standing for the app in the background.
      org.robolectric.android.controller.ActivityController<ConfActivity3> away = org.robolectric.Robolectric.buildActivity(ConfActivity3.class).setup().pause();
      app.broadcast.PtBroadcastReceiver.sendToPt(away.get(), new app.ipc.data.IpcData<>(7, null));
      ShadowLooper.idleMainLooper();
      // While paused the message shows no rate dialog; after resume the dialog is there, so the
      // request is held until the screen returns.
      assertNull(away.get().getSupportFragmentManager().findFragmentByTag(RateAppDialogFragment.class.getName()));
      away.resume();
      ShadowLooper.idleMainLooper();
      assertNotNull(away.get().getSupportFragmentManager().findFragmentByTag(RateAppDialogFragment.class.getName()));
   }

   @Test
   public void rateAndUpdateOpenTheStorePage() {
      // Sent to the resumed home screen, the same message shows the rate dialog at once.
      app.broadcast.PtBroadcastReceiver.sendToPt(home, new app.ipc.data.IpcData<>(7, null));
      ShadowLooper.idleMainLooper();
      ((ZMAlertDialog) ((RateAppDialogFragment) home.getSupportFragmentManager()
            .findFragmentByTag(RateAppDialogFragment.class.getName())).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      Intent rate = Shadows.shadowOf(home).getNextStartedActivity();
      // Rate opens the market details page for this package.
      assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());

      JoinFailedDialogFragment.show(home.getSupportFragmentManager());
      ShadowLooper.idleMainLooper();
      JoinFailedDialogFragment failed = (JoinFailedDialogFragment) home.getSupportFragmentManager()
            .findFragmentByTag(JoinFailedDialogFragment.class.getName());
      ((ZMAlertDialog) failed.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      // The join-failed dialog's positive button opens the same store page as rate.
      assertEquals(rate.getDataString(), Shadows.shadowOf(home).getNextStartedActivity().getDataString());
   }

   /** Its Sign out with the data network off offers Retry; once it is back, Retry signs out and opens the sign-in screen. */
   @Test
   public void signOutButtonSignsOutAndOpensLogin() {
      // The dialog's negative button is its Sign out.
      ZMAlertDialog dialog = show(LogoutDialogFragment.newInstance(R.string.zm_msg_disconnected_try_again, false));
      PTApp.getInstance().setDataNetworkAvailable(false);
      // With the network off, sign out leaves the account signed in and a new dialog offers Retry
      // on its positive button.
      dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(AccountServer.getInstance().isSignedIn());
      PTApp.getInstance().setDataNetworkAvailable(true);
      ((ZMAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertFalse(AccountServer.getInstance().isSignedIn());
      assertTrue(home.isFinishing());
      Intent login = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
      assertEquals(app.camera2.LoginActivity.class.getName(), login.getComponent().getClassName());
   }
}
