/*
 * Shows a cancelable alert with the host-key error text. Its positive button opens a new
 * HostKeyDialog, passing the meeting host name under "arg_host_name", so the key can be entered
 * again. Its negative button has an empty handler and leaves closing to the dialog itself.
 */
package app.chat.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivityNormal;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class HostKeyErrorDialog extends ZMDialogFragment {
	/**
	 * A null manager is ignored without showing anything; the arguments bundle is empty and the
	 * dialog reads no arguments.
	 */
	public static void show(FragmentManager fm){
		if(fm == null ){
			return ;
		}
		Bundle extra =  new Bundle();
		HostKeyErrorDialog dialog = new HostKeyErrorDialog();
		dialog.setArguments(extra);
		dialog.show(fm, HostKeyErrorDialog.class.getName());
	}



	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.cancelable = true;
		builder.style = 1;
		builder.setMessage(builder.context.getString(R.string.zm_lbl_hostkey_error_desc));
		builder.positiveListener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// The host activity must be a ConfActivityNormal for this cast to succeed.
				FragmentActivity act = (ConfActivityNormal)getActivity();
				if(act != null ){
					FragmentManager fm = act.getSupportFragmentManager();
					String hostName = MeetingUtils.getMeetingHostName();
					String tag = HostKeyDialog.class.getName();
					Bundle extra = new Bundle();
					HostKeyDialog hostKeyDialog = new HostKeyDialog();
					extra.putString("arg_host_name", hostName);
					hostKeyDialog.setArguments(extra);
					hostKeyDialog.show(fm, tag);
				}
			}
		};
		builder.positiveText = builder.context.getString(R.string.zm_btn_enter_again);
		// Empty handler: the negative button only closes the dialog.
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
			}
		};
		builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
		builder.negativeListener = cancelListener;
		// The dialog is built straight from the builder's fields: it uses the builder's theme,
		// stores itself back into builder.dialog, copies the cancelable flag, and attaches a
		// dismiss listener only when the builder holds one.
		ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
		builder.dialog = dialog;
		dialog.setCancelable(builder.cancelable);
		DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		return dialog;
	}
}
