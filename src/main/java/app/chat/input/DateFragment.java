/*
 * onCreateView seeds calendar from the "date" argument, copies it into selectedDate and hands this
 * fragment to DateChangeListener. onClick reads only selectedDate.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.brivivel.zoom.R;

import java.util.Calendar;
import java.util.Date;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Picks a date (args "date", in ms; today by default): the picker keeps the choice in calendar and
 * selectedDate (DateChangeListener); Done closes with RESULT_OK and "date".
 */
public class DateFragment extends ZMDialogFragment implements View.OnClickListener {
   public final Calendar calendar = Calendar.getInstance();
   public Date selectedDate;
   public DatePicker datePicker;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_date_fragment, container, false);
      if (getArguments() != null && getArguments().containsKey("date")) {
         calendar.setTimeInMillis(getArguments().getLong("date"));
      }
      // Set before the picker is shown, so Done without any change returns the starting date, with
      // the time of day taken from the argument or from now.
      selectedDate = calendar.getTime();
      datePicker = v.findViewById(R.id.datePicker);
      datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
            new DateChangeListener(this));
      v.findViewById(R.id.btnDone).setOnClickListener(this);
      return v;
   }

   @Override
   public void onClick(View view) {
      Intent data = new Intent();
      data.putExtra("date", selectedDate.getTime());
      finishFragment(Activity.RESULT_OK, data);
   }
}
