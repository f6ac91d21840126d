/*
 * Tells a conference attendee that registration is needed, with the title chosen by whether the
 * conference is a webinar. Cancelling, the Cancel button and the Register button all leave the
 * conference. Register also opens the meeting item's registration URL in a browser when that URL
 * is non-empty. The host activity is cast to ConfActivity and ConfActivityNormal, so the dialog
 * has to be hosted by such an activity.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class RegisterPromptDialog extends ZMDialogFragment {
    public final static int DEFAULT_VALUE = 0;

    public RegisterPromptDialog() {}

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog, for example with the back key, leaves the conference just as the
        // Cancel button does.
        super.onCancel(dialog);
        MeetingUtils.leaveConf((ConfActivity) getActivity());
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // With no conference context, the meeting message is used rather than the webinar one.
        boolean isWebinar = confContext != null && confContext.isWebinar();
        int msgId = isWebinar ? R.string.zm_msg_webinar_need_register : R.string.zm_msg_meeting_need_register;
        FragmentActivity activity = getActivity();

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        // An id that is not positive leaves the dialog with a null title.
        if (msgId > 0) {
            builder.title = builder.context.getString(msgId);
        } else {
            builder.title = null;
        }
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // The conference is left first, then getActivity is read again; if it is null, the
                // browser step is skipped.
                MeetingUtils.leaveConf((ConfActivity) RegisterPromptDialog.this.getActivity());

                ConfActivityNormal fragmentManager = (ConfActivityNormal) getActivity();
                if (fragmentManager != null) {
                    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                    String url = null;
                    if (confContext != null) {
                        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
                        if (meetingItem != null) {
                            // The URL comes from the webinar registration field for meetings as
                            // well; a missing or empty value means no browser is opened.
                            url = meetingItem.getWebinarRegUrl();
                        }
                    }
                    if (!AppUtils.isEmpty(url)) {
                        AppUtils.openUrlInBrowser(fragmentManager, url, true);
                    }
                }
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_register);
        builder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                MeetingUtils.leaveConf((ConfActivity) RegisterPromptDialog.this.getActivity());
            }
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);

        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // Taps outside are ignored; the back key still depends on the builder's cancelable flag,
        // and when it cancels, onCancel leaves the conference.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
