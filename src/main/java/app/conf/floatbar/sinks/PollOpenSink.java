/*
 * Opens a poll on the conference top float bar as a UI task. The poll id is captured when the task
 * is built. It is passed to the bar's openPoll when the task runs against an activity in which the
 * bar can be found by view id.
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

public final class PollOpenSink extends UiTask {
    
    /**
     * Set at construction. The task carries this id until run, whatever has changed in between.
     */
    public final String pollId;
    
    public PollOpenSink(ZmConfTopFloatBar topFloatBar, String key, String pollId) {
        super(key);
        this.pollId = pollId;
    }
    
    @Override
    public final void run(ShareCallback callback) {
        // Lookup failures are logged. When full logging is on, they are thrown as a
        // NullPointerException. Otherwise the poll is not opened.
        if (!(callback instanceof ZMActivity)) {
            ZMLog.e("ZmConfTopFloatBar", "instanceof ZoomPollState_Open");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("instanceof ZoomPollState_Open");
            }
            return;
        }
        ZMActivity activity = (ZMActivity) callback;
        ZmConfTopFloatBar confTopFloatBar = (ZmConfTopFloatBar) activity.findViewById(R.id.panelPrompt);
        if (confTopFloatBar == null) {
            ZMLog.e("ZmConfTopFloatBar", "ZoomPollState_Open");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("ZoomPollState_Open");
            }
            return;
        }
        HashSet<ConfEvent> confEvents = ZmConfTopFloatBar.confEvents;
        confTopFloatBar.openPoll(pollId);
    }
}
