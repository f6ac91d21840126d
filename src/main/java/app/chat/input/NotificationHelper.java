/*
 * A dialog fragment for chat notification settings that reads and writes NotificationSettingMgr
 * through PTApp each time, keeping no copy of the settings itself. onCreateView binds the views,
 * routes the snooze, do-not-disturb and reset taps to onClick, then paints both status lines. The
 * open snooze dialog and time picker are held in activeDialog and timePicker, so a second tap
 * while one is up does nothing. refreshState and updateDndView redraw the two lines by asking the
 * manager again.
 */
package app.chat.input;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.view.mm.MMNotificationExceptionGroupListView;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.chat.ui2.ResetSettingsClickListener;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Chat notification settings: do not disturb (on/off, its end time), snooze, and the groups with their own
 * setting ("Reset all" after a confirm). Snooze offers
 * 20 minutes to 24 hours (SnoozeOptionClickListener applies the choice) and shows until when
 * notifications are snoozed.
 */
public class NotificationHelper extends ZMDialogFragment implements View.OnClickListener {
   /**
    * Bounds of the snooze actions: showSnoozeOptions loops from SNOOZE_20_MIN (or from 0 while
    * snoozed) up to SNOOZE_24_HOURS inclusive.
    */
   public static final int SNOOZE_20_MIN = 1;
   public static final int SNOOZE_24_HOURS = 6;

   /** One snooze choice; its action (1..6) names the duration. */
   public static class SnoozeOption extends MenuItem2 {
      public SnoozeOption(int action, String label) {
         super(action, label);
      }
   }

   /**
    * Non-null while the snooze choice dialog is open; showSnoozeOptions returns early while it is
    * set.
    */
   public Dialog activeDialog;
   /**
    * Non-null while the do-not-disturb time picker is up; cancelling the picker sets it back to
    * null.
    */
   public Dialog timePicker;
   public TextView snoozeView;
   public TextView dndView;
   public CheckBox dndCheck;
   /** The groups with their own setting; "Reset all" gives them the default again. */
   public MMNotificationExceptionGroupListView exceptionGroups;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_notification_settings, container, false);
      snoozeView = v.findViewById(R.id.txtSnooze);
      dndView = v.findViewById(R.id.txtDnd);
      dndCheck = v.findViewById(R.id.chkDnd);
      snoozeView.setOnClickListener(this);
      dndCheck.setOnClickListener(this);
      dndView.setOnClickListener(this);
      exceptionGroups = v.findViewById(R.id.listExceptionGroups);
      v.findViewById(R.id.btnResetAll).setOnClickListener(this);
      // Both lines are painted only after every view is bound, because refreshState and
      // updateDndView return early while their views are still null.
      refreshState();
      updateDndView();
      return v;
   }

   @Override
   public void onClick(View view) {
      // The tapped view is matched by reference to the bound fields; the reset button is matched
      // by id because no field holds it.
      if (view == snoozeView) {
         showSnoozeOptions();
      } else if (view == dndView) {
         showDndEndTimePicker();
      } else if (view.getId() == R.id.btnResetAll) {
         // Reset goes through a confirm: only the positive button runs ResetSettingsClickListener
         // on the exception group list, and cancel does nothing.
         new AlertDialogBuilder(getActivity()).setMessage(R.string.zm_msg_reset_all_group_notifications)
               .setPositiveButton(R.string.zm_btn_reset_all, new ResetSettingsClickListener(exceptionGroups))
               .setNegativeButton(R.string.zm_btn_cancel, null).create().show();
      } else if (view == dndCheck) {
         // The checkbox has already toggled when its click arrives, so isChecked is the new state;
         // it is written into the current DND setting, applied, and the line is redrawn from the
         // manager.
         NotificationSettingMgr mgr = PTApp.getInstance().getNotificationSettingMgr();
         NotificationSettingMgr.DndSetting dnd = mgr.getDndSettings();
         dnd.setEnable(dndCheck.isChecked());
         mgr.applyDndSettings(dnd);
         updateDndView();
      }
   }

   /** While do-not-disturb is on, a tap on its line picks the time it ends (DndEndTimeListener). */
   public void showDndEndTimePicker() {
      NotificationSettingMgr.DndSetting dnd = PTApp.getInstance().getNotificationSettingMgr().getDndSettings();
      // Nothing opens without an activity, while a picker is already showing, or while
      // do-not-disturb is off.
      if (getActivity() == null || timePicker != null || !dnd.isEnable()) {
         return;
      }
      // The picker starts at the stored end, or at the current time when none is set; for example
      // an end of 22:30 opens at hour 22, minute 30, in 12- or 24-hour style per the device
      // setting.
      java.util.Calendar end = dnd.getEnd() != null ? dnd.getEnd() : java.util.Calendar.getInstance();
      timePicker = new android.app.TimePickerDialog(getActivity(), new DndEndTimeListener(this),
            end.get(java.util.Calendar.HOUR_OF_DAY), end.get(java.util.Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
      timePicker.setOnCancelListener(d -> timePicker = null);
      timePicker.show();
   }

   public void showSnoozeOptions() {
      // Returns without an activity or while a snooze dialog is already open.
      if (getActivity() == null || activeDialog != null) {
         return;
      }
      ItemList<SnoozeOption> items = new ItemList<>(getActivity(), false);
      // While snoozed: turn snooze off (0), 20 minutes to 8 hours (1..5) or until a picked time (6)
      boolean snoozed = isSnoozed();
      String[] labels = getResources().getStringArray(snoozed ? R.array.zm_snooze_options_snoozed : R.array.zm_snooze_options);
      List<SnoozeOption> options = new ArrayList<>();
      // While snoozed, action i uses labels[i] for i 0..6, so that array needs seven entries;
      // otherwise action i uses labels[i - 1] for i 1..6, six entries.
      for (int i = snoozed ? 0 : SNOOZE_20_MIN; i <= SNOOZE_24_HOURS; i++) {
         options.add(new SnoozeOption(i, labels[snoozed ? i : i - 1]));
      }
      items.setItems(options);
      AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
      builder.title = getString(R.string.zm_lbl_snooze_notifications);
      builder.adapter = items;
      // The snoozed list, which has the extra action 0, gets a different click listener than the
      // plain list.
      builder.itemClickListener = snoozed ? new SnoozeOptionListener(this, items) : new SnoozeOptionClickListener(this, items);
      builder.dismissListener = new ResetOnDismissListener2(this);
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      // The dismiss listener, built with this fragment, is set on the dialog itself as well as on
      // the builder.
      dialog.setOnDismissListener(builder.dismissListener);
      activeDialog = dialog;
      dialog.show();
   }

   /** Shows until when notifications are snoozed, or that they are not. */
   public void refreshState() {
      if (snoozeView == null) {
         return;
      }
      long end = PTApp.getInstance().getNotificationSettingMgr().getSnoozeEndTime();
      // Snoozed only when the end lies after CmmTime.getMMNow(); an end of 0, as clearSnooze
      // writes, shows the plain snooze label.
      if (end > CmmTime.getMMNow()) {
         snoozeView.setText(getString(R.string.zm_lbl_snoozed_until, DateFormat.getTimeFormat(getActivity()).format(new Date(end))));
      } else {
         snoozeView.setText(R.string.zm_lbl_snooze_notifications);
      }
   }

   public void updateDndView() {
      if (dndView == null) {
         return;
      }
      NotificationSettingMgr.DndSetting dnd = PTApp.getInstance().getNotificationSettingMgr().getDndSettings();
      dndCheck.setChecked(dnd.isEnable());
      // The end time is shown only when do-not-disturb is on and has an end; otherwise just the on
      // or off label.
      if (dnd.isEnable() && dnd.getEnd() != null) {
         dndView.setText(getString(R.string.zm_lbl_dnd_until, DateFormat.getTimeFormat(getActivity()).format(dnd.getEnd().getTime())));
      } else {
         dndView.setText(dnd.isEnable() ? R.string.zm_lbl_dnd_on : R.string.zm_lbl_dnd_off);
      }
   }

   /** Snooze status of the screen: 0 not snoozed, 4 snoozed. */
   public int snoozeStatus;

   public boolean isSnoozed() {
      // Same test as refreshState, so the menu and the status line agree on whether snooze is
      // active.
      return PTApp.getInstance().getNotificationSettingMgr().getSnoozeEndTime() > CmmTime.getMMNow();
   }

   public void updateSnoozeStatus(int status) {
      snoozeStatus = status;
   }

   /** Turns snooze off. */
   public void clearSnooze() {
      // Zeroes all three snooze values, then records status 0 and redraws the line.
      PTApp.getInstance().getNotificationSettingMgr().applySnoozeSettings(0, 0, 0);
      updateSnoozeStatus(0);
      refreshState();
   }
}
