package app.meeting.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.PItem;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.view.ZMMeetingSecurityOptionLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.input.DialogHost;

/** On the schedule screen the passcode field lists the account's passcode rules and ticks the ones met. */
@RunWith(RobolectricTestRunner.class)
public class RulePopupTest {

   @After
   public void reset() {
      AccountServer.reset();
   }

   @Test
   public void passcodeFieldListsRulesTicksMetOnesAndNamesTheUnmet() {
      AccountServer.reset();
      AccountServer.getInstance().signUp("rules@example.com", "secret123");
      AccountServer.getInstance().signIn("rules@example.com", "secret123");
      // the account's rules are those of the meeting service's data: 6 or more characters, a number, not one digit repeated
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), DialogHost.class.getName(), null);
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      DialogHost host = (DialogHost) activity.getSupportFragmentManager().findFragmentByTag("content");
      ZMMeetingSecurityOptionLayout security = host.optionLayout.securityLayout;
      if (!security.e.isChecked()) {
         security.f.performClick(); // passcode on: its field shows
      }
      security.passcodeEdit.setText("ab1");
      assertTrue(security.passcodeEdit.requestFocus());

      RulePopup popup = security.h;
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // a layout pass with the field in view
      assertTrue(popup.popupWindow.isShowing());
      // headers and rules: Must, 2 rules, Must not, 1 rule
      assertEquals(5, popup.adapter.getItemCount());
      assertEquals(3, popup.ruleCount);
      assertTrue(((PItem) popup.adapter.items.get(2).data).isCorrect());
      assertFalse(((PItem) popup.adapter.items.get(1).data).isCorrect());
      assertEquals("Have 6 or more characters", popup.rules.getUnmetRules().toString());

      security.passcodeEdit.setText("111111");
      assertEquals("Be one digit repeated", popup.rules.getUnmetRules().toString());
   }
}
