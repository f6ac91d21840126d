package app.meeting.dialogs;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;

/** Participant actions that need more than one engine command. */
public final class ParticipantActions {
   private ParticipantActions() {
   }

   /**
    * I asked to raise my hand but could not do it from the app (I am in by phone only): tells me
    * to raise it from the phone.
    */
   public static void handleRaiseHandPrompt(ZMActivity activity, long userId) {
      CmmUser user = ConfMgr.getInstance().getUserById(userId);
      if (activity == null || user == null || user.getRaiseHandState()) {
         return;
      }
      new AlertDialogBuilder(activity)
            .setMessage(R.string.zm_msg_raise_hand_by_phone_meetdlg)
            .setPositiveButton(R.string.zm_btn_ok, null)
            .create()
            .show();
   }
}
