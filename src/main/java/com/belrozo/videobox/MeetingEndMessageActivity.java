package com.belrozo.videobox;

import android.os.Bundle;

import com.brivivel.zoom.R;

import app.camera2.MeetingEndDismissListener;
import app.camera2.MeetingEndDismissListener2;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Tells why the meeting ended (e.g. the host ended it) in a dialog over nothing. OK goes back to
 * the app's home (MeetingEndUtil); when the dialog goes, this screen closes and the meeting side
 * of the app shuts down.
 */
public class MeetingEndMessageActivity extends ZMActivity {
   public static final String EXTRA_MESSAGE = "message";

   /** The dialog while it shows. */
   public ZMAlertDialog dialog;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      String message = getIntent().getStringExtra(EXTRA_MESSAGE);
      AlertDialogBuilder builder = new AlertDialogBuilder(this);
      builder.setMessage(message == null ? getString(R.string.zm_msg_meeting_end_shell) : message);
      builder.setCancelable(true);
      builder.setPositiveButton(R.string.zm_btn_ok, new MeetingEndDismissListener(this));
      builder.setNegativeButton(R.string.zm_btn_close, new app.camera2.MeetingEndClickListener(this));
      builder.dismissListener = new MeetingEndDismissListener2(this);
      dialog = builder.create();
      dialog.show();
   }
}
