/*
 * Keeps a date fragment's shared calendar and selected date in step with a DatePicker, updating
 * both on every change.
 */
package app.chat.input;

import android.widget.DatePicker;

public final class DateChangeListener implements DatePicker.OnDateChangedListener {
    public final DateFragment owner;

    public DateChangeListener(DateFragment dateFragment) {
        super();
        owner = dateFragment;
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Month is zero-based in both DatePicker and Calendar, so it passes through unchanged;
        // other calendar fields, such as the time of day, are kept.
        owner.calendar.set(java.util.Calendar.YEAR, year);
        owner.calendar.set(java.util.Calendar.MONTH, monthOfYear);
        owner.calendar.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
        owner.selectedDate = owner.calendar.getTime();
    }
}
