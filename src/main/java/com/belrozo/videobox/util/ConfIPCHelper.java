/*
 * Static helpers that query the conference service and send events to the conference side. The
 * query methods share one pattern: they take the ConfService from AppContext2.getAppHandlers(),
 * raise ZMIllegalStateException when the handlers or the service is missing, call one service
 * method, and turn an IllegalStateException carrying TIME_OUT_MESSAGE into a TimeoutException. The
 * send methods take a different path. They build an Intent on a shared action with an integer
 * "type" extra and a "data" event, then pass it straight to the shared ConfBroadcastReceiver
 * instance's onReceive. No system broadcast is sent.
 */
package com.belrozo.videobox.util;

import android.content.Intent;
import android.os.RemoteException;

import app.common.util.CommonUtils;
import app.camera2.AppContext2;
import app.camera2.AppHandlers;
import app.camera2.ConfService;
import app.broadcast.ConfBroadcastReceiver;

import com.belrozo.videobox.broadcast.event.CallRoomEvent;
import com.belrozo.videobox.broadcast.event.LoginResultEventParam;
import com.belrozo.videobox.broadcast.model.common.MeetingIdEvent;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.concurrent.TimeoutException;

import us.zoom.androidlib.util.ZMLog;

/**
 * a class that proxy the aidl calls
 */
public final class ConfIPCHelper {
    // message of the IllegalStateException raised when an IPC call times out
    public static final String TIME_OUT_MESSAGE = "IPC_TIME_OUT_EXCEPTION in ipc call";

    public static final int TIME_OUT = 300;

    private static final String TAG = "ConfIPCHelper";
    private static ConfIPCHelper instance;

    private ConfIPCHelper() {

    }

    /**
     * Synchronized, so two threads calling this first at the same moment still share a single
     * instance.
     */
    public static synchronized ConfIPCHelper getInstance() {
        if (instance == null) {
            instance = new ConfIPCHelper();
        }
        return instance;
    }


    /**
     * @throws RemoteException
     * @throws ZMIllegalStateException
     * @throws TimeoutException
     */
    public static boolean isCurrentMeetingHost() throws RemoteException, ZMIllegalStateException, TimeoutException {
        // Both missing handlers and a missing service end in ZMIllegalStateException, so callers
        // can tell "not ready" apart from a failed call. Only the missing-service case is logged.
        AppHandlers handlers = AppContext2.getAppHandlers();
        if (handlers == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        ConfService confService = handlers.confService;
        if (confService == null) {
            ZMLog.logError(TAG, "isCurrentMeetingHost failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        // Only the exact TIME_OUT_MESSAGE text becomes a TimeoutException. Any other
        // IllegalStateException is rethrown as it is, and RemoteException passes through the
        // declared throws clause.
        boolean hasActiveConf = false;
        try {
            hasActiveConf = confService.hasActiveConf();
        } catch (IllegalStateException e) {
            if (TIME_OUT_MESSAGE.equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
        return hasActiveConf;
    }

    /**
     * @throws RemoteException
     * @throws ZMIllegalStateException
     * @throws TimeoutException
     */
    public static boolean tryRetrieveConfMicrophone() throws RemoteException, ZMIllegalStateException, TimeoutException {
        // Same checks and timeout translation as the method above. The value returned is the
        // service's isVideoOn() result.
        AppHandlers handlers = AppContext2.getAppHandlers();
        if (handlers == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        ConfService confService = handlers.confService;
        if (confService == null) {
            ZMLog.logError(TAG, "tryRetrieveConfMicrophone failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        boolean isVideoOn = false;
        try {
            isVideoOn = confService.isVideoOn();
        } catch (IllegalStateException e) {
            if (TIME_OUT_MESSAGE.equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
        return isVideoOn;
    }

    /**
     * userName stays the empty string when the user is not web-signed-on or has no current
     * profile. The url is sent in every case.
     */
    public static void sendUserInfoToConf() {
        String url = PTApp.getInstance().getUrlAction();
        String userName = "";
        if (PTApp.getInstance().isWebSignedOn()) {
            PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
            if (userProfile != null) {
                userName = userProfile.getUserName();
            }
        }
        LoginResultEventParam eventParam = new LoginResultEventParam(PTApp.getInstance().isWebSignedOn(), url, userName);
        AppContext2 context = AppContext2.getInstance();
        // Type 8 tells the receiver that "data" holds a LoginResultEventParam. The type code and
        // the event class must match on both sides.
        Intent intent = new Intent("us.zoom.videomeetings.send.to.conf");
        CommonUtils.setPackageAndExtra(context, intent, "type", 8);
        intent.putExtra("data", eventParam);
        try {
            // The receiver is created on first use and then shared with the other send methods.
            // Calling onReceive directly runs the handling synchronously on the caller's thread.
            if (ConfBroadcastReceiver.instance == null) {
                ConfBroadcastReceiver.instance = new ConfBroadcastReceiver();
            }
            ConfBroadcastReceiver.instance.onReceive(context, intent);
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * @return isInFront, false when the service is unavailable or the call fails
     */
    public static boolean isInFront() {
        // Returns the service's isLocked() result. A missing handler, a missing service (logged)
        // or a RemoteException (logged) all yield false rather than an exception. An
        // IllegalStateException is not caught here.
        AppHandlers handlers = AppContext2.getAppHandlers();
        if (handlers == null) {
            return false;
        }
        ConfService confService = handlers.confService;
        boolean value = false;
        if (confService != null) {
            try {
                value = confService.isLocked();
            } catch (RemoteException e) {
                ZMLog.logException(TAG, e, "isInFront failed");
            }
        } else {
            ZMLog.logError(TAG, "isInFront confService is null");
        }
        return value;
    }

    /**
     * Returns the service's isRecording() result, with the same null checks and timeout
     * translation as the other queries.
     */
    public static boolean disableConfAudio() throws RemoteException, ZMIllegalStateException, TimeoutException {
        AppHandlers handlers = AppContext2.getAppHandlers();
        if (handlers == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        ConfService confService = handlers.confService;
        if (confService == null) {
            ZMLog.logError(TAG, "disableConfAudio failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        boolean value = false;
        try {
            value = confService.isRecording();
        } catch (IllegalStateException e) {
            if (TIME_OUT_MESSAGE.equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
        return value;
    }

    /**
     * Forwards param unchanged to hasPermission(). Its missing-service exception message differs
     * from the other methods.
     */
    public static boolean notifyPTStartLogin(String param) throws RemoteException, ZMIllegalStateException, TimeoutException {
        AppHandlers handlers = AppContext2.getAppHandlers();
        if (handlers == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        ConfService confService = handlers.confService;
        if (confService == null) {
            ZMLog.logError(TAG, "notifyPTStartLogin failed for IConfService is null");
            throw new ZMIllegalStateException("notifyPTStartLogin is null");
        }

        boolean value = false;
        try {
            value = confService.hasPermission(param);
        } catch (IllegalStateException e) {
            if (TIME_OUT_MESSAGE.equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
        return value;
    }

    /**
     * Type 5 pairs with a CallRoomEvent built from status, data and data1 in that order. It is
     * delivered synchronously through the shared receiver.
     */
    public static void sendMeetingStatusEvent(int status, long data, boolean data1) {
        CallRoomEvent callRoomEvent = new CallRoomEvent(status, data, data1);
        AppContext2 mainApplication = AppContext2.getInstance();
        Intent meetingStatusIntent = new Intent("us.zoom.videomeetings.send.to.conf");
        CommonUtils.setPackageAndExtra(mainApplication, meetingStatusIntent, "type", 5);
        meetingStatusIntent.putExtra("data", callRoomEvent);
        try {
            if (ConfBroadcastReceiver.instance == null) {
                ConfBroadcastReceiver.instance = new ConfBroadcastReceiver();
            }
            ConfBroadcastReceiver.instance.onReceive(mainApplication, meetingStatusIntent);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Type 6 pairs with a MeetingIdEvent that wraps meetingNo.
     */
    public static void sendMeetingIdEvent(long meetingNo) {
        AppContext2 mainApplication = AppContext2.getInstance();

        MeetingIdEvent callRoomEvent = new MeetingIdEvent(meetingNo);

        Intent meetingIdIntent = new Intent("us.zoom.videomeetings.send.to.conf");
        CommonUtils.setPackageAndExtra(mainApplication, meetingIdIntent, "type", 6);
        meetingIdIntent.putExtra("data", callRoomEvent);
        try {
            if (ConfBroadcastReceiver.instance == null) {
                ConfBroadcastReceiver.instance = new ConfBroadcastReceiver();
            }
            ConfBroadcastReceiver.instance.onReceive(mainApplication, meetingIdIntent);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * @param byteArray
     * @throws RemoteException
     * @throws ZMIllegalStateException
     */
    public static void sendMessage(byte[] byteArray) throws RemoteException, ZMIllegalStateException {
        // IllegalStateException is not translated here, so this method never raises
        // TimeoutException. A RemoteException is logged and then rethrown to the caller.
        AppHandlers appHandlers = AppContext2.getAppHandlers();
        if (appHandlers == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        ConfService ptService = appHandlers.confService;
        if (ptService == null) {
            ZMLog.logError(TAG, "sendMessage ptService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        try {
            ptService.sendPayload(byteArray);
        } catch (RemoteException e) {
            ZMLog.logException(TAG, e, "sendMessage failed");
            throw e;
        }

    }

    /**
     * Passes the five arguments to joinConference() in the same order. The boolean result comes
     * back with the usual timeout translation.
     */
    public static boolean onAlertWhenAvailable(String data, String data1, String data2, boolean data3ByAudioOnly, String data4) throws RemoteException, ZMIllegalStateException, TimeoutException {
        AppHandlers appHandlers = AppContext2.getAppHandlers();
        if (appHandlers == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        ConfService confService = appHandlers.confService;
        if (confService == null) {
            ZMLog.logError(TAG, "onAlertWhenAvailable failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        boolean value = false;
        try {
            value = confService.joinConference(data, data1, data2, data3ByAudioOnly, data4);
        } catch (IllegalStateException e) {
            if (TIME_OUT_MESSAGE.equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            }
            throw e;
        }
        return value;
    }
}
