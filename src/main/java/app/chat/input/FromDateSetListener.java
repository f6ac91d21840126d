package app.chat.input;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** The start day of the search filter's custom range was picked: the range starts at its first second. */
public final class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
   public final ParticipantStateHolder holder;

   public FromDateSetListener(ParticipantStateHolder holder) {
      this.holder = holder;
   }

   @Override
   public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
      holder.fromDatePicker = null;
      holder.startTime = ParticipantStateHolder.dateToMillis(holder, year, month, dayOfMonth, false);
      holder.updateCustomRangeText();
   }
}
