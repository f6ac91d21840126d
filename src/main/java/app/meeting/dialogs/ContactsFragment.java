package app.meeting.dialogs;

import android.view.View;

/** The fingerprint prompt's Cancel button: the prompt closes. */
public final class ContactsFragment implements View.OnClickListener {
   private final FingerprintAuthenticationDialog dialog;

   public ContactsFragment(FingerprintAuthenticationDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      dialog.dismiss();
   }
}
