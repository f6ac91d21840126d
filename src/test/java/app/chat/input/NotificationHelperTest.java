/*
 * Robolectric tests of the NotificationHelper settings fragment: snoozing from its options list,
 * ending a snooze, picking the do-not-disturb end time, and resetting per-group mute exceptions.
 * Each test works on the fragment's views or on the dialogs it keeps in activeDialog and
 * timePicker. It then reads the result back from PTApp's notification settings manager. Two tests
 * reset ZoomMessenger and open the fragment directly with Screens.content. The others reach it
 * through the signed-in home's settings list. The @After step signs out.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.widget.ZMAlertDialog;
import app.tools.Views;

/** A snooze choice sets the end time that many minutes ahead and the screen shows it; the groups with their own setting are reset. */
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
      // The clock is sampled before the click and again inside the assertion, because the code
      // reads its own time somewhere in between. For 120 minutes the end must lie within 7,200,000
      // ms after each sample.
      long before = CmmTime.getMMNow();
      // Row index 2 is the option expected to set the end two hours ahead.
      list.performItemClick(null, 2, 0);
      ShadowLooper.idleMainLooper();
      long end = PTApp.getInstance().getNotificationSettingMgr().getSnoozeEndTime();
      assertTrue(end >= before + 120 * 60_000L && end <= CmmTime.getMMNow() + 120 * 60_000L);
      // Choosing an option also dismisses the dialog and clears activeDialog.
      assertNull(f.activeDialog);
      assertTrue(f.snoozeView.getText().toString().startsWith("Snoozed until"));
   }

   @Test
   public void dndEndTimeIsPickedOnlyWhileDndIsOn() {
      ZoomMessenger.reset();
      NotificationHelper f = Screens.content(NotificationHelper.class, null);
      f.dndView.performClick();
      // With do-not-disturb still off, tapping the end-time row must open no picker.
      assertNull(f.timePicker);
      // Ticking the checkbox first is what lets the next tap on dndView open the TimePickerDialog.
      f.dndCheck.performClick();
      f.dndView.performClick();
      android.app.TimePickerDialog picker = (android.app.TimePickerDialog) f.timePicker;
      // The picker is set to 18:30 before it is confirmed, and the stored end calendar must carry
      // exactly that hour and minute.
      picker.updateTime(18, 30);
      picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      java.util.Calendar end = PTApp.getInstance().getNotificationSettingMgr().getDndSettings().getEnd();
      assertEquals(18, end.get(java.util.Calendar.HOUR_OF_DAY));
      assertEquals(30, end.get(java.util.Calendar.MINUTE));
      assertNull(f.timePicker);
      // The expected label is formatted with the device's own time format, so the check holds for
      // 12- and 24-hour settings alike.
      assertEquals(f.getString(com.brivivel.zoom.R.string.zm_lbl_dnd_until,
            android.text.format.DateFormat.getTimeFormat(f.getActivity()).format(end.getTime())), f.dndView.getText().toString());
   }

   @Test
   public void whileSnoozedTheOptionsTurnSnoozeOff() {
      ZoomMessenger.reset();
      long now = CmmTime.getMMNow();
      // A 60-minute snooze is applied from now before the screen opens, so its options list comes
      // up in the snoozed form.
      PTApp.getInstance().getNotificationSettingMgr().applySnoozeSettings(60, now, now + 60 * 60_000L);
      NotificationHelper f = Screens.content(NotificationHelper.class, null);
      f.snoozeView.performClick();
      ListView list = Views.findList(((ZMAlertDialog) f.activeDialog).getWindow().getDecorView());
      // The list has seven rows while snoozed, and row 0 is the one expected to turn snooze off.
      // That leaves an end time of 0 and the plain label.
      assertEquals(7, list.getAdapter().getCount());
      list.performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();
      assertEquals(0, PTApp.getInstance().getNotificationSettingMgr().getSnoozeEndTime());
      assertEquals(f.getString(com.brivivel.zoom.R.string.zm_lbl_snooze_notifications), f.snoozeView.getText().toString());
   }

   /** A group muted from its row in the Chats tab has its own setting; Cancel keeps it, "Reset all" gives it the default again. */
   @Test
   public void resetAllGivesTheGroupsTheDefault() {
      app.camera2.ConfActivity3 home = Screens.homeOfAnn();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.addContact("bo@chat", "Bo", "bo@example.org");
      // A one-contact group is created; its session ID is what locates its row in the Chats tab.
      String team = messenger.makeGroup(java.util.Arrays.asList("bo@chat"), "Team", false);
      com.belrozo.videobox.view.mm.MMChatsListView chats = Screens.tab(home, com.belrozo.videobox.view.IMView.TAB_CHATS, ChatsListContext.class).chatsListView;
      // The RecyclerView is measured and laid out by hand at 480x800 so that findViewByPosition
      // returns real row views.
      chats.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      chats.layout(0, 0, 480, 800);
      // Rows are matched by session ID rather than assumed to sit at a fixed position.
      for (int i = 1; i < chats.adapter.getItemCount(); i++) {
         if (team.equals(chats.adapter.getItemAt(i).sessionId)) {
            chats.getLayoutManager().findViewByPosition(i).performLongClick();
         }
      }
      ShadowLooper.idleMainLooper();
      // The long press opened a menu. The Mute entry is found by its action code and clicked,
      // which gives the group its own setting.
      for (int i = 0; i < chats.reactionMenuDialog.adapter.getItemCount(); i++) {
         if (((app.ui.quicksearch.MenuItem2) chats.reactionMenuDialog.adapter.getItem(i)).getAction() == app.chat.ui2.ContextMenuCallback.ACTION_MUTE) {
            chats.reactionMenuDialog.onItemClick(null, i);
            break;
         }
      }

      NotificationHelper f = (NotificationHelper) Screens.openSetting(home, com.brivivel.zoom.R.string.zm_lbl_settings_notifications).getContentFragment();
      // The muted group must be the only exception listed.
      assertEquals(java.util.Collections.singletonList(team), f.exceptionGroups.sessionIds);
      f.getView().findViewById(com.brivivel.zoom.R.id.btnResetAll).performClick();
      ((ZMAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      assertTrue(PTApp.getInstance().getNotificationSettingMgr().isMutedSession(team));
      f.getView().findViewById(com.brivivel.zoom.R.id.btnResetAll).performClick();
      ((ZMAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(f.exceptionGroups.sessionIds.isEmpty());
      assertTrue(!PTApp.getInstance().getNotificationSettingMgr().isMutedSession(team));
   }
}
