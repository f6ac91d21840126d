/*
 * Reports a failed poll fetch by asking the conference top float bar's view to show an alert. When
 * run with an activity, it finds the bar and the activity that hosts it. It then formats the
 * failure message with the stored error code and builds a cancelable dialog with an OK button that
 * does nothing. The dialog is not shown here. Instead it is wrapped with the
 * POLLING_RETRIEVE_DOC_FAILED event and sent through ContextGroupSessionMgr to the bar as a
 * SHOW_ALERT_DIALOG message.
 */
package app.conf.floatbar.sinks;

import android.app.Activity;
import app.ui.quicksearch.AlertDialogBuilder;
import android.os.Handler;

import app.camera2.AppHandlers;

import com.brivivel.zoom.R;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopFloatBar;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.TextLinkUtil;

import java.util.HashSet;

import app.model.task.UiTask;
import app.model.ShareCallback;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfMiscEvent;
import app.conf.message.ConfUiEvent;
import conf.result.AlertDialogData;
import conf.contextgroup.ContextGroupSessionMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class PollRetrieveFailedSink extends UiTask {
    
    /**
     * The error code from the failed fetch, inserted into the message string.
     */
    public final int errorCode;
    
    public PollRetrieveFailedSink(ZmConfTopFloatBar topFloatBar, String key, int errorCode) {
        super(key);
        this.errorCode = errorCode;
    }
    
    @Override
    public final void run(ShareCallback callback) {
        if (!(callback instanceof ZMActivity)) {
            ZMLog.e("ZmConfTopFloatBar", "instanceof sinkPollingRetrieveDocFailed");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("instanceof sinkPollingRetrieveDocFailed");
            }
            return;
        }
        ZMActivity activity = (ZMActivity) callback;
        ZmConfTopFloatBar confTopFloatBar = (ZmConfTopFloatBar) activity.findViewById(R.id.panelPrompt);
        if (confTopFloatBar == null) {
            ZMLog.e("ZmConfTopFloatBar", "sinkPollingRetrieveDocFailed");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("sinkPollingRetrieveDocFailed");
            }
            return;
        }
        HashSet<ConfEvent> confEvents = ZmConfTopFloatBar.confEvents;
        // The hosting activity is found from the bar itself. If none is found, no alert is built.
        Activity act = TextLinkUtil.findActivity(confTopFloatBar);
        if (act == null) {
            return;
        }
        // The error code is passed as a format argument to the string resource.
        String title = act.getString(R.string.zm_polling_msg_failed_to_fetch_poll, errorCode);
        AlertDialogBuilder builder = new AlertDialogBuilder(act);
        AlertDialogBuilder params = builder;
        params.message = title;
        // Because the dialog is cancelable, the user can dismiss it without pressing OK.
        params.cancelable = true;
        builder.setPositiveButton(R.string.zm_btn_ok, new EmptyDialogClickListener(confTopFloatBar));
        AlertDialogData dialogData = new AlertDialogData(builder, ConfMiscEvent.POLLING_RETRIEVE_DOC_FAILED);
        ContextGroupSessionMgr.instance.sendInnerMsgToView(confTopFloatBar,
                new ConfInnerMsg<>(ConfUiEvent.SHOW_ALERT_DIALOG, dialogData));
    }
}
