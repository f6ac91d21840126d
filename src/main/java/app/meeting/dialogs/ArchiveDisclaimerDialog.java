/*
 * Shows a non-cancelable alert telling a participant that the meeting is being archived, and lets
 * them accept or leave. onCreateDialog builds the text from the fragment arguments, the conference
 * context and string resources. It turns the account-owner part into clickable HTML spans, hands
 * everything to AlertDialogBuilder, and wraps the result in a ZMAlertDialog. Accepting reports
 * agreement to ConfMgr. The other button starts leaving the conference, but only when the host
 * activity is a ConfActivity.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.NoticeLinks;
import app.conf.intent.ConfLeaveUtils;
import app.util2.AppUtils;
import app.ui.quicksearch.AlertDialogBuilder;

import java.util.Objects;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class ArchiveDisclaimerDialog extends ZMDialogFragment {

    /**
     * Public, mutable holder of the class name, usable as a fragment tag.
     */
    public static String className = ArchiveDisclaimerDialog.class.getName();
    /**
     * Fragment-level cancel is off, so the disclaimer cannot be closed with back without choosing
     * a button.
     */
    public ArchiveDisclaimerDialog(){
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Without an attached activity there is no context for the builder, so an empty dialog is
        // returned instead.
        if (activity == null)
            return createEmptyDialog();

        String archivingContent = "";

        Bundle bundle = getArguments();
        if (Objects.nonNull(bundle)) {
            // Reads the archived-content text passed in the arguments under "archiving_content";
            // with no arguments it stays the empty default.
            archivingContent = bundle.getString("archiving_content");
        }

        String title = getString(R.string.zm_meeting_being_archiving_236360);

        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        String archiving_account_owner_link = "";
        // The account privacy URL is only read when a conference context exists; otherwise the
        // link stays empty.
        if(Objects.nonNull(context)){
            archiving_account_owner_link = context.getAccountPrivacyURL();
        }
        // The account-owner message embeds the privacy URL, or a fallback link string from
        // resources when that URL is empty.
        String _archiving_account_owner_msg_262229 = getString(R.string.zm_archive_account_owner_msg_262229,
                AppUtils.isEmpty(archiving_account_owner_link) ?
                        getString(R.string.zm_archive_account_owner_link_262229) : archiving_account_owner_link);

        String message = getString(R.string.zm_msg_meeting_being_archiving_dlg_262229, archivingContent);

        //if there is an account level message setting, show this msg.
        int leaveBtnResId = R.string.zm_btn_leave_conference;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if(confContext != null){
            // When an account-level disclaimer is available, a non-empty title replaces the
            // default, and a non-empty description is appended on its own line; empty values leave
            // the defaults as they are.
            if(confContext.isMeetingArchivingDisclaimerAvailable()) {
                String archivedDisplyTitle = confContext.getMeetingArchivingDisclaimerTitle();
                if (!AppUtils.isEmpty(archivedDisplyTitle)) {
                    title = archivedDisplyTitle;
                }
                String disclaimerDes = confContext.getMeetingArchivingDisclaimerDescription();
                if (!AppUtils.isEmpty(disclaimerDes)) {
                    message = message + "\n" + disclaimerDes;
                }

            }
            // In a webinar the negative button reads as leaving the webinar instead of the
            // conference.
            if(confContext.isWebinar()){
                leaveBtnResId = R.string.zm_bo_btn_leave_webinar_68355;
            }
        }

        // Converts the account-owner HTML into spans, using empty text when the message is null;
        // each link tap forwards its id and URL to NoticeLinks.
        SpannableStringBuilder spannableStringBuilder = ZMHtmlUtil.a(
                getContext(),
                _archiving_account_owner_msg_262229 != null ? _archiving_account_owner_msg_262229 : "",
                new ZMHtmlUtil.OnURLSpanClickListener() {
                    @Override
                    public final void onClick(View widget, String id, String url) {
                        NoticeLinks.open(ArchiveDisclaimerDialog.this, id, url);
                    }
                }, false);
        // The final text is the account-owner part, a blank line, then the archiving message with
        // any appended disclaimer description.
        spannableStringBuilder.append("\n\n").append(message);

        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setMessage(spannableStringBuilder);
        builder.title = title;
        builder.cancelOnTouchOutside = true;
        // This false value is copied onto the dialog below, so the dialog itself also refuses
        // cancellation.
        builder.cancelable = false;
        builder.positiveListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ConfMgr zoomMeetingSDK = ConfMgr.getInstance();
                    // Tells the conference manager that the user accepted the archiving
                    // disclaimer.
                    zoomMeetingSDK.agreeArchivingDisclaimer();
                }
            };
        builder.positiveText = builder.context.getString(R.string.zm_btn_got_it);
        builder.negativeText = builder.context.getString(leaveBtnResId);
        builder.negativeListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    FragmentActivity activity = getActivity();
                    // Leaving is only started from a ConfActivity host; with any other host this
                    // button has no action of its own.
                    if (activity instanceof ConfActivity) {
                        ConfLeaveUtils.stopPresentOrLeave((ConfActivity) activity);
                    }
                }
            };
        // Creates the dialog from the builder, links it back, and copies the cancelable flag and
        // any dismiss listener onto it, instead of using a single build call.
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }

}
