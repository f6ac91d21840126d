package app.meeting.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belrozo.videobox.confapp.meeting.PItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulePopupTest {

   @Test
   public void listsRulesTicksMetOnesAndNamesTheUnmet() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      TextView passcode = new TextView(activity);
      activity.setContentView(passcode);
      RulePopup popup = new RulePopup(activity, "{\"must\":{\"header\":\"Must\",\"rules\":["
            + "{\"index\":\"1\",\"text\":\"6 characters or more\"},{\"index\":\"2\",\"text\":\"a number\"}]},"
            + "\"mustNot\":{\"header\":\"Must not\",\"rules\":[{\"index\":\"3\",\"text\":\"only one digit repeated\"}]}}");
      popup.show(passcode);
      assertTrue(popup.popupWindow.isShowing());
      // headers and rules: Must, 2 rules, Must not, 1 rule
      assertEquals(5, popup.adapter.getItemCount());
      assertEquals(3, popup.ruleCount);

      popup.updateRule("2", "true");
      assertTrue(((PItem) popup.adapter.items.get(2).data).isCorrect());
      assertFalse(((PItem) popup.adapter.items.get(1).data).isCorrect());
      assertEquals("6 characters or more, only one digit repeated", popup.rules.getUnmetRules().toString());

      popup.dismissPopup();
      assertFalse(popup.popupWindow.isShowing());
   }
}
