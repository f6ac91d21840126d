/*
 * Shows a phone number passed in the fragment arguments under ARG_PHONE_NUMBER, with a Call button
 * that opens the dialer prefilled with it and a Copy button that puts it on the clipboard.
 * onCreateView reads the number once into phoneNumber, which dial and copy then share; both do
 * nothing when the fragment has no activity or the number is null.
 */
package app.meeting.client.ui.phone;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;

/**
 * A phone number tapped in the app ("phone_number"): shows it, Call hands it to the dialer, Copy puts
 * it on the clipboard.
 */
public class PhoneNumberFragment extends Fragment {
   public static final String ARG_PHONE_NUMBER = "phone_number";
   public static final int DEFAULT_MODE = 0;

   public String phoneNumber;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle args = getArguments();
      // With no arguments phoneNumber stays null, so the text is blank, dial returns early and
      // copy does nothing; an empty string is skipped by dial but still copied.
      phoneNumber = args == null ? null : args.getString(ARG_PHONE_NUMBER);
      Context context = inflater.getContext();
      LinearLayout root = new LinearLayout(context);
      root.setOrientation(LinearLayout.VERTICAL);
      TextView number = new TextView(context);
      number.setId(R.id.txtPhoneNumber);
      number.setText(phoneNumber);
      root.addView(number);
      Button call = new Button(context);
      call.setId(R.id.btnCall);
      call.setText(R.string.zm_btn_call_chatui);
      call.setOnClickListener(v -> dial());
      root.addView(call);
      Button copy = new Button(context);
      copy.setId(R.id.btnCopy);
      copy.setText(R.string.zm_btn_copy_chatui);
      copy.setOnClickListener(v -> copy());
      root.addView(copy);
      return root;
   }

   public void dial() {
      if (phoneNumber == null || phoneNumber.isEmpty() || getActivity() == null) {
         return;
      }
      // Uri.encode escapes characters such as '#' or spaces that would otherwise be read as URI
      // syntax after "tel:"; ACTION_DIAL only fills in the dialer, so the user still starts the
      // call.
      startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber))));
   }

   public void copy() {
      ClipboardManager clipboard = getActivity() == null ? null
            : (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
      if (clipboard != null && phoneNumber != null) {
         // The argument key doubles as the clip's label.
         clipboard.setPrimaryClip(ClipData.newPlainText(ARG_PHONE_NUMBER, phoneNumber));
      }
   }
}
