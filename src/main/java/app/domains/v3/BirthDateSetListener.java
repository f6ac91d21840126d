/*
 * Reacts to a date picked in the birth-date picker by writing it into the fragment's calendar, its
 * date label and its birthDate string, then checking that date against age gating. Type 102 runs
 * checkAgeGating and waits. Other types call confirmAgeGating at once and either dismiss the
 * fragment or queue an ErrorDialogSink.
 */
package app.domains.v3;

import android.text.format.DateFormat;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;

import core.android.base.ui.picker.DateSetListener;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IAgeGatingCallback;
import com.belrozo.videobox.ptapp.PTApp;

public final class BirthDateSetListener implements DateSetListener {
   public final BirthDateFragment fragment;

   public BirthDateSetListener(BirthDateFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onDateSet(DatePicker picker, int year, int month, int day) {
      BirthDateFragment target = this.fragment;
      // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's month is
      // zero-based, like Calendar's, so it is stored unchanged.
      target.calendar.set(1, year);
      target = this.fragment;
      target.calendar.set(2, month);
      target = this.fragment;
      target.calendar.set(5, day);
      target = this.fragment;
      target.dateText.setText(AppUtils.formatDate(target.getActivity(), this.fragment.calendar));
      target = this.fragment;
      // birthDate is kept as yyyy-MM-dd, for example 2001-03-09. This string is sent to PTApp and
      // later read by AgeCheckSink as the "birth" extra.
      target.birthDate = DateFormat.format("yyyy-MM-dd", target.calendar).toString();
      // Any type other than 102 is confirmed synchronously. 0 dismisses. Other results queue an
      // error dialog (1041: too young) and notify an IAgeGatingCallback activity.
      if(this.fragment.ageGatingType != 102) {
         PTApp ptApp = PTApp.getInstance();
         target = this.fragment;
         int confirmResult = ptApp.confirmAgeGating(false, target.ageGatingType, target.birthDate);
         if(confirmResult == 0) {
            this.fragment.dismiss();
         } else {
            target = this.fragment;
            // The dialog is pushed as a UiTask onto the fragment's event task manager. Here it
            // uses the sign-in variant of the title.
            target.getNonNullEventTaskManagerOrThrowException().push(null, new ErrorDialogSink(target, "sinkFailedDialog", R.string.zm_input_age_illegal_sign_in_title_148333, confirmResult == 1041 ? R.string.zm_input_age_illegal_msg_148333 : R.string.zm_alert_network_disconnected), false);
            FragmentActivity activity = this.fragment.getActivity();
            if(activity instanceof IAgeGatingCallback) {
               ((IAgeGatingCallback)activity).onConfirmAgeFailed(confirmResult);
            }
         }
      } else if(PTApp.getInstance().checkAgeGating(this.fragment.birthDate)) {
         // When the local check accepts the date, the fragment enters its waiting state, which
         // AgeCheckSink ends with setWaiting(false).
         this.fragment.setWaiting(true);
      } else {
         target = this.fragment;
         // When the local check rejects the date, the illegal-age dialog is queued and
         // confirmAgeGating is never called.
         target.getNonNullEventTaskManagerOrThrowException().push(null, new ErrorDialogSink(target, "sinkFailedDialog", R.string.zm_input_age_illegal_title_148333, R.string.zm_input_age_illegal_msg_148333), false);
      }

   }
}
