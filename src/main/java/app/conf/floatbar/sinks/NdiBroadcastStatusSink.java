/*
 * Runs when the meeting's broadcast status changes. With a ZMActivity callback it refreshes the
 * top-left float bar, may ask that bar to show the status dialog, and may show a privacy tip when
 * broadcasting users first appear. The bar's ndiBroadcastingUserCount carries the broadcasting
 * user count from one run to the next. Any other callback type is only logged, and it throws when
 * full logging is enabled.
 */
package app.conf.floatbar.sinks;

import android.os.Handler;

import androidx.annotation.NonNull;

import app.camera2.AppHandlers;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopLeftFloatBar;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.TextLinkUtil;

import java.util.HashSet;

import conf.dialog.DialogType;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;
import conf.contextgroup.ContextGroupSessionMgr;
import app.conf.intent.MeetingUtils;
import app.model.ShareCallback;
import app.model.task.UiTask;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Reacts to NDI broadcast status changes of the meeting.
 */
public final class NdiBroadcastStatusSink extends UiTask {

    /**
     * The float bar this task refreshes, and whose broadcasting user count it reads and writes.
     */
    @NonNull
    public final ZmConfTopLeftFloatBar floatBar;

    public NdiBroadcastStatusSink(@NonNull ZmConfTopLeftFloatBar outer, @NonNull String classPath) {
        super(classPath);
        this.floatBar = outer;
    }

    @Override
    public void run(@NonNull ShareCallback s) {
        if (s instanceof ZMActivity) {
            HashSet<ConfEvent> floatBarCommands = ZmConfTopLeftFloatBar.confEvents;
            // The bar is refreshed first, before either the dialog decision or the tip decision.
            this.floatBar.refresh();
            ZMActivity activity = TextLinkUtil.findActivity(this.floatBar);
            // The dialog request needs an active activity found from the bar, silent mode off, a
            // context that asks for the disclaimer, and broadcasting in progress; it is sent to
            // the bar as an inner message rather than shown here.
            if (activity != null && activity.isActive() && !MeetingUtils.inSilentMode()) {
                CmmConfContext currentConfContext = ConfMgr.getInstance().getConfContext();
                CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                if (currentConfContext != null && confStatus != null && currentConfContext.needPromptNDIBroadcastDisclaimer() && confStatus.isNDIBroadcasting()) {
                    ContextGroupSessionMgr.instance.sendInnerMsgToView(
                        this.floatBar,
                        new ConfInnerMsg<>(
                            ConfUiEvent.SHOW_DIALOG_FRAGMENT,
                            DialogType.NDI_BROADCAST_STATUS_CHANGED
                        )
                    );
                }
            }
            CmmUserList userList = ConfMgr.getInstance().getUserList();
            if (userList != null) {
                int currentNDIbroadcastingUserCount = userList.getNDIBroadcastingUserCount();
                CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                // ndiBroadcastingUserCount holds the broadcasting user count from the previous run, so the tip fires only
                // on a rise from zero: 0 then 2 tips, 2 then 3 does not.
                boolean shouldTip = 0 == this.floatBar.ndiBroadcastingUserCount && currentNDIbroadcastingUserCount > 0;
                // The tip also needs broadcasting to be active; it is shown on the callback
                // activity with a duration argument of 5000.
                if (confStatus != null && confStatus.isNDIBroadcasting() && shouldTip) {
                    MeetingUtils.showWebinarTip(
                        (ZMActivity) s,
                        false,
                        R.string.zm_msg_ndi_join_webinar_privacy_273356,
                        5000
                    );
                }
                // The count is stored whether or not a tip was shown, so the next run compares
                // against this run's value; with no user list the previous count is kept.
                this.floatBar.ndiBroadcastingUserCount = currentNDIbroadcastingUserCount;
            }
        } else {
            // Any other callback type is logged and becomes a NullPointerException only when full
            // logging is enabled; otherwise the run ends quietly.
            ZMLog.a("ZmConfTopLeftFloatBar", "sinkNDIBroadCastStatusChanged", new Object[0]);
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("sinkNDIBroadCastStatusChanged");
            }
        }
    }
}
