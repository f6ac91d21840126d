/*
 * Drives the save-annotations countdown. It posts messages to ConfControllerMgr and writes the
 * static fields of SaveAnnotationsDialog that hold the remaining time and the close and save
 * flags.
 */
package app.meeting.dialogs;

import android.os.CountDownTimer;

import conf.control.ConfControllerMgr;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;

import us.zoom.androidlib.util.ZMLog;

/**
 * Counts down 30 seconds in one second steps, publishing each tick to update
 * the save annotations dialog and asking for it to be dismissed when done.
 */
public final class SaveAnnotationsTimer extends CountDownTimer {

    public SaveAnnotationsTimer() {
        // Each tick reports the remaining milliseconds, and the log divides by 1000 with
        // truncation; for example, 29850 ms logs as 29s.
        super(30000L, 1000L);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        ZMLog.f("ZmSaveAnnotationsDialog", "mCountDownTimer onTick wait " + millisUntilFinished / 1000L + "s");
        ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(ConfNativeMsgType.UPDATE_SAVE_ANNOTATIONS_DIALOG, millisUntilFinished));
        // Stores the latest remaining time after publishing it.
        SaveAnnotationsDialog.countDownMillis = millisUntilFinished;
    }

    @Override
    public final void onFinish() {
        ZMLog.f("ZmSaveAnnotationsDialog", "mCountDownTimer onFinish");
        // saveOnDismiss is set before the dismiss message is posted; after that the dialog is
        // marked for closing, and the timer reference and remaining time are cleared.
        SaveAnnotationsDialog.saveOnDismiss = true;
        ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(ConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG, true));
        SaveAnnotationsDialog.needCloseDialog = true;
        SaveAnnotationsDialog.countDownTimer = null;
        SaveAnnotationsDialog.countDownMillis = 0L;
    }
}
