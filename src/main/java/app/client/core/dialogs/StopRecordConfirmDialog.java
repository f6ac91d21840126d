package app.client.core.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.conf.intent.MeetingUtils;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/** Asks before the cloud recording is stopped; Stop stops it, Cancel keeps recording. */
public class StopRecordConfirmDialog extends ZMDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_msg_stop_record_confirm)
                .setPositiveButton(R.string.zm_btn_stop_record, (d, which) -> {
                    MeetingUtils.stopCloudRecord(false);
                    // the meeting screen's recording indicator goes with the recording
                    if (getActivity() instanceof com.belrozo.videobox.ConfActivity) {
                        ((com.belrozo.videobox.ConfActivity) getActivity()).refresh();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
