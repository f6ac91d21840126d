/*
 * Tells the user that screen sharing is disabled. The OK button and a cancel both call
 * stopPresentToRoom(true), so every way out of the dialog that goes through either of them stops
 * presenting to the room.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class ShareScreenDisabledDialog extends ZMDialogFragment {

	public static final int DEFAULT_CODE = 0;

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		PTAppDelegation.getInstance().stopPresentToRoom(true);
	}
	
	/**
	 * Routes dismissal through the base class's finishFragment(false) instead of DialogFragment's
	 * own dismiss.
	 */
	@Override
	public void dismiss() {
		finishFragment(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		// With no activity, no builder is created from a null context; an empty dialog is returned
		// instead.
		if (activity == null) {
			return createEmptyDialog();
		}
		
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
			dialogBuilder.title = dialogBuilder.context.getString(R.string.zm_title_share_screen_disabled_117294);
			dialogBuilder.windowBackgroundResource = 1;
			dialogBuilder.setMessage(
							dialogBuilder.context.getString(R.string.zm_hint_share_screen_disabled_117294));
			// Copied to the dialog below, so the back key cancels it and reaches onCancel.
			dialogBuilder.cancelable = true;
			dialogBuilder.positiveListener = new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											PTAppDelegation.getInstance().stopPresentToRoom(true);
										}
									};
			dialogBuilder.positiveText = dialogBuilder.context.getString(R.string.zm_btn_ok);
			ZMAlertDialog alertDialog = new ZMAlertDialog(dialogBuilder, dialogBuilder.theme);
			dialogBuilder.dialog = alertDialog;
			alertDialog.setCancelable(dialogBuilder.cancelable);
			DialogInterface.OnDismissListener dismissListener = dialogBuilder.dismissListener;
			if (dismissListener != null) {
				alertDialog.setOnDismissListener(dismissListener);
			}
			// Outside taps are ignored, so the dialog closes only through OK or the back key.
			alertDialog.setCanceledOnTouchOutside(false);
			return alertDialog;
	}
}
