package app.ui.quicksearch;

import android.content.Context;

/** The platform time picker dialog (hour of day and minute). */
public class TimePickerDialog extends android.app.TimePickerDialog {
   public TimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
      super(context, listener, hourOfDay, minute, is24HourView);
   }
}
