/*
 * Lets a participant ask for live transcription to be started, either with a plain request, an
 * anonymous request, or a cancel. The plain Request button calls sendStartLiveTranscriptRequest
 * with false, and the anonymous one calls it with true. When no activity is attached, an empty
 * dialog from the base class is returned instead.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class LiveTranscriptRequestDialog
        extends ZMDialogFragment {


    @Override
    public void dismiss() {
        // Finishes the fragment through the base class instead of only closing the dialog window.
        finishFragment(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        // Only the builder's public fields are set; the ZMAlertDialog built from them below is
        // linked back to the builder through builder.dialog.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.zm_dialog_title_request_live_transcription_254512);
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfMgr.getInstance().sendStartLiveTranscriptRequest(false);
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_dialog_btn_request_254512);
        builder.neutralText = builder.context.getString(R.string.zm_dialog_btn_request_anonymously_254512);
        builder.neutralListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfMgr.getInstance().sendStartLiveTranscriptRequest(true);
            }
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
        // With a null listener, Cancel runs no action of its own.
        builder.negativeListener = null;
        builder.verticalButtons = true;
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // Taps outside the dialog are ignored, so the user must choose with a button or, if the
        // builder's flag allows, the back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
