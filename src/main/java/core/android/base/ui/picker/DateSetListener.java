package core.android.base.ui.picker;

import android.app.DatePickerDialog;

/** Told the date the user picked (month counted from 0, as the picker gives it). */
public interface DateSetListener extends DatePickerDialog.OnDateSetListener {
}
