package com.belrozo.videobox.confapp.meeting.premeeting;

import android.os.Handler;
import android.os.Looper;

/**
 * A join-flow message from the engine (confirm the meeting, a command status, webinar
 * registration) that must be handled on the main thread: post() runs foregroundRun there.
 */
public abstract class ZmJBConfirmParm {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void foregroundRun();

    public void post() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            foregroundRun();
        } else {
            MAIN.post(this::foregroundRun);
        }
    }
}
