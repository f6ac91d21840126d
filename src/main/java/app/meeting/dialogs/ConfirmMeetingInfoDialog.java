/*
 * Asks the engine's join question and sends back the answer. show() closes any copy still up under
 * the class-name tag, then stores only the result's three flags as arguments, so onCreateDialog
 * can rebuild the same form after the fragment is re-created. Both inputs are always built, but
 * only the asked ones go into the form. Join reads both inputs, so a field that was not asked
 * answers with empty text. Back presses, outside taps and fragment cancel are all turned off, so
 * the user must answer with Join or Leave.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import conf.result.ConfirmMeetingInfoResult;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * The engine's question at a join (JB_CONFIRM_MEETING_INFO): the meeting's passcode and/or my screen name, as it
 * asks; asked again (success false) it tells what was wrong: the passcode, else the missing name. Join answers (MeetingUtils.confirmJoinMeeting), Leave
 * leaves. The host must be a ConfActivity.
 */
public class ConfirmMeetingInfoDialog extends ZMDialogFragment {
   /**
    * Public so other code can read them; they are null until onCreateDialog has run.
    */
   public EditText passcodeInput;
   public EditText nameInput;

   public ConfirmMeetingInfoDialog() {
      // Fragment-level cancel is off from the start, before any dialog exists.
      setCancelable(false);
   }

   public static void show(FragmentManager fm, ConfirmMeetingInfoResult asked) {
      // Only the latest question stays on screen: an older prompt, for example one with a wrong
      // passcode, is dismissed before the new one is shown.
      ConfirmMeetingInfoDialog shown = (ConfirmMeetingInfoDialog) fm.findFragmentByTag(ConfirmMeetingInfoDialog.class.getName());
      if (shown != null) {
         shown.dismiss();
      }
      ConfirmMeetingInfoDialog dialog = new ConfirmMeetingInfoDialog();
      Bundle args = new Bundle();
      // Plain booleans go into the arguments, which are kept when the fragment is re-created.
      args.putBoolean("success", asked.success);
      args.putBoolean("hasPassword", asked.hasPassword);
      args.putBoolean("hasScreenName", asked.hasScreenName);
      dialog.setArguments(args);
      dialog.show(fm, ConfirmMeetingInfoDialog.class.getName());
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle args = getArguments();
      // A fragment made without show() has no flags, so it gets an empty dialog.
      if (args == null) {
         return createEmptyDialog();
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
      builder.title = ConfMgr.getInstance().getMeetingTopic();
      // For example, with success false and hasPassword true the message reads incorrect passcode;
      // with hasPassword false it reads name missing.
      if (!args.getBoolean("success")) {
         // asked again: what is asked is what was wrong, a passcode or a missing name
         builder.setMessage(args.getBoolean("hasPassword") ? R.string.zoom_dialog_incorrect_password_message : R.string.zm_msg_join_name_missing);
      }
      LinearLayout form = new LinearLayout(builder.context);
      form.setOrientation(LinearLayout.VERTICAL);
      // Built even when it is not added, so the Join listener never reads a null field.
      passcodeInput = new EditText(builder.context);
      passcodeInput.setHint(R.string.zm_lbl_passcode_171920);
      passcodeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      nameInput = new EditText(builder.context);
      nameInput.setHint(R.string.chatui_join_name_hint);
      if (args.getBoolean("hasPassword")) {
         form.addView(passcodeInput);
      }
      if (args.getBoolean("hasScreenName")) {
         form.addView(nameInput);
      }
      builder.customView = form;
      builder.cancelable = false;
      builder.positiveText = builder.context.getString(R.string.zm_btn_join);
      builder.positiveListener = (dialog, which) -> MeetingUtils.confirmJoinMeeting((ConfActivity) getActivity(),
            passcodeInput.getText().toString(), nameInput.getText().toString());
      builder.negativeText = builder.context.getString(R.string.zm_btn_leave_meeting);
      builder.negativeListener = (dialog, which) -> MeetingUtils.leaveConf((ConfActivity) getActivity());
      // The builder keeps a link back to the dialog it produced.
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      // Back and outside taps are turned off on the dialog itself too, not just on the builder.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }
}
