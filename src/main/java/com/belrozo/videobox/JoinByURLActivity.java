package com.belrozo.videobox;

import android.net.Uri;
import android.os.Bundle;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinByUrl;

import app.camera2.FinishOnClickListener;
import app.conf.intent.MeetingUtils;
import app.meeting.dialog.SwitchCallDialog;
import app.ui.ForegroundTask;
import app.ui.ForegroundTaskManager;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Opens a meeting link (the VIEW intent's data, e.g. a link tapped in chat): joins the meeting
 * and closes; a meeting with terms to agree shows them first. A link that names no meeting is told
 * in a dialog whose button closes this screen; during another meeting the meeting screen asks to
 * leave it for this one, the running meeting's own link goes back to its screen; a link of the app's own scheme asks for an update.
 */
public class JoinByURLActivity extends ZMActivity implements app.meeting.dialogs.DialogActionListener {
   public ZMAlertDialog errorDialog;
   /** The join that waits for the meeting's agreement (LinkHost); null when none is asked. */
   public app.meeting.dialogs.JoinByUrlListener agreementListener;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState != null) {
         return;
      }
      Uri data = getIntent().getData();
      String url = data == null ? null : data.toString();
      String passcode = data == null ? null : data.getQueryParameter("pwd");
      com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingURLInfo info = com.belrozo.videobox.ptapp.MeetingHelper.getInstance().parseMeetingURL(url);
      String agreement = info == null ? null : com.belrozo.videobox.ptapp.MeetingServer.getInstance().getJoinAgreement(Long.parseLong(info.getMeetingNumber()));
      if (agreement != null) {
         // the meeting asks to agree to its terms first: Agree joins (during another meeting, asks to switch), Decline closes
         agreementListener = new app.meeting.dialogs.JoinByUrlListener(url, passcode, true, this);
         app.meeting.dialogs.LinkHost.showDialog(this, 1, 0, getString(R.string.zm_title_join_agreement), agreement);
         return;
      }
      int result = new ZMJoinByUrl(url, passcode, true).startConfrence(this);
      if (result == 0) {
         finish();
         return;
      }
      if (result == ZMBaseJoinScene.ERROR_IN_MEETING) {
         switchTo(url);
         return;
      }
      if ("com.brivivel.android.app".equals(data == null ? null : data.getScheme())) {
         // A link of this app's own that this version cannot handle: the screen under this one says
         // that an update is needed.
         finish();
         app.ui.ForegroundTaskManager.getInstance().postTask(new app.device.capability.UnknownSchemeHandler("unknownScheme"));
         return;
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(this);
      builder.setMessage(R.string.zm_msg_invalid_meeting_number_shell);
      builder.setCancelable(false);
      builder.setPositiveButton(R.string.zm_btn_ok, new FinishOnClickListener(this));
      errorDialog = builder.create();
      errorDialog.show();
   }

   @Override
   public void performDialogAction(int requestCode, int resultCode, Bundle data) {
      if (agreementListener != null && resultCode == RESULT_OK && ConfMgr.getInstance().isConfConnected()) {
         switchTo(agreementListener.url);
      } else if (agreementListener != null) {
         agreementListener.performDialogAction(requestCode, resultCode, data);
      }
   }

   /** The meeting screen, brought forward, asks to leave the meeting for the link's (SwitchCallDialog) unless the link is its own; this screen closes. */
   private void switchTo(String url) {
      if (ConfMgr.getInstance().getConfContext().getConfNumber() != ZMBaseJoinScene.numberFromUrl(url)) {
         askToSwitch(url);
      }
      MeetingUtils.returnToConf(this);
      finish();
   }

   /** Has the meeting screen, once in front, ask to leave its meeting for the link's (SwitchCallDialog). */
   public static void askToSwitch(String url) {
      Bundle args = new Bundle();
      args.putString("urlAction", url);
      args.putBoolean("isStart", false);
      ForegroundTaskManager.getInstance().postTask(new ForegroundTask(SwitchCallDialog.class.getName()) {
         @Override
         public boolean isValidActivity(String activityClassName) {
            return meeting.api.ConfMainActivity.class.getName().equals(activityClassName);
         }

         @Override
         public void run(ZMActivity activity) {
            SwitchCallDialog dialog = new SwitchCallDialog();
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), SwitchCallDialog.class.getName());
         }
      });
   }
}
