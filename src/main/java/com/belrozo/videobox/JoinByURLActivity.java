package com.belrozo.videobox;

import android.net.Uri;
import android.os.Bundle;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinByUrl;

import app.camera2.FinishOnClickListener;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Opens a meeting link (the VIEW intent's data, e.g. a link tapped in chat): joins the meeting
 * and closes. A link that names no meeting, or a meeting while another runs, is told in a dialog
 * whose button closes this screen; a link of the app's own scheme asks for an update.
 */
public class JoinByURLActivity extends ZMActivity {
   public ZMAlertDialog errorDialog;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState != null) {
         return;
      }
      Uri data = getIntent().getData();
      String url = data == null ? null : data.toString();
      int result = new ZMJoinByUrl(url, data == null ? null : data.getQueryParameter("pwd"), true).startConfrence(this);
      if (result == 0) {
         finish();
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
      builder.setMessage(result == ZMBaseJoinScene.ERROR_IN_MEETING
            ? R.string.zm_msg_already_in_meeting_shell : R.string.zm_msg_invalid_meeting_number_shell);
      builder.setCancelable(false);
      builder.setPositiveButton(R.string.zm_btn_ok, new FinishOnClickListener(this));
      errorDialog = builder.create();
      errorDialog.show();
   }
}
