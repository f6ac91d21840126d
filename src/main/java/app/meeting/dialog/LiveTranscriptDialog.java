/*
 * Shows the host a prompt to enable live transcription for requests held in a static queue that is
 * shared by all instances. showNextRequest shows one dialog for the head of the queue and sets
 * isShowing. Each of the three buttons answers the conference manager, clears isShowing and
 * removes requests. Enable and decline-and-don't-ask-again empty the whole queue. A plain decline
 * drops only the head and then shows the next request, if there is one. Because the queue is
 * static, it outlives any single dialog or activity.
 */
package app.meeting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import com.belrozo.videobox.conference.model.data.EmptyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class LiveTranscriptDialog extends ZMDialogFragment {

    /**
     * Index 0 is the request currently on screen; onCreateDialog and every button handler read or
     * remove index 0, so the queue must not be empty while a dialog exists.
     */
    public static List<EmptyResult> pendingRequests = new ArrayList<>();
    /**
     * Set to true after showNow adds a dialog, and set back to false by each of the three button
     * handlers.
     */
    public static boolean isShowing;


    /**
     * An empty queue returns at once. The head's string form is used as the fragment tag, so
     * shouldShow is asked about that tag before showNow adds the dialog.
     */
    public static void showNextRequest(ZMActivity activity) {
        if (pendingRequests.size() == 0) return;
        Bundle args = new Bundle();
        FragmentManager fm = activity.getSupportFragmentManager();
        if (shouldShow(fm, pendingRequests.get(0).toString(), null)) {
            LiveTranscriptDialog dialog = new LiveTranscriptDialog();
            dialog.showNow(fm, pendingRequests.get(0).toString());
            isShowing = true;
        }
    }

    @Override
    public final void dismiss() {
        finishFragment(false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        // These checks and the get(0) calls throw if the queue is empty or its head is null,
        // before any text is built.
        Objects.requireNonNull(pendingRequests.get(0));
        ConfMgr confMgr = ConfMgr.getInstance();
        Objects.requireNonNull(pendingRequests.get(0));
        CmmUser userById = confMgr.getUserById(0L);

        String tmpMag;
        // With no user found, the generic message is used; otherwise the format string is filled
        // with that user's screen name.
        if (userById == null) {
            tmpMag = getString(R.string.zm_dialog_msg_enable_live_transcript_254512);
        } else {
            tmpMag = String.format(getString(R.string.zm_dialog_msg_enable_live_transcript_format_254512), userById.getScreenName());
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.zm_btn_enable_live_transcript_82883);
        builder.setMessage(tmpMag);
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfMgr.getInstance().approveStartLiveTranscript(true);
                // Removes the answered head and then clears the rest, so one approval answers
                // every request still queued.
                pendingRequests.remove(0);
                isShowing = false;
                pendingRequests.removeAll(pendingRequests);

            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_enable_254512);
        builder.neutralText = builder.context.getString(R.string.zm_btn_decline);
        builder.neutralListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfMgr.getInstance().approveStartLiveTranscript(false);
                pendingRequests.remove(0);
                isShowing = false;
                // After a plain decline, the next queued request gets its own dialog; the captured
                // host activity is cast to ZMActivity for that call.
                if (pendingRequests.size() > 0) {
                    showNextRequest((ZMActivity) activity);
                }
            }
        };
        builder.negativeText = builder.context.getString(R.string.zm_dialog_btn_decline_and_dont_ask_again_254512);
        builder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfMgr.getInstance().approveStartLiveTranscript(false);
                CmmConfStatus status =  ConfMgr.getInstance().getConfStatusObj();
                if (status != null) {
                    // When a conference status object exists, further live-transcript requests are
                    // switched off there; the queue is then emptied as it is on approval.
                    status.setAllowRequestLiveTranscriptEnabled(false);
                }
                pendingRequests.remove(0);
                isShowing = false;
                pendingRequests.removeAll(pendingRequests);

            }
        };
        builder.verticalButtons = true;
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // Taps outside the dialog are ignored, so a button has to answer the request unless the
        // builder's cancelable flag allows back-key cancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
