package com.belrozo.videobox.confapp.meeting.premeeting;

/**
 * A join-flow message from the engine (confirm the meeting, a command status, webinar
 * registration) that is handled on the main thread by foregroundRun.
 */
public abstract class ZmJBConfirmParm {
    public abstract void foregroundRun();
}
