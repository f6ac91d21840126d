/*
 * Shows a poll's shared results on the conference top float bar as a UI task. The poll id is
 * captured when the task is built. It is handed to the bar's showPollShareResult once the task
 * runs with an activity in which the bar can be found by view id.
 */
package app.conf.floatbar.sinks;

import android.os.Handler;

import app.camera2.AppHandlers;

import com.brivivel.zoom.R;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopFloatBar;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.HashSet;

import app.model.task.UiTask;
import app.model.ShareCallback;
import app.conf.message.ConfEvent;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class PollShareResultSink extends UiTask {
    
    /**
     * The poll whose results are shown. It is fixed at construction and read only in run.
     */
    public final String pollId;
    
    public PollShareResultSink(ZmConfTopFloatBar topFloatBar, String key, String pollId) {
        super(key);
        this.pollId = pollId;
    }
    
    @Override
    public final void run(ShareCallback callback) {
        // Lookup failures are logged. When full logging is on, they are thrown as a
        // NullPointerException. Otherwise no results are shown.
        if (!(callback instanceof ZMActivity)) {
            ZMLog.e("ZmConfTopFloatBar", "instanceof ZoomPollState_ShareResult");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("instanceof ZoomPollState_ShareResult");
            }
            return;
        }
        ZMActivity activity = (ZMActivity) callback;
        ZmConfTopFloatBar confTopFloatBar = (ZmConfTopFloatBar) activity.findViewById(R.id.panelPrompt);
        if (confTopFloatBar == null) {
            ZMLog.e("ZmConfTopFloatBar", "ZoomPollState_ShareResult");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("ZoomPollState_ShareResult");
            }
            return;
        }
        HashSet<ConfEvent> confEvents = ZmConfTopFloatBar.confEvents;
        confTopFloatBar.showPollShareResult(pollId);
    }
}
