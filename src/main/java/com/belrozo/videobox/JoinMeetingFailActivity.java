package com.belrozo.videobox;

import android.content.DialogInterface;
import android.os.Bundle;

import com.belrozo.videobox.broadcast.model.leave.LeaveBroadcast;
import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Tells, in a dialog over nothing, why joining a meeting failed: the leave report ("jmf", a
 * LeaveBroadcast) sent from the meeting side. Its text is the engine's reason when there is one,
 * else the error code's message (PtUtils.getCallFailureMessage), else the code. The screen closes with the dialog.
 */
public class JoinMeetingFailActivity extends ZMActivity {
   /** Set while a failure is shown (1); PtBroadcastReceiver reads it but opens the screen either way. */
   public static int joinFailFlag;

   public ZMAlertDialog dialog;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LeaveBroadcast report = (LeaveBroadcast) getIntent().getParcelableExtra("jmf");
      String message;
      if (report != null && report.leaveReasonErrorDesc != null && report.leaveReasonErrorDesc.length() > 0) {
         message = report.leaveReasonErrorDesc;
      } else {
         // the engine's error code as the app words it, or the code itself when it has no wording
         message = report == null ? "" : com.belrozo.videobox.util.PtUtils.getCallFailureMessage(getResources(), report.errorCode, 0);
         if (message.isEmpty()) {
            message = getString(R.string.zm_msg_join_meeting_failed_shell, report == null ? 0 : report.errorCode);
         }
      }
      joinFailFlag = 1;
      AlertDialogBuilder builder = new AlertDialogBuilder(this);
      builder.title = getString(R.string.zm_alert_join_failed_shell);
      builder.setMessage(message);
      builder.setCancelable(true);
      builder.setPositiveButton(R.string.zm_btn_ok, null);
      builder.dismissListener = new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface d) {
            joinFailFlag = 0;
            finish();
         }
      };
      dialog = builder.create();
      dialog.show();
   }
}
