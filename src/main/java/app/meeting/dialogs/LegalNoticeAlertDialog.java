/*
 * Shows a one-button legal notice for one of five notice types, tagged per type in the fragment
 * manager. show checks the type and message resource, packs type, title and message into the
 * fragment arguments, and shows only when ZMDialogFragment.shouldShow accepts that tag and bundle.
 * onCreateDialog later reads those arguments back into the public fields and builds the alert from
 * them. find looks the fragment up by the same per-type tag, so show and find must keep using
 * typeKey.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class LegalNoticeAlertDialog extends ZMDialogFragment {
    public int messageRes;
    public int titleRes;
    public int type;

    public LegalNoticeAlertDialog() {
        super();
        this.setCancelable(true);
    }

    /**
     * The tag is the class name plus "_type_" plus the type, so type 3 gives a tag ending in
     * "LegalNoticeAlertDialog_type_3", and each type gets its own slot.
     */
    public static String typeKey(int type) {
        return LegalNoticeAlertDialog.class.getName() + "_type_" + type;
    }

    public static void show(FragmentManager fm, int type, int titleStringRes, int messageStringRes) {
        ZMLog.f("ZMLegalNoticeAlertDialog", "type=%d", new Object[]{type});
        // Only types 1 through 5 are accepted, and any other value is logged and nothing is shown.
        if(type != 1 && type != 2 && type != 3 && type != 4 && type != 5) {
            ZMLog.f("ZMLegalNoticeAlertDialog", "type error");
            return;
        }

        // A zero message resource is rejected here because onCreateDialog would otherwise fall
        // back to an empty dialog.
        if(messageStringRes == 0) {
            ZMLog.f("ZMLegalNoticeAlertDialog", "messageStringRes error");
            return;
        }

        String key = LegalNoticeAlertDialog.typeKey(type);
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putInt("title", titleStringRes);
        arguments.putInt("message", messageStringRes);
        LegalNoticeAlertDialog dialog = new LegalNoticeAlertDialog();
        // The fragment is built before the check but only gets its arguments and is shown when
        // shouldShow passes. showNow commits at once, so find can see it right after this returns.
        if(ZMDialogFragment.shouldShow(fm, key, arguments)) {
            dialog.setArguments(arguments);
            dialog.showNow(fm, key);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parameter is reused to hold the fragment arguments. The saved state itself is never
        // read, because the arguments are kept when the fragment is re-created.
        savedInstanceState = this.getArguments();
        FragmentActivity activity = this.getActivity();
        if(savedInstanceState != null && activity != null) {
            this.messageRes = savedInstanceState.getInt("message");
            this.titleRes = savedInstanceState.getInt("title");
            this.type = savedInstanceState.getInt("type");
            // Missing keys read as 0, so a fragment without proper arguments ends up here and gets
            // the empty dialog.
            if(this.messageRes != 0 && this.type != 0) {
                int buttonRes;
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                int resId;
                // A zero title leaves the builder's title as it was. A positive value loads that
                // string, and any other value clears the title.
                if((resId = this.titleRes) != 0) {
                    if(resId > 0) {
                        builder.title = builder.context.getString(resId);
                    }
                    else {
                        builder.title = null;
                    }
                }

                // A positive message id is shown as text with content type 1, and any other value
                // sets a null message.
                if((resId = this.messageRes) > 0) {
                    builder.contentType = 1;
                    builder.setMessage(builder.context.getString(resId));
                }
                else {
                    builder.setMessage(null);
                }

                int currentType = this.type;
                // Types 1 and 4 get a Continue button, while types 2, 3 and 5 get OK.
                if(currentType != 1 && currentType != 4) {
                    buttonRes = R.string.zm_btn_ok;
                }
                else {
                    buttonRes = R.string.zm_btn_continue;
                }

                // The only button sits in the negative slot with no click listener of its own.
                builder.negativeText = builder.context.getString(buttonRes);
                builder.negativeListener = null;
                ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                builder.dialog = dialog;
                dialog.setCancelable(builder.cancelable);
                DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
                if(dismissListener != null) {
                    dialog.setOnDismissListener(dismissListener);
                }

                // Touches outside the dialog do not close it, so the user has to use the button or
                // back.
                dialog.setCanceledOnTouchOutside(false);
                return dialog;

            }

            ZMLog.f("ZMLegalNoticeAlertDialog", "message or type error");
            return this.createEmptyDialog();
        }

        return this.createEmptyDialog();
    }

    /**
     * Returns null for a null manager or when no fragment carries this type's tag. The cast
     * assumes nothing else uses that tag.
     */
    public static LegalNoticeAlertDialog find(FragmentManager fm, int type) {
        if(fm == null) {
            return null;
        }

        return (LegalNoticeAlertDialog)fm.findFragmentByTag(LegalNoticeAlertDialog.typeKey(type));
    }
}
