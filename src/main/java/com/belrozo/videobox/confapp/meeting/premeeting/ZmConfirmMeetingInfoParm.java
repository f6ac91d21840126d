/*
 * Holds the three flags of a meeting-info confirmation and, in the foreground, turns them into a
 * ConfirmMeetingInfoResult posted to ConfControllerMgr as a JB_CONFIRM_MEETING_INFO native
 * message.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import conf.control.ConfControllerMgr;
import conf.result.ConfirmMeetingInfoResult;
import app.conf.message.ConfNativeMsgType;
import app.conf.message.ConfNativeMsg;

public class ZmConfirmMeetingInfoParm extends ZmJBConfirmParm {

    private final boolean mSuccess;
    private final boolean hasP;
    private final boolean hasSName;

    public ZmConfirmMeetingInfoParm(boolean success, boolean hasP, boolean hasSName) {
        mSuccess = success;
        this.hasP = hasP;
        this.hasSName = hasSName;
    }

    @Override
    public void foregroundRun() {
        // A new result is built on each run from the stored flags, passed in constructor order
        // (success, hasP, hasSName), so running this twice posts two separate results carrying the
        // same flags.
        ConfirmMeetingInfoResult confirmMeetingInfoResult = new ConfirmMeetingInfoResult(mSuccess, hasP, hasSName);
        ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(ConfNativeMsgType.JB_CONFIRM_MEETING_INFO, confirmMeetingInfoResult));
    }

    @Override
    public String toString() {
        return "ZmConfirmMeetingInfoParm{" +
                "mSuccess=" + mSuccess +
                ", hasP=" + hasP +
                ", hasSName=" + hasSName +
                '}';
    }
}
