/*
 * Checks the Phone page's call-history menu. A finished call to +15550177 is logged in the shared
 * call API before the page opens; then pick long-presses its row and taps one menu entry. The
 * first entry must redial and start the in-call screen, and the last must empty both the API's log
 * and the page's list. tearDown resets the singleton API and the account store so the next test
 * starts with neither calls nor a signed-in user.
 */
package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.sip.PhoneCallsListview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.tools.Views;

/** A call's menu on the phone page calls the number back or deletes the call from the history. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallMenuTest {
   private final ISIPCallAPI api = ISIPCallAPI.getInstance();

   @After
   public void tearDown() {
      api.reset();
      AccountServer.reset();
   }

   /** Long press on the call's row, then the menu's entry at index (a negative index counts from the end). */
   private static void pick(PhoneCallsListview calls, int index) {
      calls.getOnItemLongClickListener().onItemLongClick(calls, null, 0, 0);
      Dialog dialog = ShadowDialog.getLatestDialog();
      assertTrue(dialog.isShowing());
      ListView menu = Views.findList(dialog.getWindow().getDecorView());
      // A negative index counts back from the menu's size: with 4 entries, -1 gives 3, the last
      // one.
      int at = index < 0 ? menu.getCount() + index : index;
      menu.performItemClick(null, at, at);
   }


   @Test
   public void callMenuCallsBackAndDeletes() {
      api.reset();
      // Dialling and hanging up before the page opens leaves one logged call, the row 0 that pick
      // long-presses.
      api.hangupCall(api.callPeer("+15550177", null));
      SipIncomeController page = PhonePages.phonePage();
      PhoneCallsListview calls = (PhoneCallsListview) page.primaryList.listView;

      pick(calls, 0);
      assertEquals(1, api.getCallCount());
      assertEquals("+15550177", api.getCallItemByCallID(api.currentCallId).getPeerNumber());
      Intent inCall = Shadows.shadowOf(page.requireActivity()).getNextStartedActivity();
      assertEquals(AudioHostActivity.class.getName(), inCall.getComponent().getClassName());

      pick(calls, -1);
      assertTrue(api.getCallLog().isEmpty());
      assertTrue(page.primaryList.calls.isEmpty());
   }
}
