/*
 * Dialog that offers to redirect the user to Google or SSO login, chosen by the "mode" argument.
 * onCreateDialog reads the mode, inflates the redirect layout and sets its three texts. onClick
 * then either only dismisses, or dismisses and starts the matching login through SessionManager's
 * shared ssoHandler. Clicks do nothing while there is no host activity.
 */
package app.domains.v3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.camera2.LoginActivity;
import app.domains.v3.tabs.InternationalMultiLogin;
import app.domains.v3.tabs.SessionManager;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import app.ui.quicksearch.AlertDialogBuilder;

public class ForceRedirectDialog extends ZMDialogFragment implements View.OnClickListener {
   public static final int REQUEST_CODE;
   // 1 redirects to Google login, 2 to SSO login
   public int mode = 1;

   static {
      REQUEST_CODE = 0;
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // A host that is not a LoginActivity makes this cast throw ClassCastException.
      LoginActivity activity = (LoginActivity)this.getActivity();
      if(activity != null) {
         if(id == R.id.llRedirect) {
            InternationalMultiLogin handler = SessionManager.instance.ssoHandler;
            // With no ssoHandler, the redirect row does nothing at all, not even dismiss.
            if(handler != null) {
               this.dismissAllowingStateLoss();
               int currentMode = this.mode;
               // Modes other than 1 and 2 dismiss without starting a login.
               if(currentMode != 1) {
                  if(currentMode == 2) {
                     handler.loginWithSso();
                  }
               } else {
                  handler.loginWithGoogle();
               }

            }
         } else if(id == R.id.llCancel) {
            this.dismissAllowingStateLoss();
         }

      }
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         // Missing arguments keep the default mode 1. Arguments without a "mode" key give 0, which
         // leaves the texts as inflated and makes the redirect row only dismiss.
         this.mode = arguments.getInt("mode");
      }

      FragmentActivity activity = this.getActivity();
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.cancelable = true;
      builder.theme = R.style.ZMDialog_Material_RoundRect;
      FragmentActivity currentActivity = this.getActivity();
      View view = null;
      // Without an activity, the content view stays null and the dialog is built with no content.
      if(currentActivity != null) {
         // The content is inflated with the ZMDialog_Material theme, while the dialog window uses
         // the round-rect theme set on the builder.
         view = View.inflate(new ContextThemeWrapper(this.getActivity(), R.style.ZMDialog_Material), R.layout.zm_login_force_redirect, null);
         view.findViewById(R.id.llRedirect).setOnClickListener(this);
         view.findViewById(R.id.llCancel).setOnClickListener(this);
         TextView titleView = (TextView)view.findViewById(R.id.txtTitle);
         TextView subTitleView = (TextView)view.findViewById(R.id.txtSubTitle);
         TextView okView = (TextView)view.findViewById(R.id.txtOk);
         int currentMode = this.mode;
         if(currentMode != 1) {
            if(currentMode == 2) {
               titleView.setText(R.string.zm_title_login_with_sso_13762);
               subTitleView.setText(R.string.zm_alert_login_with_sso_13762);
               okView.setText(R.string.zm_btn_login_with_sso_13762);
            }
         } else {
            titleView.setText(R.string.zm_title_login_with_google_13762);
            subTitleView.setText(R.string.zm_alert_login_with_google_13762);
            okView.setText(R.string.zm_title_login_with_google);
         }
      }

      builder.contentView = view;
      builder.contentPadding = 5;
      builder.showDivider = false;
      builder.wrapContent = true;
      // The builder's fields are applied by hand: the dialog is created from the builder, linked
      // back to it, then given the cancelable flag and any dismiss listener.
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      dialog.setCancelable(builder.cancelable);
      DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
      if(dismissListener != null) {
         dialog.setOnDismissListener(dismissListener);
      }

      // Touching outside the dialog cancels it as well.
      dialog.setCanceledOnTouchOutside(true);
      return dialog;
   }
}
