/*
 * Shows an alert with OK and sign-out buttons and drives sign-out from it. onCreateDialog takes
 * the message and title from the arguments, preferring literal strings over resource IDs. OK can
 * finish the host activity. Sign-out registers the static logoutListener and starts logout through
 * LogoutHandler, showing a retry dialog if that call returns false. When the listener later
 * receives event 66, it calls ZmZRMgr.onLogout and then finishAllActivities, which unregisters the
 * listener, finishes the stacked activities that are not ConfActivityNormal, and opens the login
 * screen.
 */
package app.chat.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import app.camera2.AppContext2;
import app.camera2.LoginActivity;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * This is a dialog Fragment used to notify user to logout
 */
public class LogoutDialogFragment extends ZMDialogFragment {

    /**
     * The listener is static so that finishAllActivities removes the same object that the sign-out
     * button added; every event ID except 66 is ignored.
     */
    public static PTUI.IPTUIListener logoutListener = new PTUI.SimplePTUIListener() {
        @Override
        public final void onPTAppEvent(final int eventID, final long wParam) {
            switch (eventID) {
                case 66:
                    ZmZRMgr.getInstance().onLogout();
                    finishAllActivities();
                    break;
            }
        }
    };

    /**
     * titleId is stored as 0, so the titleId > 0 check in onCreateDialog fails and the dialog has
     * no title unless a "title" string is also supplied.
     */
    public static LogoutDialogFragment newInstance(final int msgId, final boolean finishActivtyWhenDismiss) {
        LogoutDialogFragment fragment = new LogoutDialogFragment();
        fragment.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putInt("messageId", msgId);
        bundle.putInt("titleId", 0);
        bundle.putBoolean("finishActivityOnDismiss", finishActivtyWhenDismiss);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void finishAllActivities() {
        // Unregistering first means a repeated event 66 cannot run this teardown again once the
        // listener is gone.
        PTUI.getInstance().removePTUIListener(LogoutDialogFragment.logoutListener);
        int stackSize = ZMActivity.getInProcessActivityCountInStack();
        if (stackSize > 0) {
            // Walks from the top of the stack (index stackSize-1) down to 0, skipping null entries
            // and ConfActivityNormal instances, which stay open.
            for (int i = stackSize - 1; i >= 0; --i) {
                Activity activity = ZMActivity.getInProcessActivityInStackAt(i);
                if ((!(activity instanceof ConfActivityNormal))
                        && activity != null) {
                    activity.finish();
                }
            }
        }
        LoginActivity.openLoginScreen(AppContext2.getContext(), false, false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        if (bundle == null) {
            return createEmptyDialog();
        }
        String message = bundle.getString("message");
        String title = bundle.getString("title");
        final boolean finishActivity = bundle.getBoolean("finishActivityOnDismiss", false);
        // A literal "message" string wins; the resource ID is used only when it is positive, so
        // newInstance(0, ...) leaves the message null.
        if (message == null) {
            int msgId = bundle.getInt("messageId");
            if (msgId > 0) {
                message = getActivity().getString(msgId);
            }
        }
        if (title == null) {
            int titleId = bundle.getInt("titleId");
            if (titleId > 0) {
                title = getString(titleId);
            }
        }
        final FragmentActivity act = requireActivity();
        final AlertDialogBuilder builder = new AlertDialogBuilder(act);
        builder.setMessage(message);
        builder.title = title;
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int whichButton) {
                Activity activity = getActivity();
                // finishActivity was read from the arguments when the dialog was built;
                // getActivity returns null once the fragment is detached, and then nothing is
                // finished.
                if (null != activity && finishActivity) {
                    activity.finish();
                }
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
        builder.positiveListener = okListener;
        builder.negativeListener = new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int whichButton) {
                final LogoutDialogFragment dialogFragment = LogoutDialogFragment.this;
                // This cast requires the host to be a ZMActivity. With no host, the tap does
                // nothing and no listener is added.
                final ZMActivity act = (ZMActivity) dialogFragment.getActivity();
                if (act != null) {
                    // The listener is added before startLogout so that an event 66 raised while
                    // logout is under way still reaches it.
                    PTUI.getInstance().addPTUIListener(LogoutDialogFragment.logoutListener);
                    // A false return means logout did not start: the retry dialog appears and the
                    // listener stays registered.
                    if (!LogoutHandler.getInstance().startLogout(act, new LogoutCallback(dialogFragment))) {
                        new app.meeting.dialogs.LogoutRetryDialog().show(act.getSupportFragmentManager(), app.meeting.dialogs.LogoutRetryDialog.class.getName());
                    }
                }
            }
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_signout);
        // The dialog is assembled directly from the builder's fields; cancelable and
        // dismissListener keep whatever the builder holds, since this method never sets them.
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
        // Adds nothing to the base onStart.
        super.onStart();
    }

}
