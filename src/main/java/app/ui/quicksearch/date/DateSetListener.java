package app.ui.quicksearch.date;

import android.app.DatePickerDialog;

/** Told the date a date picker dialog's user set (year, zero-based month, day of month). */
public interface DateSetListener extends DatePickerDialog.OnDateSetListener {
}
