/*
 * Finds the top-left float bar in the activity by view id, then shows its audio watermark view
 * when the conference context has the audio watermark enabled and hides it otherwise. A missing
 * bar or a callback that is not a ZMActivity is logged, and it throws only when full logging is
 * enabled.
 */
package app.conf.floatbar.sinks;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import app.camera2.AppHandlers;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopLeftFloatBar;
import com.belrozo.videobox.ptapp.PTApp;

import app.model.ShareCallback;
import app.model.task.UiTask;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Shows or hides the audio watermark indicator of the top-left float bar.
 */
public final class RefreshAudioWatermarkSink extends UiTask {

    /**
     * The float bar argument is not kept; run looks the bar up from the activity each time.
     */
    public RefreshAudioWatermarkSink(@NonNull ZmConfTopLeftFloatBar outer) {}

    @Override
    public void run(@NonNull ShareCallback s) {
        if (s instanceof ZMActivity) {
            ZmConfTopLeftFloatBar view = (ZmConfTopLeftFloatBar) ((ZMActivity) s).findViewById(R.id.viewConfTopIndicatorBar);
            if (view != null) {
                if (view.audioWatermarkView != null) {
                    CmmConfContext conf = ConfMgr.getInstance().getConfContext();
                    // A missing watermark view or conference context leaves the current visibility
                    // unchanged.
                    if (conf != null) {
                        view.audioWatermarkView.setVisibility(
                            conf.isAudioWatermarkEnabled() ? View.VISIBLE : View.GONE
                        );
                    }
                }
            } else {
                // When the activity has no view under that id, this is logged, and with full
                // logging enabled the log becomes a NullPointerException.
                ZMLog.a("ZmConfTopLeftFloatBar", "sinkRefreshAudioWaterMark", new Object[0]);
                Handler handler = AppHandlers.handler;
                if (PTApp.isEnableFullLog) {
                    throw new NullPointerException("sinkRefreshAudioWaterMark");
                }
            }
        } else {
            ZMLog.a("ZmConfTopLeftFloatBar", "instanceof sinkRefreshAudioWaterMark", new Object[0]);
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("instanceof sinkRefreshAudioWaterMark");
            }
        }
    }
}
