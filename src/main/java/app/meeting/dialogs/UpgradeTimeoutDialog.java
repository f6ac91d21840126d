/*
 * Builds an upgrade notice whose message carries the account upgrade URL from UrlHelper. It has a
 * title and one OK button without a listener, and neither the back key nor an outside tap cancels
 * it. The webinar and non-webinar branches build the same alert with different messages. The
 * webinar one is shown only when the conference context gives a non-empty upgrade URL; without
 * that URL, or without a host activity, an empty dialog comes back instead.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.UrlHelper;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class UpgradeTimeoutDialog extends ZMDialogFragment {

    public static final int defaultCode = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The webinar upgrade URL only decides whether the notice is shown; the message still
            // embeds the account upgrade URL, as the other branch does.
            if (MeetingUtils.isWebinar()) {
                CmmConfContext ctx = ConfMgr.getInstance().getConfContext();
                // A missing conference context is treated like an empty URL.
                String webinarUpgradeUrl = ctx == null ? null : ctx.getUpgradeUrl();
                if (AppUtils.isEmpty(webinarUpgradeUrl)) {
                    return createEmptyDialog();
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.cancelable = false;
                    builder.title = builder.context.getString(R.string.zm_title_upgrade_third_time_30_minutes_45927);
                    builder.setMessage(getResources().getString(R.string.zm_webinar_out_of_time_account_owner_msg_232344, UrlHelper.getAccountUpgradeUrl()));
                    builder.positiveListener = null;
                    builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
                    ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                    builder.dialog = dialog;
                    dialog.setCancelable(builder.cancelable);
                    DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
                    if (onDismissListener != null) {
                        dialog.setOnDismissListener(onDismissListener);
                    }
                    dialog.setCanceledOnTouchOutside(false);
                    return dialog;
                }
            } else {
                // The non-webinar branch needs no URL check and always builds the alert.
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.title = builder.context.getString(R.string.zm_title_upgrade_third_time_30_minutes_45927);
                builder.cancelable = false;
                builder.setMessage(getResources().getString(R.string.zm_msg_upgrade_third_time_30_minutes_desc_45927, UrlHelper.getAccountUpgradeUrl()));
                builder.positiveListener = null;
                builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
                ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                builder.dialog = dialog;
                dialog.setCancelable(builder.cancelable);
                DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
                if (onDismissListener != null) {
                    dialog.setOnDismissListener(onDismissListener);
                }
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
        } else {
            // Without a host activity there is nothing to build the alert on, so an empty dialog
            // is returned.
            return createEmptyDialog();
        }
    }
}
