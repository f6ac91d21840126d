/*
 * Shows a dialog fragment while a meeting is active and, through a second waiting instance, runs a
 * SIP action once no conference process is running: action 1 starts a meeting from the current
 * call item, and action 2 confirms joining a meeting for the stored call id. The static show() and
 * showWaiting() pack the call id, action and waiting flag into arguments, and onCreate copies them
 * into fields. onCreateDialog registers a conference-process listener and builds one of three
 * dialogs, and onDestroyView removes that listener. The waiting instance triggers doMeetingAction
 * from onActivityCreated or from onConfProcessStopped, and actionStarted keeps it to a single run.
 */
package app.sip.emergency;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import meeting.api.ParticipantUtil;

import app.camera2.AppContext2;
import meeting.api.ConfMainActivity;
import app.im.util.SipCallManager;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.AppToast;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class EndMeetingInPBXDialog extends ZMDialogFragment {

    public static final int REQUEST_CODE = 0;

    /**
     * Argument keys; show(), showWaiting() and onCreate must use the same keys, or onCreate reads
     * defaults instead of the passed values.
     */
    private static final String ARG_CALL_ID = "callId";
    private static final String ARG_ACTION = "actionType";
    private static final String ARG_WAITING = "waiting";

    /**
     * Copied from the arguments in onCreate. With no arguments they stay null, 0 and false, and an
     * actionType of 0 matches no case in doMeetingAction, so nothing is posted.
     */
    public String callId;
    public int actionType; // action after end meeting in PBX
    public boolean waiting;

    /**
     * Bound to the main looper, so the delayed tasks posted by doMeetingAction run on the UI
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first doMeetingAction call and not cleared in this class, so one dialog instance
     * runs its action at most once even when both onActivityCreated and onConfProcessStopped reach
     * it.
     */
    public boolean actionStarted;

    public EndMeetingInPBXDialog() {
    }

    /**
     * Opens the first dialog without the waiting flag, tagged with the class name. The context is
     * cast to ZMActivity, so any other context throws ClassCastException.
     */
    public static void show(Context context, String callId, int actionType) {
        ZMLog.f("EndMeetingInPBXDialog", "[show]callId:%s,action:%d", callId, actionType);

        FragmentManager manager = ((ZMActivity)context).getSupportFragmentManager();
        if (manager == null) {
            return;
        }

        EndMeetingInPBXDialog dialog = new EndMeetingInPBXDialog();
        Bundle args = new Bundle();
        args.putString(ARG_CALL_ID, callId);
        args.putInt(ARG_ACTION, actionType);
        dialog.setArguments(args);
        dialog.show(manager, EndMeetingInPBXDialog.class.getName());
    }



    /**
     * Opens a second instance in waiting mode on the activity that hosts waitingDialog. The
     * ".waiting" suffix keeps its tag distinct from the tag used by show(). requireActivity throws
     * if waitingDialog is not attached, so call this only while it is attached.
     */
    public static void showWaiting(EndMeetingInPBXDialog waitingDialog, String callId, int actionType) {
        FragmentActivity activity = waitingDialog.requireActivity();
        ZMLog.f("EndMeetingInPBXDialog", "[showWaiting]callId:%s,action:%d", callId, actionType);
        FragmentManager manager = null;
        if (activity != null && activity instanceof ZMActivity) {
            manager = ((ZMActivity)activity).getSupportFragmentManager();
        }
        if (manager == null) {
            return;
        }
        EndMeetingInPBXDialog dialog = new EndMeetingInPBXDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_WAITING, true);
        args.putString(ARG_CALL_ID, callId);
        args.putInt(ARG_ACTION, actionType);
        dialog.setArguments(args);
        String tag = EndMeetingInPBXDialog.class.getName() + ".waiting";
        dialog.show(manager, tag);
    }

    /**
     * Posts the stored action to run 1000 ms later on the main thread. Action 1 reads the current
     * call item when the task runs, not when it is posted. Any other actionType posts nothing but
     * still sets actionStarted, so a later call cannot retry.
     */
    public final void doMeetingAction() {
        ZMLog.f("EndMeetingInPBXDialog","[doMeetingAction],%b", actionStarted);
        if (actionStarted) {
            return;
        }
        actionStarted = true;

        switch (actionType) {
            case 1:
                // This runs 1000 ms later. The failure toast is skipped if the dialog has
                // detached by then.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = EndMeetingInPBXDialog.this;
                        int requestCode = REQUEST_CODE;
                        ZMLog.f("EndMeetingInPBXDialog", "startMeeting");
                        if (!SipCallManager.startMeeting(
                                SipCallManager.getInstance().getCurrentCallItem())) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                AppToast.show(activity, R.string.zm_sip_upgrade_to_meeting_failed_53992, 1);
                            }
                        }
                    }
                }, 1000);
                break;
            case 2:
                // This task uses only the stored callId and the SipCallManager singleton, so it
                // performs no attachment check before running.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZMLog.f("EndMeetingInPBXDialog", "[confirmJoinMeeting]callId:%s", callId);
                        SipCallManager.getInstance().confirmJoinMeeting(callId);
                    }
                }, 1000);
                break;
        }
    }

    /**
     * In waiting mode, runs the action at once if no conference process is running. Otherwise the
     * action waits for onConfProcessStopped from the listener registered in onCreateDialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZMLog.f("EndMeetingInPBXDialog", "[onActivityCreated], callId:%s, actionType:%d, isWaiting:%b", callId, actionType, waiting);
        if (waiting) {
            SipCallManager mgr = SipCallManager.getInstance();
                if (!mgr.isConfProcessRunning()) {
                    doMeetingAction();
                }
        }
    }

    /**
     * Restores the call id, action and waiting flag from the arguments. Fragment arguments are
     * kept across recreation, so a restored dialog gets the same values, and onCreateDialog
     * depends on waiting being set here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.f("EndMeetingInPBXDialog", "[onCreate]");
        Bundle args = getArguments();
        if(args != null) {
            callId = args.getString(ARG_CALL_ID);
            actionType = args.getInt(ARG_ACTION);
            waiting = args.getBoolean(ARG_WAITING, false);
        }
    }

    /**
     * Acts only in waiting mode. When a conference process starts, a ConfMainActivity host is
     * finished and any other host calls postDismiss. When the process stops, the pending action
     * runs. requireActivity throws if the fragment is detached, which is why onDestroyView
     * unregisters this listener.
     */
    public AppContext2.ConfProcessListener confProcessListener = new AppContext2.ConfProcessListener() {
        @Override
        public void onConfProcessStarted() {
            ZMLog.f("EndMeetingInPBXDialog", "onConfProcessStarted");
            if (waiting) {
                if ((requireActivity() instanceof ConfMainActivity)) {
                    requireActivity().finish();
                } else {
                    postDismiss();
                }
            }
        }

        @Override
        public void onConfProcessStopped() {
            ZMLog.f("EndMeetingInPBXDialog", "onConfProcessStopped, waiting:%b", waiting);
            if (waiting) {
                doMeetingAction();
            }
        }
    };

    /**
     * Adds the conference-process listener on every call, then builds a progress dialog in waiting
     * mode, a custom three-button dialog for a host, or a two-button dialog for anyone else.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppContext2 ctx = AppContext2.getInstance();
        ctx.addConfProcessListener(confProcessListener);

        // The waiting dialog has a single positive button, handled by WaitingDialogListener, and
        // it is not cancelable.
        if (waiting) {
            FragmentActivity activity = requireActivity();
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.gravity = Gravity.CENTER_HORIZONTAL;
            builder.setMessage(builder.context.getString(R.string.zm_sip_upgrade_to_meeting_callout_progress_108086));
            WaitingDialogListener waitingListener = new WaitingDialogListener(this);
            builder.positiveText = builder.context.getString(R.string.zm_msg_waiting);
            builder.positiveListener = waitingListener;
            builder.cancelable = false;
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }

        // Any exception from ParticipantUtil.isHost is swallowed and treated as not host, so the
        // user gets the two-button dialog instead.
        boolean isMyMeetingHost = false;
        try {
            isMyMeetingHost = ParticipantUtil.isHost();
        } catch (Exception ignore) {

        }

        if (isMyMeetingHost) {
            Activity activity = getActivity();
            if (activity == null) {
                // activity is not available
                return super.onCreateDialog(savedInstanceState);
            }
            String title = getString(R.string.zm_sip_callpeer_inmeeting_title_108086);
            String msg = getString(R.string.zm_sip_meet_inmeeting_dialog_msg_108086);
            String leave = getString(R.string.zm_sip_meet_inmeeting_dialog_leave_108086);
            // Each listener holds this fragment. The buttons of the custom view are wired directly
            // rather than through the builder's button fields.
            LeaveMeetingClickListener leaveListener = new LeaveMeetingClickListener(this);

            String end = getString(R.string.zm_sip_meet_inmeeting_dialog_end_108086);
            EndMeetingClickListener endListener = new EndMeetingClickListener(this);

            String cancel = getString(R.string.zm_btn_cancel);
            DismissDialogListener cancelListener = new DismissDialogListener(this);

            // 构造MeetingHost对话框
            View customView = activity.getLayoutInflater().inflate(R.layout.zm_vertical_action_dialog, null);
            ((TextView)customView.findViewById(com.karumi.dexter.R.id.title)).setText(title);
            ((TextView)customView.findViewById(R.id.msg)).setText(msg);
            TextView leaveButton = (TextView) customView.findViewById(R.id.btnPositive);
            leaveButton.setText(leave);
            leaveButton.setOnClickListener(leaveListener);
            TextView endButton = (TextView) customView.findViewById(R.id.btnNeutral);
            endButton.setText(end);
            endButton.setOnClickListener(endListener);
            TextView cancelButton = (TextView) customView.findViewById(R.id.btnNegative);
            cancelButton.setText(cancel);
            cancelButton.setOnClickListener(cancelListener);

            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.customView = customView;
            builder.gravity = Gravity.RIGHT;
            builder.showTopOverlay = false;
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }

        // In this branch Continue occupies the negative slot with LeaveMeetingListener and Cancel
        // occupies the positive slot with EndMeetingInPBXCancelListener. Moving a label to another
        // slot also moves which listener handles it.
        FragmentActivity activity = requireActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.zm_sip_callpeer_inmeeting_title_108086);
        builder.gravity = Gravity.CENTER_HORIZONTAL;
        builder.setMessage(builder.context.getString(R.string.zm_sip_meet_inmeeting_participant_dialog_msg_108086));
        builder.cancelable = false;
        builder.negativeListener = new LeaveMeetingListener(this);
        builder.negativeText = builder.context.getString(R.string.zm_btn_continue);
        EndMeetingInPBXCancelListener cancelListener = new EndMeetingInPBXCancelListener(this);
        builder.positiveText = builder.context.getString(R.string.zm_btn_cancel);
        builder.positiveListener = cancelListener;
        builder.cancelable = false;
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }

    /**
     * Removes the listener added in onCreateDialog so that callbacks arriving after the view is
     * gone do not reach requireActivity on a detached fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZMLog.f("EndMeetingInPBXDialog","onDestroyView");
        AppContext2 ctx = AppContext2.getInstance();
        ctx.removeConfProcessListener(confProcessListener);
    }
}
