package app.chat.ui;

import app.meeting.dialogs.HostFilterDialog;

/**
 * What the host filter tells when a host is picked: the meeting list header that opened it, whose
 * title then names the host.
 */
public final class HostFilterClickListener implements HostFilterDialog.HostSelectListener {

   public final ShowPersonDialogListener owner;

   public HostFilterClickListener(ShowPersonDialogListener owner) {
      this.owner = owner;
   }
}
