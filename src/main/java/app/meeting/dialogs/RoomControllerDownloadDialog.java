/*
 * Shows a title-only, non-cancelable prompt. Its OK button opens a room controller install URL
 * built from the domain that PTAppDelegation reports, and its Cancel button has an empty handler.
 * dismiss is redirected to finishFragment(false), so dismissal goes through the fragment's own
 * finishing path.
 */
package app.meeting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import app.ui.quicksearch.AlertDialogBuilder;
import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class RoomControllerDownloadDialog extends ZMDialogFragment {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void dismiss() {
        // Every dismiss request goes through finishFragment with false instead of the default
        // dialog-fragment dismissal.
        finishFragment(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.zm_btn_room_controller_download_zrc_179549);
        builder.cancelable = false;
        builder.showDivider = false;
        builder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String store = PTAppDelegation.getInstance().getZoomDomain();
                    // An empty domain cannot form a URL, so in that case OK opens nothing.
                    if (!AppUtils.isEmpty(store)) {
                        // The domain is substituted into the zm_url_install_zrc format string, and
                        // the result is handed to AppUtils.openUrl with the host activity.
                        AppUtils.openUrl(activity, activity.getResources().getString(R.string.zm_url_install_zrc, store));
                    }
                }
            };
        builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
        builder.negativeListener = new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                }
            };
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // Outside touches do not cancel the dialog, in line with cancelable being false.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
