package app.ui.quicksearch;

import android.content.Context;
import android.widget.DatePicker;

/** The platform date picker dialog, with its picker at hand to set the allowed range. */
public class DatePickerDialog extends android.app.DatePickerDialog {
   public final DatePicker datePicker;

   public DatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
      super(context, listener, year, month, dayOfMonth);
      datePicker = getDatePicker();
   }
}
