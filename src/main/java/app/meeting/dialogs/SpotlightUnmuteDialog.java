/*
 * Prompts the user either to join audio or to unmute, depending on the current audio status.
 * onCreateDialog picks the title and button text from MeetingUtils.getMyAudioStatus. The primary
 * button hands off to the hosting ConfActivity's permission check and unmute, while Later has an
 * empty listener and runs nothing of its own. dismissDialog finds and closes a showing instance by
 * its class-name tag.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfAppProtos;

import app.ui.quicksearch.AlertDialogBuilder;
import app.conf.intent.MeetingUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class SpotlightUnmuteDialog extends ZMDialogFragment {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public SpotlightUnmuteDialog() {
        setCancelable(true);
    }

    public static void dismissDialog(FragmentManager fm) {
        String className = SpotlightUnmuteDialog.class.getName();
        // The lookup only finds the dialog if it was shown with its class name as the tag. The
        // cast requires any fragment under that tag to be this type.
        SpotlightUnmuteDialog dialog = (SpotlightUnmuteDialog) fm.findFragmentByTag(className);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int titleId;
        int btnTextId;

        ConfAppProtos.CmmAudioStatus audioStatus = MeetingUtils.getMyAudioStatus();
        // audio type 2: not connected to any audio yet
        if (audioStatus == null || audioStatus.getAudiotype() == 2L) {
            titleId = R.string.zm_title_host_spotlight_join_audio_98431;
            btnTextId = R.string.zm_btn_join_audio_98431;
        } else {
            titleId = R.string.zm_title_host_spotlight_unmute_98431;
            btnTextId = R.string.zm_btn_unmute;
        }

        final FragmentActivity context = getActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        if (titleId > 0) {
            builder.title = builder.context.getString(titleId);
        } else {
            builder.title = null;
        }


        builder.primaryListener = (dialog, which) -> {
            // The host must be a ConfActivity. It is fetched again at click time, so a null
            // activity after detach is skipped.
            ConfActivity confActivity = (ConfActivity) getActivity();
            if (confActivity != null) {
                confActivity.checkPermissionAndDoUnmuteByRequest();
            }
        };
        builder.primaryText = builder.context.getString(btnTextId);
        DialogInterface.OnClickListener laterListener = (dialog, which) -> {

        };
        builder.secondaryText = builder.context.getString(R.string.zm_btn_later);
        builder.secondaryListener = laterListener;
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        // Only defers to the superclass; nothing extra is done when the dialog starts.
        super.onStart();
    }
}
