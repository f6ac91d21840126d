/*
 * Holds meeting status flags and a cached participant count, and reports network type and call
 * state to ConfMgr. updateNetworkType converts NetworkUtil's code into the value passed to
 * setAndroidNetworkType. isCallAlone combines the conference context with the cached count. The
 * count is refreshed only on the main thread, and other threads read the last cached value.
 */
package app.conf.audio;

import app.camera2.AppContext2;

import app.util2.NetworkUtil;
import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.util.ZMLog;

public final class ConfStatusManager {
    public boolean screenShareActive;
    public boolean audioConnected;
    public int networkType;
    public boolean callWaiting;
    public boolean callRejected;
    public transient int userCount;
    public boolean recordingActive;
    /** Why the main side asked this meeting to leave (PT_ASK_TO_LEAVE), -1 before any ask. */
    public int leaveReason = -1;
    public boolean launchParamReady;
    public boolean meetingConfirmed;
    public static ConfStatusManager instance = new ConfStatusManager();

    public ConfStatusManager() {
        this.screenShareActive = false;
        this.audioConnected = false;
        this.networkType = -1;
        this.callWaiting = false;
        this.callRejected = false;
        this.userCount = 0;
        this.recordingActive = false;
    }

    /**
     * Mapping: 1 becomes 2, 2 and 3 become 3, 4 becomes 1, and any other code becomes 0. The
     * second argument is always 0.
     */
    public static void updateNetworkType() {
        int networkType = NetworkUtil.getNetworkType(AppContext2.getContext());
        int zoomNetworkType = 0;
        switch (networkType) {
            case 1: {
                zoomNetworkType = 2;
                break;
            }
            case 2:
            case 3: {
                zoomNetworkType = 3;
                break;
            }
            case 4: {
                zoomNetworkType = 1;
                break;
            }
        }
        ConfMgr.getInstance().setAndroidNetworkType(zoomNetworkType, 0);
    }

    /**
     * True only for a call launched with reason 1 that is not yet connected or has fewer than 2
     * users. Example: a connected call with userCount 1 gives true, and with 3 gives false. A
     * missing context gives false.
     */
    public boolean isCallAlone() {
        final ConfMgr instance = ConfMgr.getInstance();
        CmmConfContext confContext = instance.getConfContext();
        if (confContext == null) {
            return false;
        }
        final boolean isConfConnected = instance.isConfConnected();
        final boolean isCall = confContext.isCall();
        final int launchReason = confContext.getLaunchReason();
        final int userCount = this.getCachedUserCount();
        ZMLog.f("ZmConfStatusMgr", "isCall=%b, launchReason=%d, userCount=%d",
                isCall, launchReason, userCount);
        return isCall && launchReason == 1 && (!isConfConnected || userCount < 2);
    }

    /**
     * On the main thread it reads ConfMgr and stores the result, but returns 0 without touching
     * the cache while the mainboard is not initialized. Other threads get whatever the main thread
     * stored last, which is 0 at first.
     */
    public int getCachedUserCount() {
        if (AndroidUtils.isMainThread()) {
            if (!ConfMgr.getInstance().isInitialForMainboard()) {
                return 0;
            }
            return this.userCount = ConfMgr.getInstance().getUserCount(true);
        }
        return this.userCount;
    }

    /** Sends an inner message (scene changed, dragging a scene, host changed) to the screen's sessions. */
    public <T> void sendEvent(us.zoom.androidlib.app.ZMActivity activity, app.conf.message.ConfInnerMsg<T> msg) {
        if (activity != null) {
            conf.contextgroup.ContextGroupSessionMgr.instance.sendInnerMsg(activity, msg);
        }
    }
}
