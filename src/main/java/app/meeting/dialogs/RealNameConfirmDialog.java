/*
 * Shows a notice in the conference screen whose message carries a link for binding a phone and,
 * when the user is not web-signed-in, a sign-up link as well; pressing OK leaves the conference.
 * onCreateDialog builds the linked text and routes link taps to UrlClickListener. When an
 * accessibility service is active, it also adds a click handler for the whole text, then builds an
 * alert that the back key and outside taps do not close.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Prompt confirm dialog for conf
 */

public class RealNameConfirmDialog extends ZMDialogFragment {

	/**
	 * Dismissal is routed through finishFragment(false) instead of the base dismiss.
	 */
	@Override
	public void dismiss() {
		finishFragment(false);
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();

		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		View view = View.inflate(new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material), R.layout.zm_real_name_layout, null);
		TextView commentText = view.findViewById(R.id.txtMsgContent);
		commentText.setMovementMethod(LinkMovementMethod.getInstance());
		boolean isWebSigned = PTAppDelegation.getInstance().isWebSignedOn();
		String comment;
		String strUrlForBindPhone = ConfMgr.getInstance().getBindPhoneUrlForRealNameAuth();
		String strUrlForSignUp = ConfMgr.getInstance().getSignUpUrlForRealNameAuth();

		// A web-signed-in user gets only the bind-phone link; otherwise the text takes the
		// bind-phone URL first and the sign-up URL second.
		if(isWebSigned) {
			comment = getString(R.string.zm_msg_real_name_confirm_signin_88890,strUrlForBindPhone);
		}else {
			comment = getString(R.string.zm_msg_real_name_confirm_none_signin_88890,strUrlForBindPhone,strUrlForSignUp);
		}
		commentText.setText(ZMHtmlUtil.fromHtml(getContext(), comment,new UrlClickListener(this)));

		final boolean isAccessibilityEnabled = AndroidUtils.isAccessibilityServiceActive(getContext());
		// With an accessibility service active, the whole text also gets a click handler given the
		// sign-in state and both URLs.
		if (isAccessibilityEnabled) {
			commentText.setOnClickListener(new RealNameClickListener(this, isWebSigned, strUrlForBindPhone, strUrlForSignUp));
		}

		builder.customView = view;
		// 右侧对齐
		builder.gravity = 5;
		builder.showTitle = false;
        builder.cancelable = true;
		builder.positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// exit conf
				FragmentActivity act = getActivity();
				// The leave reason is reported and the conference left only when the host is a
				// ConfActivity; the dialog is cancelled either way.
				if (act instanceof ConfActivity) {
					ConfMgr.getInstance().notifyConfLeaveReason("1", true);
					MeetingUtils.leaveConf((ConfActivity) act);
				}
				if (dialog != null) {
					dialog.cancel();
				}
			}
		};
		builder.positiveText = builder.context.getString(R.string.zm_btn_ok);

		ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
		builder.dialog = dialog;
		dialog.setCancelable(builder.cancelable);
		DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
		if (onDismissListener != null) {
			dialog.setOnDismissListener(onDismissListener);
		}
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consumes every back key event, so the back key never closes the dialog; with
				// outside taps also disabled, OK is the user's way out.
				return KeyEvent.KEYCODE_BACK == keyCode;
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public static final int exitCode = 0;

}
