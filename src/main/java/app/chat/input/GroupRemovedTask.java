/*
 * Shows an alert telling the user the group was removed by its owner; the alert cannot be
 * cancelled. Pressing OK deletes the chat session named by the held fragment's sessionId and
 * dismisses that fragment. The dialog is hosted by the activity of the callback element passed to
 * run, which is cast to the fragment type.
 */
package app.chat.input;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class GroupRemovedTask extends UiTask {
  public final MMThreadsFragment parentDialog;
  
  public GroupRemovedTask(MMThreadsFragment fragment, String name) {
    super(name);
    this.parentDialog = fragment;
  }
  
  @Override
  public final void run(ShareCallback element) {
    FragmentActivity activity = ((MMThreadsFragment) element).getActivity();
    // Without an attached activity there is no context for the dialog, so nothing is shown.
    if (activity == null)
      return; 
    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
    alertDialogBuilder.style = 1;
    alertDialogBuilder.setMessage(alertDialogBuilder.context.getString(R.string.zm_mm_group_removed_by_owner_59554));
    alertDialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
          ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
          // If the messenger is unavailable the click does nothing, and the session and fragment
          // stay open.
          if (zoomMessenger == null)
            return; 
          zoomMessenger.deleteSession(GroupRemovedTask.this.parentDialog.sessionId);
          GroupRemovedTask.this.parentDialog.dismiss();
        }
      };
    alertDialogBuilder.positiveText = alertDialogBuilder.context.getString(R.string.zm_btn_ok);
    // Back presses and outside taps do not close the alert, so the user has to press OK.
    alertDialogBuilder.cancelable = false;
    // The dialog is built only once per builder, and the cancelable flag and dismiss listener are
    // copied onto it at that moment.
    if (alertDialogBuilder.dialog == null) {
      alertDialogBuilder.dialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
      alertDialogBuilder.dialog.setCancelable(alertDialogBuilder.cancelable);
      DialogInterface.OnDismissListener onDismissListener = alertDialogBuilder.dismissListener;
      if (onDismissListener != null)
        alertDialogBuilder.dialog.setOnDismissListener(onDismissListener); 
    } 
    alertDialogBuilder.dialog.show();
  }
}
