/*
 * Asks a meeting participant to acknowledge NDI broadcasting of the meeting, with a link to the
 * broadcast privacy policy, and either to accept or to leave. onCreateDialog needs a ZMActivity
 * host and a conference context. It builds the message with LinkTextBuilder, so that the policy
 * phrase is styled and clickable, then assembles a non-cancelable ZMAlertDialog. Accepting reports
 * agreement to ConfMgr; leaving quits the conference when the host is a ConfActivity.
 */
package app.meeting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.NoticeLinks;
import app.camera2.AppContext2;
import app.conf.intent.MeetingUtils;
import app.util2.AppUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.LinkTextBuilder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class NdiBroadcastPrivacyDialog extends ZMDialogFragment {

    public static final int DEFAULT_FLAG = 0;

    public NdiBroadcastPrivacyDialog() {
        // Neither the fragment nor the dialog is cancelable; builder.cancelable is also
        // false below.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // A host that is not a ZMActivity, including a null host, gets an empty dialog, because
        // the link handler needs a ZMActivity.
        if (!(activity instanceof ZMActivity)) {
            return createEmptyDialog();
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Without a conference context the privacy link has no source for its URL, so an empty
        // dialog is returned.
        if (confContext == null) {
            return createEmptyDialog();
        }

        // The same privacy-policy string is inserted into the message and then looked up in it to
        // receive the spans, so both uses must share this one value.
        final String privacyTxt = getResources().getString(R.string.zm_title_privacy_policy);
        LinkTextBuilder linkTextBuilder = new LinkTextBuilder(activity.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_273356, privacyTxt));
        // The policy phrase gets normal style, the primary text color, 1.2 times the size, and a
        // click handler.
        linkTextBuilder.addSpans(privacyTxt, new StyleSpan(Typeface.NORMAL), new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_primary)), new RelativeSizeSpan(1.2f), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The URL is read when the link is tapped, not when the dialog is built; an empty
                // URL makes the tap do nothing.
                String url = confContext.getNDIBroadcastPrivacyUrl();
                if (AppUtils.isEmpty(url)) {
                    return;
                }
                NoticeLinks.open((ZMActivity)activity, url, privacyTxt);
            }
        });
        String title = ((AppContext2) null).getAppContext().getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_title_273356);

        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setMessage(linkTextBuilder);
        builder.title = title;
        builder.cancelable = false;
        builder.positiveListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Passes true to record that the user agreed to the NDI broadcast disclaimer.
                    ConfMgr.getInstance().agreeNDIBroadcastDisclaimer(true);
                }
            };
        builder.positiveText = builder.context.getString(R.string.zm_btn_got_it);
        builder.negativeText = builder.context.getString(R.string.zm_btn_leave_conf);
        builder.negativeListener = (dialog, which) -> {
                // Only a ConfActivity host triggers quitting the conference; with other hosts the
                // button has no action of its own.
                if (activity instanceof ConfActivity) {
                    ((MeetingUtils) null).quitConfAndNotify((ConfActivity) activity);
                }
            };
        builder.cancelOnTouchOutside = true;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            alertDialog.setOnDismissListener(onDismissListener);
        }
        // Called after the dialog is created, so touches outside it do not cancel it, even though
        // builder.cancelOnTouchOutside was set to true.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
