/*
 * Drives an answered call through the in-call screen's More menu into the carrier dialog and
 * checks how it validates the number: a two-digit entry keeps the dialog open and stores nothing,
 * while a full number is stored for the call, removes the call from the API and finishes the
 * screen.
 */
package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Moving a call to the carrier from the in-call screen's actions menu. */
@RunWith(RobolectricTestRunner.class)
public class CallToCarrierFragmentTest {
   private final ISIPCallAPI api = ISIPCallAPI.getInstance();

   @After
   public void reset() {
      api.reset();
   }

   @Test
   public void callMovesToTheTypedNumber() {
      String callId = api.callPeer("+15550100", "Ann");
      api.remoteAnswer(callId);
      AudioHostActivity screen = Robolectric.buildActivity(AudioHostActivity.class).setup().get();
      PhonePages.tap(screen, AudioHostActivity.ACTION_MORE);
      // The menu entry is picked by its position, 3, with no row view, and the dialog fragment can
      // only be found after the main looper has run.
      screen.moreMenu.listener.onContextMenuClick(null, 3);
      ShadowLooper.idleMainLooper();
      CallToCarrierFragment carrier = (CallToCarrierFragment) screen.getSupportFragmentManager()
            .findFragmentByTag(CallToCarrierFragment.class.getName());

      // The test types into numberField, so that field has to be the dialog's own edit box, or the
      // text would never reach the positive button's handler.
      assertSame(carrier.numberField, carrier.mDialog.findViewById(R.id.editNumber));
      // a number that is not one leaves the dialog open for another try
      carrier.numberField.setText("12");
      // The looper is idled before the check, so a dismiss posted to the queue would already have
      // happened and the dialog would no longer be showing.
      carrier.mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(carrier.mDialog.isShowing());
      assertNull(api.carrierCalls.get(callId));

      carrier.numberField.setText("+14155550199");
      // No idling is needed after this click, because the carrier number, the ended call and the
      // finishing screen are already in place when the click returns.
      carrier.mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      assertEquals("+14155550199", api.carrierCalls.get(callId));
      assertNull(api.getCallItemByCallID(callId));
      assertTrue(screen.isFinishing());
   }
}
