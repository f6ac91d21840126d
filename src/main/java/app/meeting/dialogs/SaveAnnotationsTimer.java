package app.meeting.dialogs;

import android.os.CountDownTimer;

import app.meeting.core.events.bus.ConfMsgDispatcher;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;

import us.zoom.androidlib.util.ZMLog;

/**
 * Counts down 30 seconds in one second steps, publishing each tick to update
 * the save annotations dialog and asking for it to be dismissed when done.
 */
public final class SaveAnnotationsTimer extends CountDownTimer {

    /**
     * 30000 ms total, one tick every 1000 ms.
     */
    public SaveAnnotationsTimer() {
        super(30000L, 1000L);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division, so 29500 ms logs as "29s".
        ZMLog.f("ZmSaveAnnotationsDialog", "mCountDownTimer onTick wait " + millisUntilFinished / 1000L + "s");
        ConfMsgDispatcher.instance.dispatch(new ConfNativeMsg<>(ConfNativeMsgType.UPDATE_SAVE_ANNOTATIONS_DIALOG, millisUntilFinished));
        AnnotationSaveState.countDownMillis = millisUntilFinished;
    }

    @Override
    public final void onFinish() {
        ZMLog.f("ZmSaveAnnotationsDialog", "mCountDownTimer onFinish");
        // Set before the dismiss message is dispatched, so its handlers already see that saving is
        // wanted.
        AnnotationSaveState.saveOnDismiss = true;
        ConfMsgDispatcher.instance.dispatch(new ConfNativeMsg<>(ConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG, true));
        AnnotationSaveState.needCloseDialog = true;
        // The finished timer is dropped and the remaining time reset to 0.
        AnnotationSaveState.countDownTimer = null;
        AnnotationSaveState.countDownMillis = 0L;
    }
}
