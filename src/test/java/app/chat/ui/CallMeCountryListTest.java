/*
 * Joins a meeting, stores two callable countries in the conference context, and opens
 * CallMyPhoneFragment in a SimpleActivity. It taps the second country and places a call to a
 * number through it. The try/finally leaves the conference even when an assertion fails.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;

import app.chat.input.CallMyPhoneFragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.chat.ui2.ChatUiFixture;

/** The countries the meeting may call; a tap picks one, and the call goes to its code. */
@RunWith(RobolectricTestRunner.class)
public class CallMeCountryListTest {

   @Test
   public void pickedCountryPrefixesTheNumber() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
      try {
         pickAndCall();
      } finally {
         ConfMgr.getInstance().leaveConference();
      }
   }

   private void pickAndCall() {
      // Each UserPhoneInfo pairs a country id with its dialling code, here US with 1 and GB with
      // 44.
      ConfMgr.getInstance().getConfContext().values.put("allowCallMeUserPhoneInfos",
            new MeetingInfoProtos.UserPhoneInfoList(Arrays.asList(
                  new MeetingInfoProtos.UserPhoneInfo("US", "1", ""),
                  new MeetingInfoProtos.UserPhoneInfo("GB", "44", ""))));
      SimpleActivity activity = ChatUiFixture.open(CallMyPhoneFragment.class, null);
      CallMyPhoneFragment page = (CallMyPhoneFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
      RegionListAdapter adapter = (RegionListAdapter) page.countryList.getAdapter();
      assertEquals(2, adapter.getItemCount());

      page.countryList.measure(0, 0);
      // Measure and layout create the two rows as children, so getChildAt(1) is the GB row.
      page.countryList.layout(0, 0, 500, 500);
      page.countryList.getChildAt(1).performClick();
      assertEquals("44", page.selectedCountry.countryCode);
      assertTrue(adapter.items.get(1).isSelect());
      // The selection is exclusive: picking GB clears US.
      assertFalse(adapter.items.get(0).isSelect());

      EditText number = (EditText) ((LinearLayout) page.getView()).getChildAt(0);
      number.setText("2071234567");
      assertTrue(page.callMe());
      // The call-out number is "+", then the selected code, then the typed digits: "+" + "44" +
      // "2071234567".
      assertEquals("+442071234567", ConfMgr.getInstance().getConfStatusObj().values.get("callOutNumber"));
      // the screen closes once the call started (the posted DismissRunnable2)
      assertFalse(activity.isFinishing());
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertTrue(activity.isFinishing());
   }
}
