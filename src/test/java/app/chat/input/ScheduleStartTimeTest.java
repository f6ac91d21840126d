package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The schedule screen's start time: picked in the time picker; Cancel keeps the old time. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleStartTimeTest {

   @Test
   public void pickedTimeBecomesTheStartAndCancelKeepsIt() {
      AccountServer.getInstance().signUp("starttime@example.com", "secret123");
      AccountServer.getInstance().signIn("starttime@example.com", "secret123");
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), DialogHost.class.getName(), null);
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      DialogHost host = (DialogHost) activity.getSupportFragmentManager().findFragmentByTag("content");

      host.startTimeText.performClick();
      TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
      picker.updateTime(9, 30);
      picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      assertNull(host.timeDialog);
      assertTrue(host.startTimeText.getText().toString().endsWith("09:30"));
      long picked = host.startTime;

      host.startTimeText.performClick();
      picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
      picker.updateTime(17, 45);
      picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(host.timeDialog);
      assertNull(host.dialog);
      assertEquals(picked, host.startTime);
   }
}
