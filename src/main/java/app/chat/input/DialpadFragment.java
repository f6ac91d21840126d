/*
 * Dial pad whose every edit re-splits the typed text into a number and the tones after it. Call is
 * enabled only when there is a number, and each split gives it a fresh DialStringClickListener
 * with both parts. DialStringDialog gets those parts as arguments.
 */
package app.chat.input;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A dial pad: the number typed; one with tones after a pause (",", e.g. a meeting's
 * "number,,id#") shows Call, which asks whether to dial it with its tones (DialStringDialog).
 */
public class DialpadFragment extends ZMDialogFragment implements TextWatcher {
   public EditText numberEdit;
   public Button callButton;

   /** Confirms calling "number" and then sending "dialString" as tones. */
   public static class DialStringDialog extends ZMDialogFragment {
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         final String number = requireArguments().getString("number");
         final String dialString = requireArguments().getString("dialString");
         // The parts are rejoined with a single comma and encoded, so '#' survives in the tel:
         // URI. ACTION_DIAL opens the dialer with "12345,678#" filled in; it does not place the
         // call.
         return new AlertDialog.Builder(requireActivity())
               .setMessage(getString(R.string.zm_msg_dial_string_ci3, number, dialString))
               .setPositiveButton(R.string.zm_btn_call_ci3, (d, which) ->
                     startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number + "," + dialString)))))
               .setNegativeButton(R.string.zm_btn_cancel, null).create();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_dialpad_fragment, container, false);
      numberEdit = v.findViewById(R.id.edtDialNumber);
      callButton = v.findViewById(R.id.btnDialCall);
      numberEdit.addTextChangedListener(this);
      // Runs the split once on the initial text so Call starts in the right state, e.g. disabled
      // while empty.
      afterTextChanged(numberEdit.getText());
      return v;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      String text = s.toString().trim();
      // Splits at the first comma and drops the commas right after it: "12345,,678#" gives number
      // "12345" and dialString "678#". With no comma, the whole text is the number and dialString
      // is empty.
      int pause = text.indexOf(',');
      String number = pause < 0 ? text : text.substring(0, pause);
      String dialString = pause < 0 ? "" : text.substring(pause).replaceAll("^,+", "");
      callButton.setEnabled(!number.isEmpty());
      // Replaced on each edit so a click carries the parts of the current text.
      callButton.setOnClickListener(new DialStringClickListener(this, number, dialString));
   }
}
