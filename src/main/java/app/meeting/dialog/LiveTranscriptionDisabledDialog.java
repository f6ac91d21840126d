/*
 * Tells the user that the host has turned off live transcription, showing a single OK button whose
 * handler does nothing. The alert is set up through the shared AlertDialogBuilder fields, wrapped
 * in a ZMAlertDialog and linked back to the builder. When no activity is attached, an empty dialog
 * is returned.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Tells the user that the host has disabled live transcription.
 */
public class LiveTranscriptionDisabledDialog
        extends ZMDialogFragment {

    @Override
    public void dismiss() {
        finishFragment(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity returns null once the fragment is detached; then no context exists for the
        // builder, so the base class's empty dialog is used.
        FragmentActivity host = getActivity();
        if (host == null) {
            return createEmptyDialog();
        }

        AlertDialogBuilder mLiveTranscriptDisabledDialog = new AlertDialogBuilder(host);
        mLiveTranscriptDisabledDialog.title = mLiveTranscriptDisabledDialog.context.getString(R.string.zm_title_host_disable_live_transcription_254512);
        // The empty handler means OK only serves to close the notice.
        mLiveTranscriptDisabledDialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        mLiveTranscriptDisabledDialog.positiveText = mLiveTranscriptDisabledDialog.context.getString(R.string.zm_btn_ok_88102);

        ZMAlertDialog dialog = new ZMAlertDialog(mLiveTranscriptDisabledDialog, mLiveTranscriptDisabledDialog.theme);
        mLiveTranscriptDisabledDialog.dialog = dialog;
        dialog.setCancelable(mLiveTranscriptDisabledDialog.cancelable);
        DialogInterface.OnDismissListener onDismissListener = mLiveTranscriptDisabledDialog.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
