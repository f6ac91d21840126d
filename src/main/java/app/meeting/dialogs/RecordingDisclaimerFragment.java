package app.meeting.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CustomizeInfo;
import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The account's notice shown before the cloud recording starts (arguments: the notice under
 * "Listener"). Continue starts the recording; Cancel leaves it off.
 */
public class RecordingDisclaimerFragment extends ZMDialogFragment {

   /** The request id under which the meeting screen knows this dialog. */
   public static final int FRAGMENT_ID = 1013;

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      FragmentActivity activity = getActivity();
      Bundle args = getArguments();
      CustomizeInfo info = args != null ? (CustomizeInfo) args.getSerializable("Listener") : null;
      if (activity == null || info == null || info.isEmpty()) {
         return createEmptyDialog();
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.title = info.getTitle();
      builder.setMessage(info.getDescription());
      builder.cancelable = false;
      builder.positiveText = activity.getString(R.string.zm_btn_continue);
      builder.positiveListener = (dialog, which) -> {
         // the recording starts and the meeting screen's indicator shows it
         app.conf.intent.MeetingUtils.startCloudRecord();
         if (activity instanceof com.belrozo.videobox.ConfActivity) {
            ((com.belrozo.videobox.ConfActivity) activity).refresh();
         }
      };
      builder.negativeText = activity.getString(R.string.zm_btn_cancel);
      return builder.create();
   }
}
