package app.sip.emergency;

import android.content.DialogInterface;

/**
 * The waiting dialog's only button (it reads "waiting"): pressing it changes nothing; the dialog
 * closes when the meeting side has stopped and the call moves on.
 */
public final class WaitingDialogListener implements DialogInterface.OnClickListener {
   public final EndMeetingInPBXDialog dialog;

   public WaitingDialogListener(EndMeetingInPBXDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
   }
}
