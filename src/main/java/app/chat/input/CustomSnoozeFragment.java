/*
 * Shows a time picker seeded with the engine's current time. On a pick it snoozes notifications
 * until that time of day and, when the parent is a NotificationHelper, asks it to show the new
 * state.
 */
package app.chat.input;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.Fragment;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;

import java.util.Calendar;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Snooze until a picked time: a time picker (the next such time, today or tomorrow); the snooze
 * runs from now to it, then the notification settings screen (the parent) shows it.
 */
public class CustomSnoozeFragment extends ZMDialogFragment {

   public static void show(NotificationHelper host) {
      new CustomSnoozeFragment().show(host.getChildFragmentManager(), CustomSnoozeFragment.class.getName());
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Calendar now = Calendar.getInstance();
      now.setTimeInMillis(CmmTime.getMMNow());
      return new TimePickerDialog(requireActivity(), (view, hour, minute) -> applySnooze(hour, minute),
            now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), DateFormat.is24HourFormat(requireActivity()));
   }

   /** Snoozes from now to the next hour:minute. */
   public void applySnooze(int hour, int minute) {
      NotificationSettingMgr mgr = PTApp.getInstance().getNotificationSettingMgr();
      if (mgr == null) {
         return;
      }
      long now = CmmTime.getMMNow();
      Calendar end = Calendar.getInstance();
      end.setTimeInMillis(now);
      end.set(Calendar.HOUR_OF_DAY, hour);
      end.set(Calendar.MINUTE, minute);
      end.set(Calendar.SECOND, 0);
      end.set(Calendar.MILLISECOND, 0);
      // A time at or before now means tomorrow: at 22:30:00, picking 07:15 ends tomorrow at 07:15,
      // 525 minutes away. Picking the current minute also rolls a full day, because seconds are
      // zeroed.
      if (end.getTimeInMillis() <= now) {
         end.add(Calendar.DAY_OF_MONTH, 1);
      }
      // Whole minutes, rounded down and never below 1, are passed with the exact start and end
      // times.
      int minutes = (int) Math.max(1, (end.getTimeInMillis() - now) / 60000);
      mgr.applySnoozeSettings(minutes, now, end.getTimeInMillis());
      Fragment parent = getParentFragment();
      if (parent instanceof NotificationHelper) {
         ((NotificationHelper) parent).updateSnoozeStatus(4);
         ((NotificationHelper) parent).refreshState();
      }
   }
}
