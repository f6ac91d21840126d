/*
 * Tells a participant that registration is required and offers Register, Login or Cancel. Register
 * reads the registration URL from the conference's meeting item, schedules a UrlOpener on the main
 * looper 400 ms later, then leaves the conference at once. Login asks the conference manager to
 * log in for joining. Cancel only leaves the conference. Both the fragment and the built dialog
 * are non-cancelable, so one of the buttons has to be used.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.camera2.AppHandlers;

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

/**
 * This dialog is used to show registration required prompt
 */
public class RegistrationRequiredDialog extends ZMDialogFragment {

    public final static int DEFAULT_VALUE = 0;

    public RegistrationRequiredDialog() {
        // Makes the fragment non-cancelable from the moment it is constructed; builder.cancelable
        // = false below does the same for the dialog.
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        finishFragment(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message text depends on whether the conference is a webinar; the title is the same
        // in both cases.
        int msgId = MeetingUtils.isWebinar() ? R.string.zm_msg_registration_required_desc_webinar_192339 : R.string.zm_msg_registration_required_desc_meeting_192339;
        FragmentActivity activity = getActivity();

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.zm_msg_registration_required_title_192339);
        if (msgId > 0) {
            // Gravity 1 is applied only together with a message.
            builder.gravity = 1;
            builder.setMessage(builder.context.getString(msgId));
        } else {
            builder.setMessage(null);
        }
        builder.cancelable = false;
        builder.verticalButtons = true;
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                ConfActivityNormal fragmentManager = (ConfActivityNormal) RegistrationRequiredDialog.this.getActivity();
                // If the fragment is already detached, the handler returns without opening
                // anything and without leaving the conference.
                if (fragmentManager == null) {
                    return;
                }
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                String url = null;
                if (confContext != null) {
                    MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
                    if (meetingItem != null) {
                        url = meetingItem.getWebinarRegUrl();
                    }
                }
                // The delayed open runs after leaveConf below has been called. It goes through
                // UrlOpener, which uses the application context, so it does not need this activity
                // to still exist.
                if (!AppUtils.isEmpty(url)) {
                    Handler mainHandler = AppHandlers.mainHandler;
                    new Handler(Looper.getMainLooper()).postDelayed(new UrlOpener(RegistrationRequiredDialog.this, url), 400);
                }
                // The conference is left whether or not a URL was found.
                MeetingUtils.leaveConf((ConfActivity) RegistrationRequiredDialog.this.getActivity());
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_register);
        builder.neutralText = builder.context.getString(R.string.zm_title_login);
        builder.neutralListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Login does not leave the conference; what happens next is up to the conference
                // manager.
                ConfMgr.getInstance().loginToJoinMeeting();
            }
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
        builder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                MeetingUtils.leaveConf((ConfActivity) RegistrationRequiredDialog.this.getActivity());
            }
        };

        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // Taps outside the dialog do nothing.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
