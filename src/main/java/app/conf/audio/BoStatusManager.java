/*
 * Reports the start and end of a breakout move to the PT side and tracks whether a move is in
 * progress. Each notice builds an intent with a type extra (3 for start, 4 for complete) and the
 * start payload. It then dispatches the type and payload straight through PtBroadcastReceiver,
 * creating its shared instance first if needed. onConfReady closes any move left open, so a
 * completion is reported even if no explicit one came.
 */
package app.conf.audio;

import android.content.Intent;
import android.os.Handler;

import app.camera2.AppContext2;
import app.broadcast.PtBroadcastReceiver;
import app.common.util.CommonUtils;

import com.belrozo.videobox.broadcast.model.conf.BOStatusChangeInfo;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;

import us.zoom.androidlib.util.ZMLog;

public final class BoStatusManager {

    public boolean boInProgress;
    public Handler handler;
    public static BoStatusManager instance = new BoStatusManager();

    public BoStatusManager() {
        this.handler = new Handler();
        this.boInProgress = false;
    }

    /**
     * boInProgress is set before the application check, so a missing context still leaves a move
     * marked in progress. The join reason comes from the conference context only when start is
     * true; otherwise it stays 0.
     */
    public void notifyBoStatusStart(final boolean start) {
        ZMLog.f("ZmBoStatusMgr", "boStatusChangeStart: join=%b", start);
        this.boInProgress = true;
        int reason = 0;
        if (start) {
            final ConfMgr instance = ConfMgr.getInstance();
            CmmConfContext confContext = instance.getConfContext();
            if (confContext != null) {
                reason = confContext.getBOJoinReason();
            }
        }
        final BOStatusChangeInfo message = new BOStatusChangeInfo(start, reason, BOUtil.getMyBOMeetingName(1));
        final AppContext2 application = AppContext2.getInstance();

        if (application == null) {
            ZMLog.a("ZmPtBroadCastReceiver", "context is null");
            return;
        }

        Intent intent = new Intent("us.zoom.videomeetings.send.to.pt");
        CommonUtils.setPackageAndExtra(application, intent, "type", 3);
        intent.putExtra("data", message);
        try {
            if (PtBroadcastReceiver.instance == null) {
                PtBroadcastReceiver.instance = new PtBroadcastReceiver();
            }
            // The type handed over is read back from the intent (3 here), with -1 if the extra is
            // absent, together with the info object built above.
            PtBroadcastReceiver.dispatchToPt(intent
                    .getIntExtra("type", -1), message);
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Clears boInProgress before any other step, so onConfReady will not report this move again
     * even if the context is missing and nothing is sent.
     */
    public void notifyBoStatusComplete() {
        ZMLog.f("ZmBoStatusMgr", "boStatusChangeComplete");
        this.boInProgress = false;
        final AppContext2 application = AppContext2.getInstance();

        if (application == null) {
            ZMLog.a("ZmPtBroadCastReceiver", "context is null");
            return;
        }

        Intent intent = new Intent("us.zoom.videomeetings.send.to.pt");
        CommonUtils.setPackageAndExtra(application, intent, "type", 4);
        try {
            if (PtBroadcastReceiver.instance == null) {
                PtBroadcastReceiver.instance = new PtBroadcastReceiver();
            }
            // The completion notice carries type 4 and no payload.
            PtBroadcastReceiver.dispatchToPt(intent
                    .getIntExtra("type", -1), null);
        } catch (Exception e) {
            throw e;
        }

    }


    /** The meeting is ready again: a breakout move still in progress is reported as finished. */
    public void onConfReady() {
        if (this.boInProgress) {
            notifyBoStatusComplete();
        }
    }
}
