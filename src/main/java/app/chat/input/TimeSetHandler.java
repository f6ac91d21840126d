/*
 * Time picker listener that clears the host's time dialog reference, then passes the chosen hour
 * and minute, with the host's date and time fields, to DialogHost.updateDateTime.
 */
package app.chat.input;

import android.widget.TimePicker;

import android.app.TimePickerDialog.OnTimeSetListener;

public final class TimeSetHandler implements OnTimeSetListener {
	public final DialogHost fragment;

	public TimeSetHandler(DialogHost dialogHost) {
		this.fragment = dialogHost;
	}

	@Override
	public final void onTimeSet(TimePicker timePicker, int n, int n2) {
		DialogHost dialogHost = this.fragment;
		dialogHost.timeDialog = null;
		DialogHost.updateDateTime(dialogHost, false, dialogHost.dateField, dialogHost.timeField, n, n2);
	}
}
