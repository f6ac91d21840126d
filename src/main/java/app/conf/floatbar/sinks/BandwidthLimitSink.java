/*
 * Shows or hides the bandwidth-limit indicator on the conference top-left float bar as a queued UI
 * task. When run with an activity callback, it finds the bar by view id, reads the current
 * conference status from ConfMgr and sets the indicator's visibility from isBandwidthLimitEnabled.
 * A failed lookup returns without changing the view, or throws when full logging is on.
 */
package app.conf.floatbar.sinks;

import android.os.Handler;
import android.view.View;

import app.camera2.AppHandlers;

import com.brivivel.zoom.R;
import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopLeftFloatBar;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.Objects;

import app.model.task.UiTask;
import app.model.ShareCallback;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class BandwidthLimitSink extends UiTask {
    
    public BandwidthLimitSink(ZmConfTopLeftFloatBar topFloatBar, String key) {
        super(key);
    }
    
    @Override
    public final void run(ShareCallback callback) {
        // The bar can only be found through an activity. Any other callback is logged, and when
        // full logging is enabled the mismatch is raised as a NullPointerException instead of
        // being passed over.
        if (!(callback instanceof ZMActivity)) {
            ZMLog.e("ZmConfTopLeftFloatBar", "instanceof sinkBandwidthLimitStatusChanged");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("instanceof sinkBandwidthLimitStatusChanged");
            }
            return;
        }
        ZMActivity activity = (ZMActivity) callback;
        ZmConfTopLeftFloatBar topFloatBar = (ZmConfTopLeftFloatBar) activity.findViewById(R.id.viewConfTopIndicatorBar);
        if (topFloatBar == null) {
            ZMLog.e("ZmConfTopLeftFloatBar", " sinkBandwidthLimitStatusChanged");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException(" sinkBandwidthLimitStatusChanged");
            }
            return;
        }
        // A bar without the indicator view has nothing to update, so the task stops without
        // logging.
        if (topFloatBar.bandwidthLimitView == null) {
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // Without a status object there is no conference state to read, so the indicator keeps the
        // visibility it already has.
        if (confStatus == null) {
            ZMLog.i("ZmConfTopLeftFloatBar", "handleBandwidthLimit: confStatus == null");
            return;
        }
        // An enabled limit shows the indicator. A disabled one uses GONE, so the bar reflows
        // without reserving space for it.
        if (confStatus.isBandwidthLimitEnabled()) {
            topFloatBar.bandwidthLimitView.setVisibility(View.VISIBLE);
            MyBandwidthLimitInfo info = confStatus.getMyBandwidthLimitInfo();
            if (confStatus.getShowBandwidthLimitAgain()) {
                Objects.requireNonNull(info);
            }
        } else {
            topFloatBar.bandwidthLimitView.setVisibility(View.GONE);
            
        }
    }
}
