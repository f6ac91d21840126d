/*
 * Asks the user, while a count-down runs, whether to save annotations before the main session
 * stops a share. The count-down and several flags are static, so every instance and the handler
 * share them. Once the view exists, a UI handler receives update, dismiss and active-user events
 * and queues each as a UiTask that runs against the dialog. Both buttons, and a dismiss event with
 * a Boolean, go through saveAndStopShare. That method may save first, then clears the flags and
 * sends the main-session share event.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.camera2.AppContext2;
import app.common.util.CommonUtils;
import app.conf.audio.ConfInstManager;
import app.conf.audio.ConfInstUser;
import conf.control.ConfControllerMgr;
import conf.contextgroup.ConfWindowType;
import conf.contextgroup.ContextGroupSessionMgr;
import app.conf.handler.WeakConfUIHandler;
import app.conf.intent.ConfUiHelper;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;
import app.conf.message.ConfUiEvent;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AlertDialogBuilder;

import com.brivivel.zoom.R;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.model.message.ConfUICommand;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Asks whether annotations should be saved before the share is stopped by the main session.
 */
public class SaveAnnotationsDialog extends ZMDialogFragment {

    /**
     * Static, so stopCountDownTimer can cancel the running timer from any instance or from the
     * handler.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Remaining time used for the first title; it is divided by 1000, so 12999 ms shows as 12
     * seconds.
     */
    public static long countDownMillis;

    /**
     * When true, onResume sends a dismiss as a native message carrying saveOnDismiss and then
     * clears the flag; stopCountDownTimer clears it too.
     */
    public static boolean needCloseDialog = false;
    public static boolean saveOnDismiss = false;
    /**
     * Kept per instance and switched to the whiteboard wording in onCreateDialog; update events
     * reuse it, so the count-down keeps the same wording.
     */
    public int titleRes = R.string.zm_bo_msg_stop_share_by_main_session_title_222609;

    /**
     * These exact events are registered in onCreateView and removed in onDestroyView, and
     * handleUICommand acts on the same three.
     */
    public static final HashSet<ConfEvent>
            observedUiCommands = new HashSet<>();

    static {
        observedUiCommands.add(ConfEvent.UPDATE_SAVE_ANNOTATIONS_DIALOG);
        observedUiCommands.add(ConfEvent.DISMISS_SAVE_ANNOTATIONS_DIALOG);
        observedUiCommands.add(ConfEvent.SHARE_ACTIVE_USER_CHANGED);
    }

    public SaveAnnotationsUiHandler uiHandler;
    /**
     * Both flags are reset by saveAndStopShare; shareStopping is also cleared when the active
     * share user's confInstType is not 2.
     */
    public static boolean shareStopping = false;
    public static boolean autoSaveEnabled = true;


    /**
     * Reads the dialog through mRef and reports a command as unhandled when the reference or its
     * dialog is gone.
     */
    public static final class SaveAnnotationsUiHandler extends WeakConfUIHandler<SaveAnnotationsDialog> {
        public SaveAnnotationsUiHandler(SaveAnnotationsDialog target) {
            super(target);
        }

        @Override
        public final <T> boolean handleUICommand(ConfUICommand<T> confUICommand) {
            ZMLog.log("MyWeakConfUIExternalHandler in ZmSaveAnnotationsDialog", "handleUICommand cmd=%s",
                    confUICommand.toString());
            if (mRef == null) {
                return false;
            }
            SaveAnnotationsDialog dialog = mRef.get();
            ZMLog.log("MyWeakConfUIExternalHandler in ZmSaveAnnotationsDialog", "dialog = " + dialog);
            if (dialog == null) {
                return false;
            }
            final ConfEvent type = confUICommand.type;
            final T data = confUICommand.data;
            // The work is pushed to the dialog's event task manager rather than done here, and the
            // UiTask receives the dialog as its ShareCallback, which is why each task casts cb
            // back to SaveAnnotationsDialog.
            if (type == ConfEvent.DISMISS_SAVE_ANNOTATIONS_DIALOG) {
                // data=true:need save first, false: no need save
                dialog.getNonNullEventTaskManagerOrThrowException()
                        .push("sinkDismissSaveAnnotationsDialog", new UiTask("sinkDismissSaveAnnotationsDialog") {
                            @Override
                            public void run(ShareCallback cb) {
                                SaveAnnotationsDialog target = (SaveAnnotationsDialog) cb;
                                // A Boolean payload decides whether to save before the share
                                // stops, without asking for storage permission; any other payload
                                // skips that step, yet the dialog is dismissed in both cases.
                                if (data instanceof Boolean) {
                                    boolean saveAnnotation = (Boolean) data;
                                    ZMLog.log("MyWeakConfUIExternalHandler in ZmSaveAnnotationsDialog",
                                            "saveAnnotation = " + dialog);
                                    saveAndStopShare(target, saveAnnotation, false);
                                }
                                target.dismiss();
                            }
                        }, true);
                return true;
            } else if (type == ConfEvent.UPDATE_SAVE_ANNOTATIONS_DIALOG) {
                // The Long is the remaining time in milliseconds, so for 4500 the title is rebuilt
                // with 4. Other payloads are ignored but still reported as handled.
                if (data instanceof Long) {
                    dialog.getNonNullEventTaskManagerOrThrowException()
                            .push("sinkDismissSaveAnnotationsDialog", new UiTask("sinkDismissSaveAnnotationsDialog") {
                                @Override
                                public void run(ShareCallback cb) {
                                    SaveAnnotationsDialog dialog = (SaveAnnotationsDialog) cb;
                                    long millisUntilFinished = (Long) data;
                                    Dialog dlg = dialog.getDialog();
                                    if (dlg instanceof ZMAlertDialog) {
                                        ZMAlertDialog alertDialog = (ZMAlertDialog) dlg;
                                        String title = AppContext2.getAppContext().getString(dialog.titleRes,
                                                millisUntilFinished / 1000);
                                        TextView titleTv = alertDialog.titleView;
                                        if (titleTv != null) {
                                            if (title == null) {
                                                title = "";
                                            }
                                            titleTv.setText(title);
                                        }
                                    }
                                }
                            }, true);
                }
                return true;
            } else if (type == ConfEvent.SHARE_ACTIVE_USER_CHANGED) {
                if (data instanceof ConfInstUser) {
                    dialog.getNonNullEventTaskManagerOrThrowException()
                            .push("sinkDismissSaveAnnotationsDialog", new UiTask("sinkDismissSaveAnnotationsDialog") {
                                @Override
                                public void run(ShareCallback cb) {
                                    // Any active share user whose confInstType is not 2 ends the
                                    // prompt: the dialog closes, the timer stops and shareStopping
                                    // is cleared.
                                    if (((ConfInstUser) data).confInstType != 2) {
                                        ((SaveAnnotationsDialog) cb).dismiss();
                                        stopCountDownTimer();
                                        shareStopping = false;
                                    }
                                }
                            }, true);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Does nothing when the dialog has no activity; the cast assumes a ConfActivity host.
     */
    public static void saveAndStopShare(SaveAnnotationsDialog dialog, boolean save, boolean needRequestPermission) {
        ConfActivity activity = (ConfActivity) dialog.getActivity();
        if (activity != null) {
            if (save) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so saving happens only with
                // storage permission. Without it, the positive button requests permission under
                // code 1026 and returns early, leaving the share running and the flags untouched.
                // The other paths skip the save and stop the share anyway.
                if (activity.zm_checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    AnnoUIDelegate.getInstance().saveAnnotation();
                } else if (needRequestPermission) {
                    activity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1026, 0L);
                    return;
                }
            }
            // Stopping clears shareStopping, turns off auto-save and sends the share event to the
            // main session through the context-group session manager.
            shareStopping = false;
            autoSaveEnabled = false;
            ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.instance;
            contextGroupSessionMgr.sendInnerMsg(activity,
                    new ConfInnerMsg<>(ConfUiEvent.SHARE_EVENT_FROM_MAIN_SESSION, null));
        }
    }

    /**
     * Cancels and drops the shared timer, if there is one, and clears needCloseDialog, so a later
     * onResume sends no dismiss.
     */
    public static void stopCountDownTimer() {
        ZMLog.log("ZmSaveAnnotationsDialog", "stopCountDownTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        needCloseDialog = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
        // With no annotation session, or one that is not a whiteboard, the default stop-share
        // title stays.
        if (session != null && session.isWhiteboard()) {
            titleRes = R.string.zm_bo_msg_stop_whiteboard_share_by_main_session_title_222609;
        }
        String title = getString(
                titleRes,
                countDownMillis / 1000
        );
        final FragmentActivity activity = getActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        // The dialog is not cancelable and not closed by touching outside, so only the two buttons
        // or a dismiss event close the prompt.
        builder.cancelable = false;
        builder.title = title;
        builder.titleStyle = 1;
        builder.setMessage(builder.context.getString(R.string.zm_bo_msg_stop_share_by_main_session_desc_222609));
        DialogInterface.OnClickListener doNotSaveClickListener =
                (dialog, which) -> saveAndStopShare(this, false, false);
        builder.negativeText = builder.context.getString(R.string.zm_btn_do_not_save_222609);
        builder.negativeListener = doNotSaveClickListener;
        DialogInterface.OnClickListener saveClickListener = (dialog, which) -> saveAndStopShare(this, true, true);
        builder.positiveListener = saveClickListener;
        builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
        ZMAlertDialog alertDlg = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDlg;
        alertDlg.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            alertDlg.setOnDismissListener(dismissListener);
        }
        alertDlg.setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes both its down and up events; every other key is
        // passed on.
        alertDlg.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return alertDlg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ZMLog.log("ZmSaveAnnotationsDialog", "onCreateView, sNeedCloseDialog = " + needCloseDialog);
        // A retained handler is retargeted to this instance instead of replaced, so a recreated
        // view keeps one handler; registration happens here, once per view, and is undone in
        // onDestroyView.
        if (uiHandler == null) {
            uiHandler = new SaveAnnotationsUiHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        ConfUiHelper.addConfUICommands(this, ConfWindowType.Dialog, uiHandler, observedUiCommands);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        ZMLog.log("ZmSaveAnnotationsDialog", "onDestroyView, sNeedCloseDialog = " + needCloseDialog);
        super.onDestroyView();
        if (uiHandler != null) {
            // Registration is undone only when a handler exists, which onCreateView ensures once a
            // view has been made.
            ConfUiHelper.removeConfUICommands(this, ConfWindowType.Dialog, uiHandler, observedUiCommands, true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ZMLog.log("ZmSaveAnnotationsDialog", "onDismiss, mNeedStopChangeWebinarRole = "
                + needCloseDialog);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.log("ZmSaveAnnotationsDialog", "onResume, mNeedStopChangeWebinarRole = "
                + needCloseDialog);
        // When needCloseDialog is set, resuming sends a native DISMISS_SAVE_ANNOTATIONS_DIALOG
        // message whose payload is saveOnDismiss. The flag is then cleared, so the message is sent
        // only once.
        if (needCloseDialog) {
            ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(
                    ConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG, saveOnDismiss));
            needCloseDialog = false;
        }
    }

}
