/*
 * Asks for a URL to share as a web view. The Share button reads the field, shows an invalid-URL
 * message if the trimmed text is empty, and otherwise passes the text to startShareWebview. Cancel
 * and a back-key cancel both call stopShare. The Share button is enabled only while the field
 * holds text: onResume sets its first state, and a TextWatcher updates it after every edit.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;

import app.ui.quicksearch.AlertDialogBuilder;
import app.util2.AppUtils;
import app.meeting.dialogs.AlertDialogUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class ShareUrlDialog extends ZMDialogFragment {

	/**
	 * Set in onCreateDialog from the inflated layout. It is null if the layout has no
	 * R.id.inputurl, and each use checks for that.
	 */
	public EditText edittextUrlEdit;
	public static final String CLASS_NAME = ShareUrlDialog.class.getName();

	public ShareUrlDialog() {
		setCancelable(true);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		ZMConfComponentMgr.getInstance().stopShare();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View alertView = inflater.inflate(R.layout.zm_inputurl, null, false);
		// The view inflated above is set as the dialog's content below, so this field reads what
		// the user types.
		edittextUrlEdit = (EditText) alertView.findViewById(R.id.inputurl);
		
		FragmentActivity activity = getActivity();

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.zm_btn_share_url);
        builder.view = alertView;
        builder.windowBackgroundResource = 5;
        builder.contentType = 0;
        builder.positiveListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String url = "";
								if (edittextUrlEdit != null && edittextUrlEdit.getText() != null) {
									url = edittextUrlEdit.getText().toString();
								}
								
								ConfActivityNormal confActivity = (ConfActivityNormal) getActivity();
								// Only this check trims. Text of three spaces enables the button,
								// but clicking it shows the invalid-URL message; other text is
								// passed on with its spaces.
								if ("".equals(url.trim())) {
									if (confActivity != null) {
										AlertDialogUtils.showMessage(confActivity,confActivity.getSupportFragmentManager(), R.string.zm_alert_invlid_url);
									}
									return;
								}

								ZMConfComponentMgr.getInstance().startShareWebview(
										url);
							}
						};
        builder.positiveText = builder.context.getString(R.string.zm_btn_share);
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
        builder.negativeListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ZMConfComponentMgr.getInstance()
										.stopShare();

							}
						};
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // Outside taps are ignored, so sharing is stopped only by Cancel or the back key.
        dialog.setCanceledOnTouchOutside(false);
		if(edittextUrlEdit != null) {
			edittextUrlEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The button is looked up at edit time because it may not exist yet when the
					// watcher is added.
					Dialog dialog = getDialog();
					if (!(dialog instanceof ZMAlertDialog)) {
						return;
					}
					
					Button btnOK = ((ZMAlertDialog) dialog).getButton(ZMAlertDialog.BUTTON_POSITIVE);
					if (btnOK == null) {
						return;
					}
					btnOK.setEnabled(!AppUtils.isEmpty(s.toString()));
				}
			});
		}
        return dialog;

	}

	/**
	 * By this point the dialog's buttons exist. The button starts disabled and is enabled again
	 * only if the field already holds text, such as text restored after the view was recreated.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Dialog dialog = getDialog();
		if (!(dialog instanceof ZMAlertDialog)) {
			return;
		}
		Button btnOK = ((ZMAlertDialog) dialog).getButton(ZMAlertDialog.BUTTON_POSITIVE);
		if (btnOK == null) {
			return;
		}

		btnOK.setEnabled(false);
		if (edittextUrlEdit == null) {
			return;
		}
		Editable editable = edittextUrlEdit.getText();
		if (editable == null) {
			return;
		}

		btnOK.setEnabled(!AppUtils.isEmpty(editable.toString()));
	}

}
