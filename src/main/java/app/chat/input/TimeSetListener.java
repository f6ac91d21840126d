package app.chat.input;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/** Stores the picked time of day in the report's calendar and refreshes its views and Send. */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
   public final DiagnosticsLauncher fragment;

   public TimeSetListener(DiagnosticsLauncher fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
      fragment.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
      fragment.calendar.set(Calendar.MINUTE, minute);
      fragment.updateViews();
      fragment.okButton.setEnabled(fragment.isInputValid());
   }
}
