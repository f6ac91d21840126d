/*
 * Reacts to a change in live-stream status. It refreshes the live-stream indicator on the top-left
 * float bar, then may tell the user that the meeting is being streamed. The checks run in order,
 * and the first one that applies ends the task: no live stream, a webinar tip shown instead, no
 * disclaimer prompt required, or silent mode. The disclaimer dialog is shown only when all of
 * these pass and ZMDialogFragment.shouldShow allows a dialog under its tag.
 */
package app.conf.floatbar.sinks;

import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import app.camera2.AppHandlers;
import app.meeting.dialogs.LiveStreamDisclaimerDialog;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopLeftFloatBar;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.HashSet;

import app.conf.intent.MeetingUtils;
import app.conf.message.ConfEvent;
import app.model.task.UiTask;
import app.model.ShareCallback;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public final class LiveStreamStatusSink extends UiTask {
    
    public LiveStreamStatusSink(ZmConfTopLeftFloatBar topFloatBar, String key) {
        super(key);
    }
    
    @Override
    public final void run(ShareCallback callback) {
        // Lookup failures are logged. When full logging is on, they are thrown as a
        // NullPointerException. Otherwise the task returns.
        if (!(callback instanceof ZMActivity)) {
            ZMLog.e("ZmConfTopLeftFloatBar", "instanceof sinkLiveStreamStatusChange");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("instanceof sinkLiveStreamStatusChange");
            }
            return;
        }
        ZMActivity activity = (ZMActivity) callback;
        ZmConfTopLeftFloatBar confTopFloatBar = (ZmConfTopLeftFloatBar) activity.findViewById(R.id.viewConfTopIndicatorBar);
        if (confTopFloatBar == null) {
            ZMLog.e("ZmConfTopLeftFloatBar", "sinkLiveStreamStatusChange");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("sinkLiveStreamStatusChange");
            }
            return;
        }
        HashSet<ConfEvent> confEvents = ZmConfTopLeftFloatBar.confEvents;
        // The indicator is refreshed before the status checks, so it updates even when no prompt
        // follows.
        confTopFloatBar.refreshLiveStreamStatus();
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        if (status == null || !status.isLiveOn()) {
            return;
        }
        // When showWebinarTip reports that it showed the webinar reminder, that reminder takes the
        // place of the disclaimer dialog.
        if (MeetingUtils.showWebinarTip(activity, confTopFloatBar.viewOnly,
                R.string.zm_alert_remind_livestreamed_title_webinar_267230, 3000)) {
            return;
        }
        
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.needPromptLiveStreamDisclaimer()) {
            return;
        }
        // No dialog is shown in silent mode.
        if (MeetingUtils.inSilentMode()) {
            return;
        }
        // 显示免责声明对话框
        FragmentManager fragmentMgr = activity.getSupportFragmentManager();
        int defaultValue = LiveStreamDisclaimerDialog.defaultValue;
        // The check and showNow use the same tag. showNow adds the fragment at once, so it is
        // already in the fragment manager when the call returns.
        if (ZMDialogFragment.shouldShow(fragmentMgr, "ZMLiveStreamReminderDialog", null)) {
            new LiveStreamDisclaimerDialog().showNow(fragmentMgr, "ZMLiveStreamReminderDialog");
        }
    }
}
