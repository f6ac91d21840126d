/*
 * Asks a webinar attendee whether to join as a panelist or stay an attendee, and passes the answer
 * to ConfMgr.confirmChangeWebinarRole. Static state links it to PanelistCountDownTimer: when the
 * timer runs out it sets needStopChangeWebinarRole and clears webinarRoleTimer, and either button
 * cancels it through stopCountDownTimer. While the view exists, a UiHandler is registered for the
 * STOP_CHANGE_WEBINAR_ROLE event and dismisses the dialog through the event task manager. If the
 * timer already ran out, onCreateDialog returns a blank dialog, and onResume sends the stop
 * message and clears the flag when it finds the flag set.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.confapp.ConfMgr;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import app.conf.handler.WeakConfUIHandler;
import app.conf.intent.ConfUiHelper;
import app.conf.message.ConfEvent;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AlertDialogBuilder;
import conf.control.ConfControllerMgr;
import conf.contextgroup.ConfWindowType;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class PromptToPanelistDialog extends ZMDialogFragment {
    /**
     * Created in the first onCreateView, and on later views reused by pointing it at this
     * instance.
     */
    public PromptToPanelistDialog.UiHandler uiHandler;

    /**
     * Static, so it is shared by every instance and by PanelistCountDownTimer. The timer's finish
     * sets it, and stopCountDownTimer or onResume clears it.
     */
    public static boolean needStopChangeWebinarRole;

    /**
     * Set to null when the timer finishes and after stopCountDownTimer cancels it.
     */
    public static CountDownTimer webinarRoleTimer;

    /**
     * The one event this dialog listens for. The same set goes to both addConfUICommands and
     * removeConfUICommands so registration and removal match.
     */
    public static final HashSet<ConfEvent> eventTypes = new HashSet<>();

    public PromptToPanelistDialog() {
        setCancelable(false);
    }

    static {
        eventTypes.add(ConfEvent.STOP_CHANGE_WEBINAR_ROLE);
    }

    public static final class UiHandler extends WeakConfUIHandler<PromptToPanelistDialog> {
        public UiHandler(PromptToPanelistDialog window) {
            super(window);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            ZMLog.f("MyWeakConfUIExternalHandler in ZMPromptToPanelistDialog", "handleUICommand cmd=%s", cmd.toString());
            WeakReference<PromptToPanelistDialog> ref = this.mRef;
            if (ref == null) {
                return false;
            }
            ZMDialogFragment dialog = ref.get();
            ZMLog.f("MyWeakConfUIExternalHandler in ZMPromptToPanelistDialog", "dialog = " + dialog);
            // The dialog is held weakly, so once it is collected the command is ignored.
            if (dialog == null) {
                return false;
            }
            if (cmd.type == ConfEvent.STOP_CHANGE_WEBINAR_ROLE) {
                // The dismiss is queued on the dialog's event task manager as a named task instead
                // of being run directly. The task receives the dialog as its ShareCallback and
                // casts it back.
                dialog.getNonNullEventTaskManagerOrThrowException()
                        .push("sinkStopChangeWebinarRole", new UiTask("sinkStopChangeWebinarRole") {
                    @Override
                    public void run(ShareCallback callback) {
                        PromptToPanelistDialog target = (PromptToPanelistDialog)callback;
                        target.dismiss();
                    }
                }, true);
            }
            // Returns false on every path, even after queuing the dismiss.
            return false;
        }
    }

    /**
     * With no stored timer, this only clears the stop flag.
     */
    public static void stopCountDownTimer() {
        ZMLog.f("ZMPromptToPanelistDialog", "stopCountDownTimerForChangeWebinarRole");
        if (webinarRoleTimer != null) {
            webinarRoleTimer.cancel();
            webinarRoleTimer = null;
        }
        needStopChangeWebinarRole = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMLog.f("ZMPromptToPanelistDialog", "onCreateDialog, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        FragmentActivity activity = getActivity();
        // If the timer has already expired, no prompt is built and a blank dialog is returned.
        if (activity == null || needStopChangeWebinarRole) {
            return createEmptyDialog();
        }

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        alertDialogBuilder.title = alertDialogBuilder.context.getString(R.string.zm_alert_remind_promote_title_267230);
        alertDialogBuilder.style = 1;
        alertDialogBuilder.setMessage(alertDialogBuilder.context.getString(R.string.zm_alert_remind_promote_content_267230));
        alertDialogBuilder.cancelable = false;
        alertDialogBuilder.cancelOnTouchOutside = true;
        // Both buttons send the choice to ConfMgr first and then stop the timer. Stopping also
        // clears the stop flag, so a later onResume sends no stop message.
        alertDialogBuilder.positiveListener = (dialog, whichButton) -> {
            ConfMgr.getInstance().confirmChangeWebinarRole(true);
            stopCountDownTimer();
        };
        alertDialogBuilder.positiveText = alertDialogBuilder.context.getString(R.string.zm_btn_join_as_panelist_267230);
        DialogInterface.OnClickListener stayListener = (dialog, whichButton) -> {
            ConfMgr.getInstance().confirmChangeWebinarRole(false);
            stopCountDownTimer();
        };
        alertDialogBuilder.negativeText = alertDialogBuilder.context.getString(R.string.zm_btn_stay_as_attendee_267230);
        alertDialogBuilder.negativeListener = stayListener;
        ZMAlertDialog alertDialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
        alertDialogBuilder.dialog = alertDialog;
        alertDialog.setCancelable(alertDialogBuilder.cancelable);
        DialogInterface.OnDismissListener dismissListener = alertDialogBuilder.dismissListener;
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener);
        }
        return alertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.f("ZMPromptToPanelistDialog", "onCreateView, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        // Reusing the existing handler keeps one handler per dialog across view recreation, and
        // setTarget points it at this instance.
        if (this.uiHandler == null) {
            this.uiHandler = new PromptToPanelistDialog.UiHandler(this);
        } else {
            this.uiHandler.setTarget(this);
        }

        // Registration happens here and removal in onDestroyView, so the handler gets commands
        // only while the view exists.
        ConfUiHelper.addConfUICommands(this, ConfWindowType.Dialog, this.uiHandler, eventTypes);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        ZMLog.f("ZMPromptToPanelistDialog", "onDestroyView, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        super.onDestroyView();
        if (this.uiHandler != null) {
            ConfUiHelper.removeConfUICommands(this, ConfWindowType.Dialog, this.uiHandler, eventTypes,true);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        ZMLog.f("ZMPromptToPanelistDialog", "onDismiss, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.f("ZMPromptToPanelistDialog", "onResume, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        // Covers a timer that expired while this dialog existed: the stop message is sent again.
        // Clearing the flag stops later resumes from resending it.
        if (needStopChangeWebinarRole) {
            ConfNativeMsg<Void> msg = new ConfNativeMsg<>(ConfNativeMsgType.STOP_CHANGE_WEBINAR_ROLE);
            ConfControllerMgr.instance.onConfNativeMsg(msg);
            needStopChangeWebinarRole = false;
        }
    }

}
