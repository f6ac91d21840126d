package app.chat.input;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Sign-up after the age gate: shows the birth date that passed the check ("birth"), takes the
 * email of the new account and asks the sign-in service for its activation email (Resend asks again;
 * EmailSentResultTask tells it). The terms of service and the privacy policy can be read first.
 */
public class BirthFragment extends ZMDialogFragment {
   /** 0: nothing sent yet; 1: the activation email was asked for. */
   public int emailSentState;
   public String birth;
   /** The view result messages are shown against. */
   public View anchorView;
   public EditText emailEdit;
   public TextView statusText;
   public Button signUpButton;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle args = getArguments();
      birth = args == null ? null : args.getString("birth");
      LinearLayout root = new LinearLayout(getActivity());
      root.setOrientation(LinearLayout.VERTICAL);
      int pad = (int) (16 * getResources().getDisplayMetrics().density);
      root.setPadding(pad, pad, pad, pad);
      TextView birthText = new TextView(getActivity());
      birthText.setText(getString(R.string.zm_lbl_birth_date_shell, birth == null ? "" : birth));
      emailEdit = new EditText(getActivity());
      emailEdit.setId(R.id.edtEmail);
      emailEdit.setHint(R.string.zm_hint_email_shell);
      signUpButton = new Button(getActivity());
      signUpButton.setId(R.id.btnSignup);
      signUpButton.setText(R.string.zm_btn_sign_up_shell);
      signUpButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onClickSignUp();
         }
      });
      Button termsButton = new Button(getActivity());
      termsButton.setText(R.string.zm_msg_terms_service_137212);
      termsButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            showTerms();
         }
      });
      statusText = new TextView(getActivity());
      statusText.setId(R.id.txtStatus);
      root.addView(birthText);
      root.addView(emailEdit);
      root.addView(signUpButton);
      root.addView(termsButton);
      root.addView(statusText);
      anchorView = root;
      updateUi();
      return root;
   }

   /** The terms and the privacy policy, each opened from its button. */
   public void showTerms() {
      new AlertDialog.Builder(getActivity())
            .setMessage(R.string.zm_msg_sign_up_terms_shell)
            .setPositiveButton(R.string.zm_msg_terms_service_137212, new TermsOfServiceClickListener(this))
            .setNeutralButton(R.string.zm_context_menu_privacy_service_130965, new PrivacyClickListener(this))
            .show();
   }

   public void onClickSignUp() {
      String email = emailEdit.getText().toString().trim();
      if (TextUtils.isEmpty(email) || !PTApp.getInstance().sendActivationEmail(email, birth)) {
         emailEdit.setError(getString(R.string.zm_msg_invalid_email_shell));
         return;
      }
      if (emailSentState == 1) {
         // A resend: its result tells "another email has been sent".
         getNonNullEventTaskManagerOrThrowException().push("sinkSendActivationEmail", new EmailSentResultTask(this, 0));
         return;
      }
      emailSentState = 1;
      updateUi();
   }

   public void updateUi() {
      if (statusText == null) {
         return;
      }
      statusText.setText(emailSentState == 1 ? getString(R.string.zm_msg_activation_email_sent_shell) : "");
      signUpButton.setText(emailSentState == 1 ? R.string.zm_btn_resend_email_shell : R.string.zm_btn_sign_up_shell);
   }
}
