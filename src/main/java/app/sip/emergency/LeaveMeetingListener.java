/*
 * A dialog button handler for a participant leaving the meeting. It builds a "send to conf" intent
 * of type 2 that carries a false BooleanBroadcast and hands it straight to the shared
 * ConfBroadcastReceiver. It then switches the dialog to its waiting state with the dialog's own
 * callId and actionType.
 */
package app.sip.emergency;

import android.content.DialogInterface;
import android.content.Intent;

import app.common.util.CommonUtils;
import app.camera2.AppContext2;
import app.broadcast.ConfBroadcastReceiver;
import us.zoom.androidlib.util.ZMLog;

public final class LeaveMeetingListener
  implements DialogInterface.OnClickListener
{
  public final EndMeetingInPBXDialog dialog;
  
  public LeaveMeetingListener(EndMeetingInPBXDialog paramEndMeetingInPBXDialog)
  {
    this.dialog = paramEndMeetingInPBXDialog;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ZMLog.f("EndMeetingInPBXDialog", "Participant, leave meeting", new Object[0]);
    AppContext2 localAppContext = AppContext2.getInstance();
    com.belrozo.videobox.broadcast.model.common.BooleanBroadcast leaveData = new com.belrozo.videobox.broadcast.model.common.BooleanBroadcast(false);
    Intent localIntent = new Intent("us.zoom.videomeetings.send.to.conf");
    CommonUtils.setPackageAndExtra(localAppContext, localIntent, "type", 2);
    localIntent.putExtra("data", leaveData);
    // The receiver is created on first use and reused after that, and its onReceive is called
    // directly instead of through a system broadcast.
    if (ConfBroadcastReceiver.instance == null) {
      ConfBroadcastReceiver.instance = new ConfBroadcastReceiver();
    }
    ConfBroadcastReceiver.instance.onReceive(localAppContext, localIntent);
    EndMeetingInPBXDialog.showWaiting(this.dialog, this.dialog.callId, this.dialog.actionType);
  }
}
