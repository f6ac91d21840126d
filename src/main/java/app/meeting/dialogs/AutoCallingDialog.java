/*
 * Shows a non-cancelable dialog with the phone number being called, read from the
 * "args_phone_number" argument, and a cancel button that hangs up. Cancelling hangs up through the
 * conference status object and sets the auto-called-or-canceled flag in ConfDataHelper. Calling
 * dismiss on the fragment also clears the ConfDataHelper flag for handling call-out status changes
 * in the meeting. The alert is assembled by hand from AlertDialogBuilder fields.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import app.ui.quicksearch.AlertDialogBuilder;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class AutoCallingDialog extends ZMDialogFragment {

	public AutoCallingDialog() {
		setCancelable(false);
	}

	@Override
	public void dismiss() {
		// The flag is cleared after super.dismiss, so every call to this fragment's dismiss resets
		// it.
		super.dismiss();
		ConfDataHelper.getInstance().setmIsNeedHandleCallOutStatusChangedInMeeting(false);
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	ZMActivity zmActivity = (ZMActivity)getActivity();
    	// A missing activity, missing arguments or an empty number each yield a blank dialog, so
    	// the dialog never shows without a number.
    	if (zmActivity == null) {
    		return createEmptyDialog();
    	}
    	
		Bundle args = getArguments();
		if (args == null) {
			return createEmptyDialog();
		}
		
		String phoneNumber = args.getString("args_phone_number");
		if (AppUtils.isEmpty(phoneNumber)) {
			return createEmptyDialog();
		}

		// The layout is inflated with a themed context so its views pick up the dialog style.
		Context context = new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material);
		View confView = View.inflate(context, R.layout.zm_dialog_auto_calling, null);

		TextView phoneView = (TextView)confView.findViewById(R.id.txtPhoneNumber);
		phoneView.setText(phoneNumber);

		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
				// With no status object, the hang-up is skipped but the cancelled flag is still
				// set.
				if (confStatus != null){
					confStatus.hangUp();
				}
				ConfDataHelper.getInstance().setmIsAutoCalledOrCanceledCall(true);
			}
		};
		
		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
		builder.view = confView;
		builder.style = 5;
		builder.fullWidth = false;
		builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
		builder.negativeListener = cancelListener;
		// The dialog is built straight from the builder fields. builder.dialog links the builder
		// back to its dialog, and the builder's cancelable flag and any dismiss listener are
		// copied onto it.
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
