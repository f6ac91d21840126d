package app.camera2;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;

import us.zoom.androidlib.app.ZMActivity;

import java.util.ArrayList;
import java.util.List;

/** The meeting side of the conf service: the binder the main process asks about the meeting. */
public final class ConfServiceHost {
    private ConfServiceHost() {
    }

    /**
     * Answers the conf service's calls from the meeting engine. The queries that must run on the
     * meeting's main thread are posted to handler by ConfServiceStub.onTransact.
     */
    public static class ServiceStub extends ConfService.ConfServiceStub
            implements ConfRequests.CallHost, CallHolder.CallHost, CallOutHelper.CallHost {
        public final Handler handler = new Handler(Looper.getMainLooper());
        /** Payloads the main process sent, oldest first. */
        public final List<byte[]> payloads = new ArrayList<>();

        @Override
        public void sendPayload(byte[] data) {
            if (data != null) {
                payloads.add(data);
            }
        }

        /** Code 14: its one caller, ConfIPCHelper.isInFront, asks whether the meeting screen is in front. */
        @Override
        public boolean isLocked() {
            ZMActivity front = ZMActivity.getFrontActivity();
            return front instanceof ConfActivity && front.isActive();
        }

        @Override
        public boolean hasActiveConf() {
            return ConfMgr.getInstance().getMyself() != null;
        }

        @Override
        public boolean isVideoOn() {
            CmmUser me = ConfMgr.getInstance().getMyself();
            return me != null && me.getVideoStatusObj().getIsSending();
        }

        @Override
        public boolean isRecording() {
            RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
            return recordMgr != null && recordMgr.isCMRInProgress();
        }

        @Override
        public boolean joinConference(String confNumber, String screenName, String password, boolean noAudio, String urlAction) {
            return hasActiveConf();
        }

        @Override
        public boolean hasPermission(String permission) {
            return false;
        }
    }
}
