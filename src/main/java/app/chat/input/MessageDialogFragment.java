/*
 * Builds a cancelable alert with a message, an optional title and one positive button. The static
 * factories store either literal strings or string resource ids, plus a finish-activity flag, in
 * the arguments bundle. onCreateDialog reads them back, preferring strings over ids, and builds a
 * ZMAlertDialog through an AlertDialogBuilder. setButtonText writes into the existing arguments,
 * so it must be chained after a factory and before the dialog is created. When the flag is set,
 * pressing the button finishes the host activity.
 */
package app.chat.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;

import app.common.util.CommonUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class MessageDialogFragment extends ZMDialogFragment {
    public static MessageDialogFragment newInstance(int messageId, int titleId) {
        return newInstanceWithFlag(messageId, titleId, false);
    }

    /**
     * Ids of zero or below are later treated as absent, so a titleId of 0 gives an alert without a
     * title.
     */
    public static MessageDialogFragment newInstanceWithFlag(int messageId, int titleId, boolean finishActivityOnDismiss) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putInt("messageId", messageId);
        bundle.putInt("titleId", titleId);
        bundle.putBoolean("finishActivityOnDismiss", finishActivityOnDismiss);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The title is left null and no titleId is stored, so the alert has no title.
     */
    public static MessageDialogFragment newInstanceWithMessage(String message) {
        return createWithMessageTitle(message, null, false);
    }

    public static MessageDialogFragment newInstanceWithMessageFlag(String message, boolean finishActivityOnDismiss) {
        return createWithMessageTitle(message, null, finishActivityOnDismiss);
    }

    public static MessageDialogFragment newInstanceWithMessageIdAndFlag(int messageId, boolean finishActivityOnDismiss) {
        return newInstanceWithFlag(messageId, 0, finishActivityOnDismiss);
    }

    /**
     * Returns this for chaining; when the fragment has no arguments the call changes nothing.
     */
    public final MessageDialogFragment setButtonText(int buttonTextId) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt("buttonText", buttonTextId);
        }
        return this;
    }

    /** The message names an error code (shown as "error <code>"). */
    public static MessageDialogFragment newInstanceWithCode(String code) {
        // The text is resolved here from the code, so it travels as a message string rather than
        // an id.
        return newInstanceWithMessage(app.camera2.AppContext2.getInstance().getString(R.string.zm_msg_error_code, code));
    }

    public static MessageDialogFragment newInstanceWithMessageId(int messageId) {
        return newInstanceWithFlag(messageId, 0, false);
    }

    public static MessageDialogFragment newInstanceWithMessageAndTitle(String message, String title) {
        return createWithMessageTitle(message, title, false);
    }

    public static MessageDialogFragment createWithMessageTitle(String message, String title, boolean finishActivityOnDismiss) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setCancelable(true);
        // The title may be null. onCreateDialog then looks for a titleId, which this bundle never
        // holds, so getInt returns 0 and no title is shown.
        Bundle createTwoStringBundle = CommonUtils.createTwoStringBundle("message", message, "title", title);
        createTwoStringBundle.putBoolean("finishActivityOnDismiss", finishActivityOnDismiss);
        dialog.setArguments(createTwoStringBundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return createEmptyDialog();
        }
        String message = arguments.getString("message");
        String title = arguments.getString("title");
        boolean finishOnDismiss = arguments.getBoolean("finishActivityOnDismiss", false);
        // A literal message wins over an id; an id is read only when no string was stored.
        if (message == null) {
            int messageId = arguments.getInt("messageId");
            // For example, newInstanceWithMessageId(0) leaves message null, so the alert shows no
            // message text.
            if (messageId > 0) {
                message = getActivity().getString(messageId);
            }
        }
        if (title == null) {
            int titleId = arguments.getInt("titleId");
            if (titleId > 0) {
                title = getActivity().getString(titleId);
            }
        }
        // Falls back to the standard OK label when setButtonText was never called.
        int buttonTextId = arguments.getInt("buttonText", R.string.zm_btn_ok);
        FragmentActivity activity = getActivity();
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.title = title;
        alertDialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // The activity is looked up again at click time, because the fragment may have
                // been detached since the dialog was built.
                Activity hostActivity = getActivity();
                // The flag acts only through this positive-button listener.
                if (hostActivity != null && finishOnDismiss) {
                    hostActivity.finish();
                }
            }
        };
        alertDialogBuilder.positiveText = alertDialogBuilder.context.getString(buttonTextId);
        // Build the dialog from the builder's settings
        ZMAlertDialog dialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
        alertDialogBuilder.dialog = dialog;
        dialog.setCancelable(alertDialogBuilder.cancelable);
        // This method never sets a dismiss listener on the builder, so one is attached only if the
        // builder supplies its own.
        DialogInterface.OnDismissListener dismissListener = alertDialogBuilder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
