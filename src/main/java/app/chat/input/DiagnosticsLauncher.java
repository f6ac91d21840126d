/*
 * Collects a problem description and the time it happened, then sends them with the chosen feature
 * index to the engine's diagnostic upload. The When field opens a date picker whose listener
 * carries the flow on. The Send button is enabled only while isInputValid holds, and that check is
 * rerun when the view is built and on every text change.
 */
package app.chat.input;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import java.util.Calendar;

import app.ui.quicksearch.AppToast;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The problem report of the diagnostics (after DiagnosticsTypeFragment chose the feature): what
 * happened and when (date, then time); Send hands it to the engine with the logs.
 */
public class DiagnosticsLauncher extends ZMDialogFragment implements View.OnClickListener, TextWatcher {
   public static final String ARG_FEATURE = "feature";

   public int feature;
   public final Calendar calendar = Calendar.getInstance();
   /** The date picker, then the time picker, while open (DatePickerListener, DismissClearListener). */
   public DatePickerDialog datePickerDialog;
   public TimePickerDialog timePickerDialog;
   public EditText descriptionEdit;
   public TextView whenView;
   public Button okButton;

   /** Opens the report for a feature (DiagnosticsTypeFragment's index). */
   public static void show(Fragment from, int feature, int requestCode) {
      Bundle args = new Bundle();
      args.putInt(ARG_FEATURE, feature);
      SimpleActivity.show(from, DiagnosticsLauncher.class.getName(), args, requestCode);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle args = getArguments();
      // -1 marks a report opened without a feature argument; it is passed to the upload unchanged.
      feature = args == null ? -1 : args.getInt(ARG_FEATURE, -1);
      View v = inflater.inflate(R.layout.zm_diagnostics_report, container, false);
      descriptionEdit = v.findViewById(R.id.edtProblem);
      whenView = v.findViewById(R.id.txtWhen);
      okButton = v.findViewById(R.id.btnSendReport);
      descriptionEdit.addTextChangedListener(this);
      whenView.setOnClickListener(this);
      okButton.setOnClickListener(this);
      updateViews();
      okButton.setEnabled(isInputValid());
      return v;
   }

   /** A report needs a description and a time that is not in the future. */
   public boolean isInputValid() {
      // A description of only spaces trims to empty and fails. A time an hour from now fails until
      // that hour has passed and the check runs again.
      return descriptionEdit != null && descriptionEdit.getText().toString().trim().length() > 0
            && calendar.getTimeInMillis() <= System.currentTimeMillis();
   }

   public void updateViews() {
      if (whenView != null) {
         whenView.setText(DateFormat.getMediumDateFormat(getActivity()).format(calendar.getTime()) + " "
               + DateFormat.getTimeFormat(getActivity()).format(calendar.getTime()));
      }
   }

   @Override
   public void onClick(View view) {
      // Opens a picker only when neither picker is up, so repeated taps on the When field do not
      // stack dialogs.
      if (view == whenView && datePickerDialog == null && timePickerDialog == null) {
         datePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerListener(this),
               calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
         // Cancelling clears the field, which lets the next tap open a new picker.
         datePickerDialog.setOnCancelListener(d -> datePickerDialog = null);
         datePickerDialog.show();
      } else if (view == okButton && isInputValid()) {
         // The screen shows a toast and closes only when the upload call returns true; otherwise
         // it stays open with the input kept.
         if (PTApp.getInstance().uploadDiagnosticReport(feature, descriptionEdit.getText().toString(), calendar.getTimeInMillis())) {
            AppToast.show(getActivity(), getString(R.string.zm_msg_diagnostics_sent), 1);
            finishFragment(true);
         }
      }
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      // okButton is assigned in onCreateView before this listener is added, so it is set by the
      // time text changes arrive.
      okButton.setEnabled(isInputValid());
   }
}
