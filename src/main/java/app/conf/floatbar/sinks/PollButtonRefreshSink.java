/*
 * Asks the conference top float bar to refresh its poll button, as a UI task run with the current
 * activity. The bar is found by view id, and its refreshPollButton does the actual work.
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

public final class PollButtonRefreshSink extends UiTask {
    
    public PollButtonRefreshSink(ZmConfTopFloatBar topFloatBar, String key) {
        super(key);
    }
    
    @Override
    public final void run(ShareCallback callback) {
        // A non-activity callback returns without logging. A missing bar, below, is logged and,
        // when full logging is on, thrown.
        if (!(callback instanceof ZMActivity)) {
            return;
        }
        
        ZMActivity activity = (ZMActivity) callback;
        ZmConfTopFloatBar confTopFloatBar = (ZmConfTopFloatBar) activity.findViewById(R.id.panelPrompt);
        if (confTopFloatBar == null) {
            ZMLog.e("ZmConfTopFloatBar", "sinkRefreshPollButton");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("sinkRefreshPollButton");
            }
            return;
        }
        HashSet<ConfEvent> confEvents = ZmConfTopFloatBar.confEvents;
        confTopFloatBar.refreshPollButton();
    }
    
}
