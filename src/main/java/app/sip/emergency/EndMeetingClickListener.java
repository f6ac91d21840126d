/*
 * Handles the host's end-meeting button in EndMeetingInPBXDialog. It builds an intent with type 2
 * and a BooleanBroadcast of true as data, and hands it directly to a shared ConfBroadcastReceiver
 * rather than broadcasting it. It then shows the dialog's waiting state for the same call id and
 * action type, and dismisses the dialog.
 */
package app.sip.emergency;

import android.content.Intent;
import android.view.View;

import app.camera2.AppContext2;
import app.broadcast.ConfBroadcastReceiver;
import app.common.util.CommonUtils;

import us.zoom.androidlib.util.ZMLog;

public final class EndMeetingClickListener implements View.OnClickListener {
        public final EndMeetingInPBXDialog dialog;

        public EndMeetingClickListener(EndMeetingInPBXDialog owner) {
            dialog = owner;
        }

        public final void onClick(View v) {
            ZMLog.f("EndMeetingInPBXDialog", "Host, end meeting");
            AppContext2 appCtx=  AppContext2.getInstance();
            // true is the only difference from the leave-meeting intent, which carries false.
            com.belrozo.videobox.broadcast.model.common.BooleanBroadcast param = new com.belrozo.videobox.broadcast.model.common.BooleanBroadcast(true);
            Intent confInstIntent = new Intent("us.zoom.videomeetings.send.to.conf");
            CommonUtils.setPackageAndExtra(appCtx, confInstIntent,  "type", 2);
            confInstIntent.putExtra("data", param);

            try {
                // The receiver is created lazily and kept in a static field, so later clicks and
                // the leave-meeting listener reuse the same instance.
                if (ConfBroadcastReceiver.instance == null) {
                   ConfBroadcastReceiver.instance = new ConfBroadcastReceiver();
                }

                ConfBroadcastReceiver.instance.onReceive(appCtx, confInstIntent);
            } catch (Exception e) {
                throw e;
            }

            // The waiting step is taken while the dialog is still showing, before dismiss.
            EndMeetingInPBXDialog.showWaiting(dialog, dialog.callId, dialog.actionType);
            dialog.dismiss();
        }
    }
