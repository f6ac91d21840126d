package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.widget.ZMAlertDialog;
import app.tools.Views;

/** CI-59: a snooze choice sets the end time that many minutes ahead and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
   @After
   public void reset() {
      Screens.signOut();
   }

   @Test
   public void snoozeForTwoHours() {
      NotificationHelper f = (NotificationHelper) Screens.openSetting(Screens.homeOfAnn(), com.brivivel.zoom.R.string.zm_lbl_settings_notifications).getContentFragment();
      f.snoozeView.performClick();
      ShadowLooper.idleMainLooper(); // the options list is laid out (its rows have no check mark)
      ZMAlertDialog dialog = (ZMAlertDialog) f.activeDialog;
      ListView list = Views.findList(dialog.getWindow().getDecorView());
      long before = CmmTime.getMMNow();
      list.performItemClick(null, 2, 0);
      ShadowLooper.idleMainLooper();
      long end = PTApp.getInstance().getNotificationSettingMgr().getSnoozeEndTime();
      assertTrue(end >= before + 120 * 60_000L && end <= CmmTime.getMMNow() + 120 * 60_000L);
      assertNull(f.activeDialog);
      assertTrue(f.snoozeView.getText().toString().startsWith("Snoozed until"));
   }

   @Test
   public void dndEndTimeIsPickedOnlyWhileDndIsOn() {
      ZoomMessenger.reset();
      NotificationHelper f = Screens.content(NotificationHelper.class, null);
      f.dndView.performClick();
      assertNull(f.timePicker);
      f.dndCheck.performClick();
      f.dndView.performClick();
      android.app.TimePickerDialog picker = (android.app.TimePickerDialog) f.timePicker;
      picker.updateTime(18, 30);
      picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      java.util.Calendar end = PTApp.getInstance().getNotificationSettingMgr().getDndSettings().getEnd();
      assertEquals(18, end.get(java.util.Calendar.HOUR_OF_DAY));
      assertEquals(30, end.get(java.util.Calendar.MINUTE));
      assertNull(f.timePicker);
      assertEquals(f.getString(com.brivivel.zoom.R.string.zm_lbl_dnd_until,
            android.text.format.DateFormat.getTimeFormat(f.getActivity()).format(end.getTime())), f.dndView.getText().toString());
   }

   @Test
   public void whileSnoozedTheOptionsTurnSnoozeOff() {
      ZoomMessenger.reset();
      long now = CmmTime.getMMNow();
      PTApp.getInstance().getNotificationSettingMgr().applySnoozeSettings(60, now, now + 60 * 60_000L);
      NotificationHelper f = Screens.content(NotificationHelper.class, null);
      f.snoozeView.performClick();
      ListView list = Views.findList(((ZMAlertDialog) f.activeDialog).getWindow().getDecorView());
      assertEquals(7, list.getAdapter().getCount());
      list.performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();
      assertEquals(0, PTApp.getInstance().getNotificationSettingMgr().getSnoozeEndTime());
      assertEquals(f.getString(com.brivivel.zoom.R.string.zm_lbl_snooze_notifications), f.snoozeView.getText().toString());
   }
}
