package app.meeting.dialogs;

import android.view.View;

/** The fingerprint prompt's Enter Password button: the prompt closes. */
public class ChatDialogHost implements View.OnClickListener {
   private final FingerprintAuthenticationDialog dialog;

   public ChatDialogHost(FingerprintAuthenticationDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      dialog.dismiss();
   }
}
