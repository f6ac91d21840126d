package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMActivity;

/** CU-02: the security code sheet shows the meeting's code five characters a box and its age; Back goes to the meeting info sheet (CU-01). */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeSheetTest {
   @After
   public void fresh() {
      ConfMgr.getInstance().values.remove("e2EMeetingSecurityCode");
      ConfMgr.getInstance().values.remove("e2EMeetingSecurityCodePassedSeconds");
   }

   @Test
   public void codeInBoxesAndBackToInfo() {
      ConfMgr.getInstance().values.put("e2EMeetingSecurityCode", "1111122222333334444455555666667777788888");
      ConfMgr.getInstance().values.put("e2EMeetingSecurityCodePassedSeconds", 150);
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      FragmentManager fm = activity.getSupportFragmentManager();
      VerifyCodeSheet.show2(fm);
      VerifyCodeSheet sheet = (VerifyCodeSheet) fm.findFragmentByTag("InMeetingVerifyCodeSheet");
      assertEquals("11111", sheet.codeViews.get(0).getText().toString());
      assertEquals("88888", sheet.codeViews.get(7).getText().toString());
      assertEquals("Updated 2 minutes ago", sheet.timeView.getText().toString());

      sheet.backButton.performClick();
      ShadowLooper.idleMainLooper();
      assertNull(fm.findFragmentByTag("InMeetingVerifyCodeSheet"));
      assertNotNull(fm.findFragmentByTag("InMeetingInfoBottomSheet"));
   }
}
