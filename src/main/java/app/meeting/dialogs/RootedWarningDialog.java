/*
 * Shows a warning built from a custom layout with continue and quit buttons. The hosting activity
 * has to implement Listener: onAttach casts the context into the listener field, and
 * QuitClickListener calls onQuit through that field before dismissing. The continue button is
 * wired to a DismissClickListener. The fragment turns off cancelling, so the warning can only be
 * left through its buttons.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class RootedWarningDialog extends ZMDialogFragment {
    public static interface Listener {
        void onContinue();

        void onQuit();
    }

    public static final int DEFAULT_TYPE = 0;
    public Listener listener;

    public RootedWarningDialog() {
        super();
        // The fragment-level flag is the one DialogFragment applies to its dialog, so back does
        // not close the warning even though the builder below passes cancelable as true.
        super.setCancelable(false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not implement Listener, this cast throws ClassCastException as
        // soon as the fragment attaches.
        this.listener = (RootedWarningDialog.Listener)context;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
        builder.theme = R.style.ZMDialog_Material_RoundRect;
        builder.cancelable = true;
        // The layout is inflated through a themed wrapper of the same style as the dialog, so its
        // views pick up the dialog's rounded Material theme.
        View mLayout = View.inflate(new ContextThemeWrapper(this.getActivity(), R.style.ZMDialog_Material_RoundRect), R.layout.zm_rooted_warning_dialog, null);
        mLayout.findViewById(R.id.rooted_warning_dialog_continue_btn).setOnClickListener(new DismissClickListener(this));
        mLayout.findViewById(R.id.rooted_warning_dialog_quit_btn).setOnClickListener(new QuitClickListener(this));
        builder.customView = mLayout;
        // Content type 5 shows the custom view, and turning padding off lets the layout fill the
        // dialog edge to edge.
        builder.contentType = 5;
        builder.customViewPadded = false;

        ZMAlertDialog mDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = mDialog;
        mDialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            mDialog.setOnDismissListener(dismissListener);
        }

        // Touches outside the dialog do not close it.
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }
}
