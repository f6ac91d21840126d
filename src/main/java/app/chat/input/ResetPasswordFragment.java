package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.AccountServer;

import app.camera2.LoginActivity;
import app.domains.v3.tabs.SessionManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The page a password-reset mail opens ("uname", "email", "code"): a new password twice. A
 * reset returns to the sign-in form under it with the address filled in (else opens one); a refused one is told on the page.
 */
public class ResetPasswordFragment extends ZMDialogFragment implements View.OnClickListener {
   public TextView accountView;
   public EditText passwordInput;
   public EditText confirmInput;
   public Button resetButton;
   public TextView errorView;
   /** A progress dialog while a reset is pending (ResetPasswordCallback closes it); none is shown yet. */
   public android.app.ProgressDialog progressDialog;

   private String arg(String key) {
      Bundle args = getArguments();
      return args == null ? null : args.getString(key);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_reset_password_shell, container, false);
      accountView = view.findViewById(R.id.txtAccount);
      passwordInput = view.findViewById(R.id.edtNewPassword);
      confirmInput = view.findViewById(R.id.edtConfirmPassword);
      resetButton = view.findViewById(R.id.btnResetPassword);
      errorView = view.findViewById(R.id.txtResetError);
      String name = arg("uname");
      accountView.setText(name != null && !name.isEmpty() ? name : arg("email"));
      resetButton.setOnClickListener(this);
      return view;
   }

   private void showError(int resId) {
      errorView.setText(resId);
      errorView.setVisibility(View.VISIBLE);
   }

   @Override
   public void onClick(View view) {
      if (view != resetButton) {
         return;
      }
      String password = passwordInput.getText().toString();
      if (!password.equals(confirmInput.getText().toString())) {
         showError(R.string.zm_msg_password_mismatch_shell);
         return;
      }
      int result = AccountServer.getInstance().resetPassword(arg("email"), arg("code"), password);
      if (result == AccountServer.OK) {
         errorView.setVisibility(View.GONE);
         String reason = getString(R.string.zm_msg_password_reset_shell);
         ZMActivity form = SessionManager.instance.activity;
         if (form instanceof LoginActivity && !form.isFinishing()) {
            // back to the sign-in form that the link was opened over
            ((LoginActivity) form).loginView.emailView.setText(arg("email"));
            ((LoginActivity) form).loginView.showError(reason);
         } else {
            LoginActivity.showWithReason(requireActivity(), false, reason);
         }
         requireActivity().finish();
      } else {
         showError(result == AccountServer.ILLEGAL_INPUT ? R.string.zm_msg_sign_up_rules : R.string.zm_msg_reset_link_invalid_shell);
      }
   }
}
