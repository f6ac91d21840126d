/*
 * Sets up an accepted, end-to-end encrypted incoming call in the SIP API, opens the audio call
 * screen and taps its security indicator. Picking the first menu row must open the verify sheet
 * carrying the call's security code and close the popup.
 */
package app.ui.quicksearch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.sip.server.ISIPCallAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.im.util.SipCallManager;
import app.sip.emergency.AudioHostActivity;

/** The call screen's security indicator opens its anchored menu; a tapped row is reported (on an encrypted call, verify opens the sheet with the call's security code), then the menu closes. */
@RunWith(RobolectricTestRunner.class)
public class MenuPopupTest {

   @After
   public void clear() {
      // Clears the call kept by the shared SIP API, so no later test starts with this call.
      ISIPCallAPI.getInstance().reset();
   }

   @Test
   public void pickReportsTheEntryThenCloses() {
      ISIPCallAPI api = ISIPCallAPI.getInstance();
      // Resets first as well, so no call from an earlier test is present.
      api.reset();
      String callId = api.raiseIncomingCall("+15550100", "Ann", false);
      SipCallManager.getInstance().acceptCall(callId);
      // The encrypted state makes verify the first row of the menu.
      api.establishE2ee(callId);
      AudioHostActivity activity = Robolectric.buildActivity(AudioHostActivity.class).setup().get();

      activity.callIndicator.performClick();
      MenuPopup popup = activity.callIndicator.g;
      assertTrue(popup.popupWindow.isShowing());
      // Position 0 is the first row; no row view is passed.
      popup.menuListView.performItemClick(null, 0, 0);

      androidx.fragment.app.Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("PbxE2EEVerifySecurityCodeDialog");
      // The sheet is found by its tag and must hold the same code the API reports for the call.
      assertEquals(api.getCallItemByCallID(callId).getE2eeInfo().getSecurityCode(), sheet.requireArguments().getString("ARGS_SECURITY_CODE"));
      assertFalse(popup.popupWindow.isShowing());
   }
}
