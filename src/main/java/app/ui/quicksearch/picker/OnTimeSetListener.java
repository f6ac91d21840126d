package app.ui.quicksearch.picker;

/** Listener for a picked hour and minute, as the app's TimePickerDialog delivers it. */
public interface OnTimeSetListener extends android.app.TimePickerDialog.OnTimeSetListener {
}
