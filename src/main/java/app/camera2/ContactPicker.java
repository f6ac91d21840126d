package app.camera2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Matching phone contacts: the user registers a phone number so that contacts of the phone's
 * address book who use the app are found. Registering (a non-empty number) answers RESULT_OK to
 * the screen that opened it, with request code {@link #REQUEST_REGISTER_PHONE}.
 */
public class ContactPicker extends ZMActivity {
   public static final int REQUEST_REGISTER_PHONE = 100;

   public EditText numberEdit;
   public Button registerButton;

   public static void show(Fragment from) {
      from.startActivityForResult(new Intent(from.requireContext(), ContactPicker.class), REQUEST_REGISTER_PHONE);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setTitle(R.string.zm_lbl_phone_contacts_ci2);
      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      TextView hint = new TextView(this);
      hint.setText(R.string.zm_msg_register_phone_ci2);
      numberEdit = new EditText(this);
      numberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
      registerButton = new Button(this);
      registerButton.setText(R.string.zm_btn_register_phone_ci2);
      registerButton.setOnClickListener(v -> register());
      root.addView(hint);
      root.addView(numberEdit);
      root.addView(registerButton);
      setContentView(root);
   }

   /** An empty number registers nothing and keeps the screen open. */
   public void register() {
      String number = numberEdit.getText().toString().trim();
      if (number.isEmpty()) {
         return;
      }
      PTApp.getInstance().registerPhoneNumber(number);
      setResult(Activity.RESULT_OK);
      finish();
   }
}
