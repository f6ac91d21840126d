/*
 * Updates the record indicator on the conference top-left float bar from a RecordEventState
 * captured when the task was built. If the current user is recording, the button is shown (except
 * in driving mode) and goes through two phases. While connecting, the button does not respond to
 * taps. Once connected, the bar handles taps and the icon animates, or stops animating while
 * recording is paused. If the user is not recording, taps are disabled and the animation stops.
 * The button then shows only when someone else is recording, driving mode is off, and a conference
 * context exists without host-only recording.
 */
package app.conf.floatbar.sinks;

import android.content.ContextWrapper;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.camera2.AppHandlers;
import app.camera2.AppContext2;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopLeftFloatBar;
import com.belrozo.videobox.ptapp.PTApp;

import app.model.task.UiTask;
import app.model.ShareCallback;
import app.meeting.core.conf.event.result.data.RecordEventState;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class RecordButtonSink extends UiTask {
    
    /**
     * A snapshot taken at construction. Every flag that run reads comes from it, except the
     * host-only recording check, which is read live.
     */
    public final RecordEventState recordState;
    
    public RecordButtonSink(ZmConfTopLeftFloatBar topFloatBar, RecordEventState recordState) {
        super();
        this.recordState = recordState;
    }
    
    @Override
    public final void run(ShareCallback callback) {
        if (!(callback instanceof ZMActivity)) {
            ZMLog.e("ZmConfTopLeftFloatBar", "instanceof sinkRefreshRecordBtn");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("instanceof sinkRefreshRecordBtn");
            }
            return;
        }
        ZMActivity activity = (ZMActivity) callback;
        ZmConfTopLeftFloatBar topFloatBar = (ZmConfTopLeftFloatBar) activity.findViewById(R.id.viewConfTopIndicatorBar);
        if (topFloatBar == null) {
            ZMLog.e("ZmConfTopLeftFloatBar", " sinkRefreshRecordBtn");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException(" sinkRefreshRecordBtn");
            }
            return;
        }
        RecordEventState state = recordState;
        // Without a record button nothing changes. recordIcon is checked separately each time
        // because it can be missing even when the button exists.
        if (topFloatBar.recordButton != null) {
            ContextWrapper context = AppContext2.getInstance();
            if (state.isCurUserRecording) {
                // Driving mode hides the button even while the user is recording.
                topFloatBar.recordButton.setVisibility(state.isInDrivingMode ? View.GONE : View.VISIBLE);
                if (state.isCMRInConnecting) {
                    // phase1: preparing to record.
                    topFloatBar.recordButton.setOnClickListener(null);
                    topFloatBar.recordButton.setContentDescription(context.getString(
                            R.string.zm_record_status_preparing) + context.getString(R.string.zm_lbl_recording));
                } else {
                    // phase2: connected to cmr.
                    topFloatBar.recordButton.setOnClickListener(topFloatBar);
                    if (state.isCMRPaused) {
                        //recordIcon: paused
                        if (topFloatBar.recordIcon != null) {
                            topFloatBar.recordIcon.clearAnimation();
                        }
                        topFloatBar.recordButton.setContentDescription(
                                context.getString(R.string.zm_record_status_paused));
                    } else {
                        // The animation resource id comes from the bar's recordAnimation field and
                        // is loaded again on each run.
                        Animation am = AnimationUtils.loadAnimation(context, topFloatBar.recordAnimation);
                        if (topFloatBar.recordIcon != null) {
                            topFloatBar.recordIcon.startAnimation(am);
                        }
                        topFloatBar.recordButton.setContentDescription(
                                context.getString(R.string.zm_record_status_recording));
                    }
                }
            } else {
                // Stops any animation left over from the user's own recording.
                if (topFloatBar.recordIcon != null) {
                    topFloatBar.recordIcon.clearAnimation();
                }
                topFloatBar.recordButton.setOnClickListener(null);
                
                final CmmConfContext ctx = ConfMgr.getInstance().getConfContext();
                // For example, if another participant is recording, driving mode is off, the
                // context is present and host-only recording is off, the button is VISIBLE. If the
                // context is null or host-only recording is enabled, the button is GONE.
                boolean visibilityRecord = state.isOthersRecording && !state.isInDrivingMode
                        && ctx != null && !ctx.isHostOnlyCMREnabled();
                topFloatBar.recordButton.setVisibility(visibilityRecord ? View.VISIBLE : View.GONE);
                topFloatBar.recordButton.setContentDescription(
                        context.getString(R.string.zm_record_status_recording));
            }
        }
    }
}
