/*
 * Finds the top-left float bar in the activity by view id, then shows its unmute button when the
 * audio object allows host or co-host to unmute this user directly and hides it otherwise. A
 * missing bar or a callback that is not a ZMActivity is logged, and it throws only when full
 * logging is enabled.
 */
package app.conf.floatbar.sinks;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import app.camera2.AppHandlers;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopLeftFloatBar;
import com.belrozo.videobox.ptapp.PTApp;

import app.model.ShareCallback;
import app.model.task.UiTask;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Shows or hides the unmute button of the top-left float bar.
 */
public final class RefreshUnmuteButtonSink extends UiTask {

    /**
     * The float bar argument is not kept; run looks the bar up from the activity each time.
     */
    public RefreshUnmuteButtonSink(@NonNull ZmConfTopLeftFloatBar outer) {}

    @Override
    public void run(@NonNull ShareCallback s) {
        if (s instanceof ZMActivity) {
            ZmConfTopLeftFloatBar view = (ZmConfTopLeftFloatBar) ((ZMActivity) s).findViewById(R.id.viewConfTopIndicatorBar);
            if (view != null) {
                if (view.unmuteDirectlyView != null) {
                    AudioSessionMgr audioStatus = ConfMgr.getInstance().getAudioObj();
                    // A missing unmute view or audio object leaves the current visibility
                    // unchanged.
                    if (audioStatus != null) {
                        view.unmuteDirectlyView.setVisibility(
                            audioStatus.canHostCohostUnmuteMeDirectly() ? View.VISIBLE : View.GONE
                        );
                    }
                }
            } else {
                // When the activity has no view under that id, this is logged, and with full
                // logging enabled the log becomes a NullPointerException.
                ZMLog.a("ZmConfTopLeftFloatBar", "sinkRefreshUnMuteBtn", new Object[0]);
                Handler handler = AppHandlers.handler;
                if (PTApp.isEnableFullLog) {
                    throw new NullPointerException("sinkRefreshUnMuteBtn");
                }
            }
        } else {
            ZMLog.a("ZmConfTopLeftFloatBar", "instanceof sinkRefreshUnMuteBtn", new Object[0]);
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("instanceof sinkRefreshUnMuteBtn");
            }
        }
    }
}
