/*
 * onCreateDialog reads the target id from the arguments and builds a Yes/No alert, or returns an
 * empty dialog when the arguments, the activity or the user are missing. A zero userId marks that
 * empty case, and onResume dismisses the dialog on seeing it. The Yes handler looks the user up
 * again before sending anything. onTargetChanged closes the dialog once the engine no longer
 * returns a user for the id.
 */
package app.chat.input;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import app.meeting.participants.base.UserDialogFragment;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Asks the host to confirm making the participant (arg "userId") a co-host; Yes sends the
 * assign-co-host command (50; 51 takes the role back). Closes when the participant leaves.
 */
public class ChatOptionsDialog extends UserDialogFragment {
   public static final int CMD_ASSIGN_COHOST = 50;

   @Override
   public void onTargetChanged() {
      if (ConfMgr.getInstance().getUserById(userId) == null) {
         dismiss();
      }
   }

   @Override
   public boolean isStatusRelevant(int type) {
      return true;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle arguments = getArguments();
      FragmentActivity activity = getActivity();
      if (arguments == null || activity == null) {
         return createEmptyDialog();
      }
      userId = arguments.getLong("userId");
      CmmUser user = ConfMgr.getInstance().getUserById(userId);
      if (user == null) {
         // Zero flags the failed lookup, so onResume dismisses the empty dialog instead of leaving
         // it on screen.
         userId = 0L;
         return createEmptyDialog();
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.title = getString(R.string.zm_alert_assign_cohost_confirm_meetdlg, user.getScreenName());
      builder.cancelable = true;
      builder.negativeText = getString(R.string.zm_btn_no);
      builder.negativeListener = (dialog, which) -> { };
      builder.positiveText = getString(R.string.zm_btn_yes);
      builder.positiveListener = (dialog, which) -> {
         CmmUser target = ConfMgr.getInstance().getUserById(userId);
         // The user is looked up again at click time because they may have left or already become
         // co-host while the dialog was open; in either case no command is sent.
         if (target != null && !target.isCoHost()) {
            ConfMgr.getInstance().handleUserCmd(CMD_ASSIGN_COHOST, userId);
         }
      };
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      return dialog;
   }

   @Override
   public void onResume() {
      super.onResume();
      if (userId == 0L) {
         dismiss();
      }
   }
}
