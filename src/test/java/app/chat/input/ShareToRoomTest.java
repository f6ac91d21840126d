/*
 * Follows sharing a screen to a room from the Chats tab's meeting bar. The test signs up and signs
 * in an account directly with the account server, opens the home screen, selects Chats and clicks
 * Share screen, then builds the started share activity by hand. Each entry is typed and sent with
 * the Share to room button, and the outcome is read from PTApp's presenting fields or from a
 * dialog found by its class-name tag. The @After hook resets the account server and messenger so
 * the signed-in account does not reach other tests.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.camera2.ConfActivity3;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The meeting bar's "Share screen", with no paired room, shares to a room by its meeting ID or its sharing code; the room's answer is told. */
@RunWith(RobolectricTestRunner.class)
public class ShareToRoomTest {
   @After
   public void reset() {
      AccountServer.reset();
      ZoomMessenger.reset();
   }

   @Test
   public void sharesByMeetingIdOrCode() {
      // The account is created and signed in directly, not through Screens, so no chat contacts
      // are seeded.
      AccountServer.getInstance().signUp("room@example.org", "secret123");
      AccountServer.getInstance().signIn("room@example.org", "secret123");
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      assertTrue(home.imView.setSelectedTab(IMView.TAB_CHATS));
      // The looper is idled one second ahead, not only for tasks already due, so delayed work on
      // the Chats tab has run before its meeting bar is used.
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      ChatsListContext chats = (ChatsListContext) home.imView.getCurrentFragment();
      chats.getView().findViewById(R.id.homeMeetingBar).findViewById(R.id.btnShareScreen).performClick();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
      SearchInputHandler share = (SearchInputHandler) activity.getSupportFragmentManager().getFragments().get(0);

      // Digits with spaces are taken as a meeting ID: the spaces are dropped, giving 123456789.
      share.searchInput.setText("123 456 789");
      share.getView().findViewById(R.id.btnShareToRoom).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(123456789L, PTApp.getInstance().presentingRoomNumber);

      // Letters with digits are taken as a sharing code, kept in upper case: ab12cd becomes
      // AB12CD.
      share.searchInput.setText("ab12cd");
      share.getView().findViewById(R.id.btnShareToRoom).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals("AB12CD", PTApp.getInstance().presentingRoomCode);

      // a code that no room has is told so; a room that takes no shares stops the presenting on OK
      share.searchInput.setText("zz99zz");
      share.getView().findViewById(R.id.btnShareToRoom).performClick();
      ShadowLooper.idleMainLooper();
      app.meeting.dialogs.StatusMessageDialog told = (app.meeting.dialogs.StatusMessageDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(app.meeting.dialogs.StatusMessageDialog.class.getName());
      assertEquals(activity.getString(R.string.zm_msg_enter_valid_sharing_key_meeting_id_52777),
            ((android.widget.TextView) told.getDialog().findViewById(R.id.txtMsg)).getText().toString());
      // This meeting ID names a room that takes no shares: presenting starts, and the OK of the
      // share-disabled dialog stops it.
      share.searchInput.setText("234 567 890");
      share.getView().findViewById(R.id.btnShareToRoom).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(PTApp.getInstance().presentingToRoom);
      androidx.fragment.app.DialogFragment off = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(app.meeting.dialog.ShareScreenDisabledDialog.class.getName());
      ((androidx.appcompat.app.AlertDialog) off.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(!PTApp.getInstance().presentingToRoom);
   }
}
