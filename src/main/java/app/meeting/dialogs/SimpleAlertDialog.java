/*
 * Shows a one-button error alert whose text is chosen from a type code and a status code.
 * showErrorDialog maps the pair to a string resource, puts the type and text in the arguments, and
 * shows the fragment under a per-type tag. onCreateDialog later reads the text back from those
 * arguments and places it in a custom text view. A pair that maps to no text, or a type outside 1
 * to 3, is logged and no dialog appears.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

import app.util2.AppUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.camera2.AppContext2;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class SimpleAlertDialog extends ZMDialogFragment {
    /**
     * Filled from the arguments in onCreateDialog; the static showErrorDialog path never sets it.
     */
    public String message;
    public SimpleAlertDialog() {
        setCancelable(true);
    }

    /**
     * @param type
     *            错误类型 1：显示当前设备配对错误信息 2：显示当前加入错误信息 3：显示当前移动会议错误信息
     */

    public static void showErrorDialog(FragmentManager manager, int type, int status) {
         ZMLog.f("ZMSimpleAlertDialog","type=%d,status=%d",type,status);
        if (manager == null) {
            return;
        }
        // Rejects unknown types early, so the switch below only ever sees 1, 2 or 3.
        if (type != 1 && type != 2 && type != 3) {
             ZMLog.f("ZMSimpleAlertDialog","type error");
            return;
        }
        String message = "";

        switch (type) {
            case 1:
                // Statuses 4, 5, 6 and 99 get their own text. Any other status, including 0, falls
                // to the invalid sharing key text, so type 1 always yields a message.
                switch (status) {
                    case 4:
                        message = AppContext2.getContext().getString(R.string.zm_pair_error_message_not_support_version_179549);
                        break;
                    case 5:
                        message = AppContext2.getContext().getString(R.string.zm_pair_error_message_admin_disable_179549);
                        break;
                    case 6:
                        message = AppContext2.getContext().getString(R.string.zm_pair_error_message_not_support_home_device_179549);
                        break;
                    case 99:
                        message = AppContext2.getContext().getString(R.string.zm_pair_error_message_net_error_179549);
                        break;
                    default:
                        message = AppContext2.getContext().getString(R.string.zm_pair_error_message_invaild_sharing_key_179549);
                        break;
                }
                break;
            case 2:
                // The status is ignored for type 2; every call gets the same network error text.
                message = AppContext2.getContext().getString(R.string.zm_join_error_message_net_error_179549);
                break;

            case 3:
                // Only 10, 11, 12, 100 and 15 produce text. Any other status, e.g. type 3 with
                // status 7, leaves message empty, and the check below returns without showing
                // anything.
                switch (status) {
                    case 10:
                    case 11:
                    case 12:
                        message = AppContext2.getContext().getString(R.string.zm_move_meeting_error_message_error_179549);
                        break;
                    case 100:
                        message = AppContext2.getContext().getString(R.string.zm_move_meeting_error_message_error_179549);
                        break;
                    case 15:
                        message = AppContext2.getContext().getString(R.string.zm_move_meeting_error_message_version_179549);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        if (AppUtils.isEmpty(message)) {
             ZMLog.f("ZMSimpleAlertDialog","message error");
             return;
        }

        // Built per type, e.g. the class name followed by _type_3, and handed to shouldShow
        // together with the arguments.
        String tag = SimpleAlertDialog.class.getName() + "_type_" + type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("message", message);
        SimpleAlertDialog dialog = new SimpleAlertDialog();
        if (shouldShow(manager, tag, args)) {
            dialog.setArguments(args);
            // showNow commits the transaction synchronously, so the dialog is in the manager as
            // soon as this returns.
            dialog.showNow(manager, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        FragmentActivity context= getActivity();
        if (arguments == null || context == null) {
            return createEmptyDialog();
        }
        // Read from the arguments so the text survives fragment recreation; an empty or missing
        // value gives an empty dialog.
        message=arguments.getString("message");
        if (AppUtils.isEmpty(message)){
             ZMLog.f("ZMSimpleAlertDialog","message error");
            return  createEmptyDialog();
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        LayoutInflater inflater = (LayoutInflater)LayoutInflater.from(getActivity());
        View view=inflater.inflate(R.layout.zm_dailog_msg_txt_view,null,false);
        TextView tv=view.findViewById(R.id.txtMsg);
        tv.setText(message);
        builder.view = view;
        builder.viewSpacing = 5;
        builder.viewScrollable = false;
        // OK is the secondary button and the only button here, and it dismisses the fragment
        // rather than just the dialog.
        DialogInterface.OnClickListener okListener = (DialogInterface dialog, int which) -> {
            dismiss();
        };
        builder.secondaryText = builder.context.getString(R.string.zm_btn_ok);
        builder.secondaryListener = okListener;
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
