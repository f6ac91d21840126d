package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Asks whether to start a meeting for what the user wants to share; Start tells the listener.
 */
public class StartMeetingConfirmDialog extends ZMDialogFragment {

   /** Told when the user chose to start the meeting. */
   public interface Listener {
      void onConfirm();
   }

   /** Kept on the instance only: a dialog re-created by the system just closes on Start. */
   public Listener listener;

   public static void show(ZMActivity activity, Listener listener) {
      if (activity == null) {
         return;
      }
      FragmentManager fm = activity.getSupportFragmentManager();
      String tag = StartMeetingConfirmDialog.class.getName();
      if (!ZMDialogFragment.shouldShow(fm, tag, null)) {
         return;
      }
      StartMeetingConfirmDialog dialog = new StartMeetingConfirmDialog();
      dialog.listener = listener;
      dialog.show(fm, tag);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      FragmentActivity activity = getActivity();
      if (activity == null) {
         return createEmptyDialog();
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.setMessage(R.string.zm_msg_start_meeting_to_share);
      builder.setPositiveButton(R.string.zm_btn_start_meeting, (d, which) -> {
         if (listener != null) {
            listener.onConfirm();
         }
      });
      builder.setNegativeButton(R.string.zm_btn_cancel, null);
      return builder.create();
   }
}
