/*
 * Handles a picked date for the DiagnosticsLauncher screen by writing year, month and day into the
 * fragment's shared calendar. It then re-evaluates whether OK may be enabled and refreshes the
 * views. Next it opens a time picker seeded with the calendar's current hour and minute. The
 * picked time goes to TimeSetListener and the picker's dismissal to DismissClearListener, both
 * bound to the same fragment.
 */
package app.chat.input;

import android.text.format.DateFormat;
import android.widget.DatePicker;

import app.ui.quicksearch.TimePickerDialog;
import app.ui.quicksearch.date.DateSetListener;

public final class DatePickerListener implements DateSetListener {
    public final DiagnosticsLauncher fragment;

    public DatePickerListener(DiagnosticsLauncher diagnosticsLauncher) {
        this.fragment = diagnosticsLauncher;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        DiagnosticsLauncher zmScheduleRecurringFragment = this.fragment;
        // The date dialog reference is cleared first, so the check below effectively depends only
        // on whether a time picker is already open.
        zmScheduleRecurringFragment.datePickerDialog = null;
        // The month is zero-based as DatePicker delivers it, e.g. March is 2.
        zmScheduleRecurringFragment.calendar.set(java.util.Calendar.YEAR, year);
        this.fragment.calendar.set(java.util.Calendar.MONTH, month);
        this.fragment.calendar.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
        DiagnosticsLauncher zmScheduleRecurringFragment2 = this.fragment;
        // OK is enabled only when isInputValid accepts the calendar as just updated.
        zmScheduleRecurringFragment2.okButton.setEnabled(zmScheduleRecurringFragment2.isInputValid());
        this.fragment.updateViews();
        DiagnosticsLauncher zmScheduleRecurringFragment3 = this.fragment;
        // Skips opening when a time picker is already showing.
        if (zmScheduleRecurringFragment3.datePickerDialog == null && zmScheduleRecurringFragment3.timePickerDialog == null) {
            // The picker uses 24-hour mode when DateFormat.is24HourFormat reports that setting for
            // the activity's context.
            zmScheduleRecurringFragment3.timePickerDialog = new TimePickerDialog(zmScheduleRecurringFragment3.getActivity(), new TimeSetListener(zmScheduleRecurringFragment3), zmScheduleRecurringFragment3.calendar.get(java.util.Calendar.HOUR_OF_DAY), zmScheduleRecurringFragment3.calendar.get(java.util.Calendar.MINUTE), DateFormat.is24HourFormat(zmScheduleRecurringFragment3.getActivity()));
            zmScheduleRecurringFragment3.timePickerDialog.setOnDismissListener(new DismissClearListener(zmScheduleRecurringFragment3));
            zmScheduleRecurringFragment3.timePickerDialog.show();
        }
    }
}
