/*
 * Asks the user to confirm blocking a call-history number and, once confirmed, has the call API
 * block it. A toast appears only when blocking succeeds. A null activity or number, or an empty
 * number, shows no dialog.
 */
package app.sip.emergency;

import android.text.TextUtils;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.sip.CallHistoryNumber;
import com.brivivel.zoom.R;

import app.meeting.dialogs.ConfirmDialog;
import app.ui.quicksearch.AppToast;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Block a number: asks first (the number and its owner's name), then has the PBX block it.
 */
public final class PbxNavigator {
   /**
    * Holds only static calls, so it is never instantiated.
    */
   private PbxNavigator() {
   }

   public static void show(final ZMActivity activity, final CallHistoryNumber number) {
      if (activity == null || number == null || TextUtils.isEmpty(number.number)) {
         return;
      }
      // Names the owner with the number in brackets. For example, owner "Front desk" and number
      // "100" give "Front desk (100)"; with no owner name, only the number is shown.
      String who = TextUtils.isEmpty(number.ownerName) ? number.number : number.ownerName + " (" + number.number + ")";
      ConfirmDialog.showConfirmWithButtons(activity, activity.getString(R.string.zm_sip_block_number_233217), who,
            activity.getString(R.string.zm_sip_block_number_233217), activity.getString(R.string.zm_btn_cancel),
            new ConfirmDialog.ConfirmCallback() {
               @Override
               public void onConfirm() {
                  if (ISIPCallAPI.getInstance().blockNumber(number.number, number.ownerName)) {
                     AppToast.show(activity, activity.getString(R.string.zm_sip_number_blocked_files, number.number), 0);
                  }
               }
            });
   }
}
