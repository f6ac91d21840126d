package app.sip.emergency;

import app.meeting.dialogs.ConfirmDialog;

/** "Transfer anyway" while a meeting runs: goes on with the talk-first transfer. */
public final class TransferConfirmListener implements ConfirmDialog.ConfirmCallback {
   public final PhonePbxCallFragment owner;

   public TransferConfirmListener(PhonePbxCallFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onConfirm() {
      owner.performTransfer(2);
   }
}
