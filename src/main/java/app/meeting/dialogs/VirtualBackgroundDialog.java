/*
 * Shows one of several video and virtual background alerts, chosen from the type bit mask of a
 * ZMDialogParam passed as the "dialog_fragment_parameters" parcelable argument. onCreateDialog
 * stores that parameter in dialogParam and builds the alert for the lowest recognised bit. Several
 * variants fill their message through applyMessage, which embeds a link to the virtual background
 * requirements page. The add variant starts virtual background setup through
 * ZmVirtualBackgroundMgr. Missing arguments, parameter or activity, or no recognised bit, yield an
 * empty dialog.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.util.UrlHelper;
import com.belrozo.videobox.util.TextLinkUtil;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class VirtualBackgroundDialog extends ZMDialogFragment {
    public static final int DEFAULT_TYPE = 0;
    public ZMDialogParam dialogParam;

    /**
     * The link is set only when the hosting activity is a ZMActivity, otherwise the text view is
     * left untouched. The linked text is the device-not-supported title string, pointing at the
     * URL from UrlHelper.
     */
    public static void applyMessage(VirtualBackgroundDialog dialog, TextView view, int messageRes) {
        FragmentActivity activity = dialog.getActivity();
        if(activity instanceof ZMActivity) {
            String url = UrlHelper.getVirtualBackgroundRequirementsUrl();
            TextLinkUtil.setLinkText((ZMActivity)activity, view, messageRes,
                    dialog.getString(R.string.zm_alert_force_vb_device_not_support_title_257657), url);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if(arguments == null) {
            return this.createEmptyDialog();
        }

        this.dialogParam = arguments.getParcelable("dialog_fragment_parameters");
        if(this.dialogParam == null) {
            return this.createEmptyDialog();
        }

        FragmentActivity activity = this.getActivity();
        if(activity == null) {
            return this.createEmptyDialog();
        }

        // The first set flag of the parameter decides which alert is shown.
        int mask = this.dialogParam.type;
        AlertDialogBuilder builder;
        // The bits are tested from 1 upward. For example, mask 0x24 has bits 4 and 0x20 set, and
        // the 4 test matches first, so the bandwidth alert is shown and the 0x20 alert is not.
        if((mask & 1) > 0) {
            builder = new AlertDialogBuilder(activity);
            // Bits 1, 2, 8 and 0x40 each produce this same title-only alert with an OK button.
            builder.setTitle(R.string.zm_alert_force_vb_device_not_support_title_257657);
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        }
        else if((mask & 2) > 0) {
            builder = new AlertDialogBuilder(activity);
            builder.setTitle(R.string.zm_alert_force_vb_device_not_support_title_257657);
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        }
        else if((mask & 4) > 0) {
            builder = new AlertDialogBuilder(activity);
            builder.setTitle(R.string.zm_alert_bandwidth_cannot_start_video_title_82445);
            builder.setMessage(R.string.zm_alert_bandwidth_cannot_start_video_msg_82445);
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        }
        else if((mask & 8) > 0) {
            builder = new AlertDialogBuilder(activity);
            builder.setTitle(R.string.zm_alert_force_vb_device_not_support_title_257657);
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        }
        else if((mask & 0x10) > 0) {
            builder = new AlertDialogBuilder(activity);
            builder.setTitle(R.string.zm_msg_video_cannot_start_video_for_host_has_stopped_it);
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        }
        else if((mask & 0x20) > 0) {
            builder = new AlertDialogBuilder(activity);
            builder.setTitle(R.string.zm_alert_force_vb_device_not_support_title_257657);
            // The filler is handed the live message TextView, so the link can be applied to the
            // view itself instead of a plain string.
            ZMAlertDialog.MessageViewFiller messageListener = new ZMAlertDialog.MessageViewFiller() {
                @Override
                public final void fill(TextView view) {
                    VirtualBackgroundDialog.applyMessage(VirtualBackgroundDialog.this, view, R.string.zm_alert_force_vb_device_not_support_msg_257657);
                }
            };
            AlertDialogBuilder params = builder;
            // Content type 1 is the message layout, which messageTextListener fills.
            params.contentType = 1;
            params.messageTextListener = messageListener;
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        }
        else if((mask & 0x40) > 0) {
            builder = new AlertDialogBuilder(activity);
            builder.setTitle(R.string.zm_alert_force_vb_device_not_support_title_257657);
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        }
        else if((mask & 0x80) > 0) {
            builder = new AlertDialogBuilder(activity);
            builder.setTitle(R.string.zm_alert_force_vb_but_setting_disabled_title_257657);
            // This variant sets both a message resource and a link-filling message listener, and
            // its only button is a Cancel in the positive slot.
            builder.setMessage(R.string.zm_alert_force_vb_but_setting_disabled_msg_257657);
            ZMAlertDialog.MessageViewFiller messageListener = new ZMAlertDialog.MessageViewFiller() {
                @Override
                public final void fill(TextView view) {
                    VirtualBackgroundDialog.applyMessage(VirtualBackgroundDialog.this, view, R.string.zm_alert_force_vb_but_setting_disabled_msg_257657);
                }
            };
            AlertDialogBuilder params = builder;
            params.contentType = 1;
            params.messageTextListener = messageListener;
            builder.setPositiveButton(R.string.zm_btn_cancel, null);
        }
        else {
            // With none of the nine known bits set, for example mask 0 or 0x200, no alert is
            // built.
            if((mask & 0x100) <= 0) {
                return this.createEmptyDialog();
            }
            builder = new AlertDialogBuilder(activity);
            builder.setTitle(R.string.zm_alert_force_vb_need_add_title_257657);
            ZMAlertDialog.MessageViewFiller messageListener = new ZMAlertDialog.MessageViewFiller() {
                @Override
                public final void fill(TextView view) {
                    VirtualBackgroundDialog.applyMessage(VirtualBackgroundDialog.this, view, R.string.zm_alert_force_vb_need_add_msg_257657);
                }
            };
            AlertDialogBuilder params = builder;
            params.contentType = 1;
            params.messageTextListener = messageListener;
            builder.setNegativeButton(R.string.zm_btn_cancel, null);
            // The activity is read at click time and passed to checkStartConfiguringVB to begin
            // adding a virtual background.
            builder.setPositiveButton(R.string.zm_btn_add_33300, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    ZmVirtualBackgroundMgr.getInstance().checkStartConfiguringVB(VirtualBackgroundDialog.this.getActivity());
                }
            });
        }

        // Unlike the other dialogs in this package, this alert is built by the builder's own
        // create call.
        return builder.create();
    }
}
