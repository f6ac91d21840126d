/*
 * Stores whether webinar registration needs approval and, when run in the foreground, posts that
 * flag, boxed as a Boolean, to ConfControllerMgr as a JB_WEBINAR_NEED_REGISTER native message.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import conf.control.ConfControllerMgr;
import app.conf.message.ConfNativeMsgType;
import app.conf.message.ConfNativeMsg;

public class ZmWebinarRegisterParm extends ZmJBConfirmParm {
    private final boolean mNeedApproval;

    public ZmWebinarRegisterParm(boolean needApproval) {
        mNeedApproval = needApproval;
    }

    @Override
    public void foregroundRun() {
        ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(ConfNativeMsgType.JB_WEBINAR_NEED_REGISTER, Boolean.valueOf(mNeedApproval)));
    }

    @Override
    public String toString() {
        return "ZmWebinarRegisterParm{" +
                "mNeedApproval=" + mNeedApproval +
                '}';
    }
}
