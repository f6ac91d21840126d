/*
 * Shows a non-cancelable two-button confirmation and calls a ConfirmCallback when the positive
 * button is pressed. The title, message and button labels travel in the fragment arguments.
 * showConfirm supplies continue and cancel labels and defers to showConfirmWithButtons. That
 * method needs a ZMActivity to reach a FragmentManager and otherwise shows nothing. The callback
 * lives in a field rather than in the arguments, so it does not survive fragment recreation, and
 * the positive button then calls nothing.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import app.common.util.CommonUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class ConfirmDialog extends ZMDialogFragment {
	/**
	 * Set by showConfirmWithButtons before showing, and read only when the positive button is
	 * pressed.
	 */
	public ConfirmDialog.ConfirmCallback callback;
	
	public ConfirmDialog() {
		setCancelable(false);
	}
	
	public static interface ConfirmCallback {
		void onConfirm();
	}
	
	/**
	 * Adds nothing to ConfirmCallback, so subclasses must still supply onConfirm.
	 */
	public static abstract class DefaultCallback implements ConfirmDialog.ConfirmCallback {
	}
	
	public static void showConfirm(final Context context, String title, String msg, final ConfirmDialog.ConfirmCallback callback) {
		showConfirmWithButtons(context, title, msg, context.getString(R.string.zm_btn_continue), context.getString(R.string.zm_btn_cancel), callback);
	}

	public static void showConfirmWithButtons(Context context, String title, String msg, String posButtonTitle, String negButtonTitle, final ConfirmDialog.ConfirmCallback callback) {
		// Any context that is not a ZMActivity, including null, makes this return without showing
		// anything.
		if (!(context instanceof ZMActivity))
			return;
		
		FragmentManager fm = ((ZMActivity)context).getSupportFragmentManager();
		if (fm == null) {
			return;
		}
		
		ConfirmDialog dlg = new ConfirmDialog();
		dlg.callback = callback;
		// Title and msg go in through createTwoStringBundle, and the button labels are added to
		// the same bundle under the posText and negText keys that onCreateDialog reads.
		Bundle args = CommonUtils.createTwoStringBundle("title", title, "msg", msg);
		args.putString("posText", posButtonTitle);
		args.putString("negText", negButtonTitle);
		dlg.setArguments(args);
		dlg.show(fm, ConfirmDialog.class.getName());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = null;
		String msg = null;
		String posText = null;
		String negText = null;
		Bundle args = getArguments();
		if (args != null) {
			title = args.getString("title");
			msg = args.getString("msg");
			posText = args.getString("posText");
			negText = args.getString("negText");
		}
		
		// An empty positive label replaces both labels with the defaults, so a custom negative
		// label is dropped when the positive one is missing. Example: posText null and negText
		// "No" gives continue and cancel.
		if (TextUtils.isEmpty(posText)) {
			posText = requireActivity().getString(R.string.zm_btn_continue);
			negText = requireActivity().getString(R.string.zm_btn_cancel);
		}

		Context activity = getActivity();
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		// This false value is copied onto the dialog below, matching the fragment's own
		// setCancelable(false).
		builder.cancelable = false;
		builder.title = title;
		builder.setMessage(msg);

		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// nothing to do on cancel
			}
		};

		// The callback is read when the button is clicked, not when the dialog is built.
		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (callback != null) {
					callback.onConfirm();
				}
			}
		};

		builder.negativeText = negText;
		builder.negativeListener = cancelListener;
		builder.positiveListener = okListener;
		builder.positiveText = posText;
		ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
		builder.dialog = alertDialog;
		alertDialog.setCancelable(builder.cancelable);
		DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
		if (dismissListener != null) {
			alertDialog.setOnDismissListener(dismissListener);
		}
		return alertDialog;
	}
}
