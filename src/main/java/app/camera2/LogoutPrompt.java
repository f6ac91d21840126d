package app.camera2;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Asks a signed-in user whether to sign out so that a sign-in started on the web (host: its SSO
 * address and sign-in type) can go on; Sign out (LogoutClickListener) signs out and opens the
 * sign-in screen, Cancel (NoOpDialogClickListener) keeps the session.
 */
public class LogoutPrompt extends ZMDialogFragment {
   private static final String ARG_HOST = "host";
   private static final String ARG_SNS_TYPE = "snsType";

   public PTAppProtos.WebLaunchedToLoginParam host;

   public static LogoutPrompt show(FragmentManager fm, PTAppProtos.WebLaunchedToLoginParam param) {
      LogoutPrompt prompt = new LogoutPrompt();
      prompt.host = param;
      if (param != null) {
         Bundle args = new Bundle();
         args.putString(ARG_HOST, param.getSsoVanityURL());
         args.putInt(ARG_SNS_TYPE, param.getSnsType());
         prompt.setArguments(args);
      }
      prompt.showNow(fm, LogoutPrompt.class.getName());
      return prompt;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      FragmentActivity activity = getActivity();
      Bundle args = getArguments();
      if (host == null && args != null && args.containsKey(ARG_HOST)) {
         host = new PTAppProtos.WebLaunchedToLoginParam(args.getString(ARG_HOST), args.getInt(ARG_SNS_TYPE));
      }
      if (activity == null || host == null) {
         return createEmptyDialog();
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.setTitle(R.string.zm_title_web_login_shell);
      builder.setMessage(R.string.zm_msg_web_login_sign_out_shell);
      builder.setPositiveButton(R.string.zm_btn_sign_out_shell, new LogoutClickListener(this));
      builder.setNegativeButton(R.string.zm_btn_cancel, new NoOpDialogClickListener(this));
      return builder.create();
   }
}
