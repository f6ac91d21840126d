/*
 * Carries the CmdResult of a conference command and, when run in the foreground, posts it
 * unchanged to ConfControllerMgr wrapped in a CONF_CMD_STATUS_CHANGED native message; toString
 * embeds the result's own string form.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import conf.control.ConfControllerMgr;
import app.conf.message.ConfNativeMsgType;
import app.conf.message.ConfNativeMsg;

import com.belrozo.videobox.conference.model.data.CmdResult;

public class ZmCmdConfStatusChangedParm extends ZmJBConfirmParm {

    private final CmdResult zmCmdResult;

    public ZmCmdConfStatusChangedParm(CmdResult cmdResult) {
        zmCmdResult = cmdResult;
    }

    @Override
    public void foregroundRun() {
        ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(ConfNativeMsgType.CONF_CMD_STATUS_CHANGED, zmCmdResult));
    }

    @Override
    public String toString() {
        return "ZmCmdConfStatusChangedParm{zmCmdResult=" + zmCmdResult + "}";
    }
}
