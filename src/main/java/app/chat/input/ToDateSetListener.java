package app.chat.input;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** The end day of the search filter's custom range was picked: the range ends at its last second. */
public final class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
   public final ParticipantStateHolder holder;

   public ToDateSetListener(ParticipantStateHolder holder) {
      this.holder = holder;
   }

   @Override
   public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
      holder.toDatePicker = null;
      holder.endTime = ParticipantStateHolder.dateToMillis(holder, year, month, dayOfMonth, true);
      holder.updateCustomRangeText();
   }
}
