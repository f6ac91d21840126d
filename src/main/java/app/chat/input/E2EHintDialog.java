/*
 * Builds the end-to-end encryption hint dialog for one chat session, whose id comes from the
 * "sessionId" argument. The code looks up the messenger and the session, then picks one of three
 * messages by session type. It turns links in that message into clickable spans that open a web
 * page, and wraps the result in an alert dialog with a single OK button.
 */
package app.chat.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.DialogUtils;

import app.ui.quicksearch.AlertDialogBuilder;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class E2EHintDialog
extends ZMDialogFragment
{
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	{
		AlertDialogBuilder builder;
		final Activity activity = getActivity();
		// Each lookup below that fails (no ZMActivity, no arguments, no id, no messenger, no
		// session, no group) returns an empty dialog instead of the hint.
		if (!(activity instanceof ZMActivity))
			return createEmptyDialog();

		Bundle args = getArguments();
		if (args == null)
			return createEmptyDialog();

		String sessionId = args.getString("sessionId");
		if (sessionId == null)
			return createEmptyDialog();

		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger == null)
			return createEmptyDialog();

		ZoomChatSession session = messenger.getSessionById(sessionId);
		if (session == null)
			return createEmptyDialog();

		boolean isGroup = session.isGroup();
		// The advanced chat URL is put into whichever message is chosen, or an empty string when
		// it is empty.
		String advancedChatUrl = PTApp.getInstance().getAdvancedChatUrl();
		String message;
		// A room gets the channel text, any other group gets the multi-user chat text, and a
		// one-to-one session gets the chat text.
		if (isGroup)
		{
			ZoomGroup group = session.getSessionGroup();
			if (group == null)
				return createEmptyDialog();

			if (group.isRoom())
				message = activity.getString(R.string.zm_mm_lbl_e2e_channel_hint_dialog_msg_268517, AppUtils.isEmpty(advancedChatUrl)? "": advancedChatUrl);
			else
				message = activity.getString(R.string.zm_mm_lbl_e2e_muc_hint_dialog_msg_268517, AppUtils.isEmpty(advancedChatUrl)? "": advancedChatUrl);
		}
		else
			message = activity.getString(R.string.zm_mm_lbl_e2e_chat_hint_dialog_msg_268517, AppUtils.isEmpty(advancedChatUrl)? "": advancedChatUrl);

		// Link spans in the message open their target through DialogUtils.showWebPage on the same
		// activity.
		CharSequence htmlMessage = ZMHtmlUtil.b(activity, message, new ZMHtmlUtil.OnURLSpanClickListener()
		{
			public void onClick (View widget, String link, String linkText)
			{
				DialogUtils.showWebPage((ZMActivity) activity, link, linkText);
			}
		});
		builder = new AlertDialogBuilder(getActivity());
		builder.setMessage(htmlMessage);
		builder.linksClickable = true;
		String okText = getString(R.string.zm_btn_ok);
		// The OK listener is empty, so pressing OK triggers no extra action.
		builder.positiveListener = new DialogInterface.OnClickListener()
		{
			public void onClick (DialogInterface dialog, int which)
			{}
		};

		builder.positiveText = okText;
		// The dialog is built from the builder's settings and theme, and the builder keeps a
		// reference to it. The cancelable flag is applied, and the dismiss listener only when one
		// is set.
		ZMAlertDialog dial = new ZMAlertDialog(builder, builder.theme);
		builder.dialog = dial;
		dial.setCancelable(builder.cancelable);
		DialogInterface.OnDismissListener list = builder.dismissListener;
		if (list != null)
			dial.setOnDismissListener(list);
		return dial;
	}
}
