/*
 * Shows a SecurityCodeSheet with a twelve-digit code argument and checks how the digits are spread
 * over its eight code views.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone call's security code is shown in groups of five over the eight boxes. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCodeSheetTest {

   @Test
   public void codeIsSplitIntoGroupsOfFive() {
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      SecurityCodeSheet sheet = new SecurityCodeSheet();
      Bundle args = new Bundle();
      args.putString("ARGS_SECURITY_CODE", "123456789012");
      sheet.setArguments(args);
      sheet.showNow(activity.getSupportFragmentManager(), "PbxE2EEVerifySecurityCodeDialog");

      assertEquals(8, sheet.codeViews.size());
      assertEquals("12345", sheet.codeViews.get(0).getText().toString());
      assertEquals("67890", sheet.codeViews.get(1).getText().toString());
      // Twelve digits split as 12345, 67890 and 12: two full groups of five and a short third
      // group, with the remaining five views set to empty text.
      assertEquals("12", sheet.codeViews.get(2).getText().toString());
      assertEquals("", sheet.codeViews.get(3).getText().toString());
      assertEquals("", sheet.codeViews.get(7).getText().toString());
   }
}
