/*
 * Routes each native conference message by its type, updating shared singletons such as
 * ConfStatusManager, BoStatusManager and AppContext2, and forwarding to
 * ContextGroupSessionMgr.instance. Command-status messages first go to UI handlers registered on
 * WindowManagerSessionMgr, then to the session manager. In the first three branches, a payload of
 * an unexpected type, or a message filtered in silent mode, returns false without forwarding.
 * Every call must come from the main thread.
 */
package conf.control;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import app.camera2.AppContext2;
import app.camera2.AppHandlers;
import app.ConfService;
import app.broadcast.PtBroadcastReceiver;
import app.common.util.CommonUtils;
import app.common.util.VideoUtils;
import app.conf.audio.BoStatusCompleteTask;
import app.conf.audio.BoStatusManager;
import app.conf.audio.ConfStatusManager;
import conf.contextgroup.ContextGroupSessionMgr;
import conf.contextgroup.EventTypeMap;
import conf.contextgroup.WindowManagerSessionMgr;
import app.conf.handler.ConfUIHandler;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;
import app.conf.message.ConfEvent;
import conf.result.ConfirmMeetingInfoResult;
import conf.result.ConfirmMeetingStatusResult;
import conf.result.MyVideoDeviceRunResult;
import conf.result.VideoLayoutDownloadResult;
import app.service.ServiceState;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.conference.model.data.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.ServiceHelper;

import java.util.HashSet;
import java.util.Locale;

import lib.android.common.os.OsVersion;
import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.util.ZMLog;

/**
 * Controller that centralizes handling of native conference messages.
 * <p>
 * Routes each native message to the status managers, the context group session manager
 * and the registered UI handlers.
 */
public final class ConfControllerMgr {
    private static final String TAG = "ZmConfControllerMgr";

    public static ConfControllerMgr instance = new ConfControllerMgr();

    /**
     * Command ids that are processed even when in silent mode.
     */
    public final HashSet<Integer> silentCmds = new HashSet<Integer>();

    /**
     * In silent mode, only command ids in this set pass the command-status branch; any other
     * command id is dropped there.
     */
    public ConfControllerMgr() {
        this.silentCmds.add(2);
        this.silentCmds.add(0);
        this.silentCmds.add(1);
        this.silentCmds.add(8);
        this.silentCmds.add(41);
        this.silentCmds.add(108);
        this.silentCmds.add(147);
        this.silentCmds.add(181);
    }

    /**
     * Entry point for all native conference messages.
     * Must be called on the main thread. Dispatches to status managers and UI handlers.
     * Returns true if the message was consumed/processed.
     */
    public final <T> boolean onConfNativeMsg(final ConfNativeMsg<T> msg) {
        // Logging comes before the thread check, so calls from a wrong thread are still recorded.
        ZMLog.f(TAG, "onConfNativeMsg, msg=%s", msg.toString());
        // A wrong-thread call throws instead of returning false.
        if (!AndroidUtils.isMainThread()) {
            throw new IllegalThreadStateException("onConfNativeMsg is not called from main thread");
        }
        T data = msg.data;
        ConfNativeMsgType type = msg.type;
        if (type == ConfNativeMsgType.CONF_STATUS_CHANGED) {
            if (data instanceof Integer) {
                int status = (Integer) data;
                ZMLog.f(TAG, "start processConfStatus, status=%d", status);
                // The session manager receives the status before the status-specific work below
                // runs.
                ContextGroupSessionMgr.instance.onConfNativeMsg(msg);
                if (status == 13) {
                    ConfStatusManager.updateNetworkType();
                    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                    if (confStatusObj != null) {
                        // Joins language and country with a dash, for example "en-US" for
                        // Locale.US.
                        Locale locale = AndroidUtils.getDisplayLocale();
                        confStatusObj.setLangcode(locale.getLanguage() + "-" + locale.getCountry());
                    }
                    // Starts the notification service only when it is not already running.
                    if (!ServiceState.getInstance().isServiceRunning()) {
                        ServiceHelper.startService(ConfService.ACTION_SHOW_NOTIFICATION, ConfService.class);
                    }
                    ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
                    if (qaComponent != null) {
                        qaComponent.setZoomQAUI(ZoomQAUI.getInstance());
                    }
                    // Builds "android,<release>,<abi>" using the first supported ABI, or
                    // Build.CPU_ABI when that array is empty.
                    StringBuilder builder = new StringBuilder("android,").append(Build.VERSION.RELEASE).append(",");
                    int sdkInt = OsVersion.sdkInt;
                    String[] abis = Build.SUPPORTED_ABIS;
                    String archInfo = builder.append(abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI).toString();
                    ConfMgr.getInstance().mmrMonitorLog("os_arch_info", archInfo);
                } else if (status == 23) {
                    // Marks the app as no longer in a conference.
                    AppContext2.getInstance().setInConference(false);
                    ContextGroupSessionMgr.instance.globalUiEventsNode.handlersByType.isEmpty();
                }
                BoStatusManager boStatusMgr = BoStatusManager.instance;
                // Status 11 schedules BoStatusCompleteTask after 2000 ms, but only while
                // boInProgress is true. Status 13 reaches onConfReady here after the
                // block above.
                if (status == 11 && boStatusMgr.boInProgress) {
                    ZMLog.f("ZmBoStatusMgr", "boStatusChangeComplete: postDelayed in onConfStatusChanged");
                    // The task runs on the status manager's own handler after 2000 ms.
                    boStatusMgr.handler.postDelayed(new BoStatusCompleteTask(boStatusMgr), 2000L);
                } else if (status == 13) {
                    boStatusMgr.onConfReady();
                } else if (status == 20) {
                    // Status 20 passes true and status 21 passes false.
                    boStatusMgr.notifyBoStatusStart(true);
                } else if (status == 21) {
                    boStatusMgr.notifyBoStatusStart(false);
                }
                ZMLog.f(TAG, "end processConfStatus");
                // Any Integer status is reported as handled, including those with no branch of
                // their own.
                return true;
            }
            return false;
        }
        if (type == ConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof CmdResult) {
                int cmd = ((CmdResult) data).mCmd;
                ZMLog.f(TAG, "start processConfCmdStatus isInSilentMode =%b", CommonUtils.isInSilentMode());
                // Example: in silent mode cmd 41 proceeds, while a command id missing from
                // silentCmds returns false and reaches neither UI handlers nor the session
                // manager.
                if (CommonUtils.isInSilentMode() && !this.silentCmds.contains(cmd)) {
                    ZMLog.f(TAG, "processConfCmdStatus need not process the cmd=%d", cmd);
                    return false;
                }
                ZmImmersiveMgr.getInstance().isImmerseModeDisabled();
                WindowManagerSessionMgr windowMgr = WindowManagerSessionMgr.instance;
                // UI dispatch happens only when at least one handler is registered on the window
                // session.
                if (!windowMgr.uiEventsNode.handlersByType.isEmpty()) {
                    T payload = msg.data;
                    ConfEvent cmdType = EventTypeMap.eventTypeMap.get(msg.type);
                    // With no mapping for the type, the message is logged; when full logging is
                    // enabled it throws, otherwise it falls through to the session manager.
                    if (cmdType == null) {
                        ZMLog.a("ZmWindowManagerSessionMgr", "onConfNativeMsg");
                        Handler mainHandler = AppHandlers.mainHandler;
                        if (PTApp.isEnableFullLog) {
                            throw new NullPointerException("onConfNativeMsg");
                        }
                    } else {
                        HashSet<ConfUIHandler> handlers = windowMgr.uiEventsNode.getHandlers(cmdType);
                        if (handlers != null && !handlers.isEmpty()) {
                            // One command object is shared by every handler in the set, in HashSet
                            // iteration order.
                            ConfUICommand command = new ConfUICommand<>(cmdType, payload);
                            for (ConfUIHandler handler : handlers) {
                                handler.handleUICommand(command);
                            }
                        }
                    }
                }
                ContextGroupSessionMgr.instance.onConfNativeMsg(msg);
                ZMLog.f(TAG, "end processConfCmdStatus");
                return true;
            }
            return false;
        }
        // Unlike command status, device status has no silent-mode exemptions, so every device
        // message is dropped while silent.
        if (type == ConfNativeMsgType.DEVICE_STATUS_CHANGED) {
            if (data instanceof CmdResult) {
                if (CommonUtils.isInSilentMode()) {
                    return false;
                }
                ContextGroupSessionMgr.instance.onConfNativeMsg(msg);
                return true;
            }
            return false;
        }
        // After recording readiness and forwarding, this branch reaches the final return true.
        if (type == ConfNativeMsgType.LAUNCH_CONF_PARAM_READY) {
            ConfStatusManager.instance.launchParamReady = true;
            ZmVirtualBackgroundMgr.getInstance().checkDisableVBAccordingToLifecycle();
            ContextGroupSessionMgr.instance.onConfNativeMsg(msg);
        } else if (type == ConfNativeMsgType.PT_ASK_TO_LEAVE) {
            // A non-Integer payload skips forwarding and still returns true.
            if (data instanceof Integer) {
                int reason = (Integer) data;
                ZMLog.f(TAG, "onPTAskToLeave, reason=%d", reason);
                ConfStatusManager statusMgr = ConfStatusManager.instance;
                boolean ignored;
                // Reasons 45 and 46 in call mode are ignored: leaveReason stays unchanged and
                // nothing is forwarded. Outside call mode they are recorded like any other reason.
                if (reason != 45 && reason != 46 || !CommonUtils.isCallMode()) {
                    statusMgr.leaveReason = reason;
                    ignored = false;
                } else {
                    ignored = true;
                }
                if (ignored) {
                    return true;
                }
                ContextGroupSessionMgr.instance.onConfNativeMsg(msg);
                ConfStatusManager confStatusMgr = ConfStatusManager.instance;
                ConfMgr confMgr = ConfMgr.getInstance();
                // Reasons 0 and 10 reach the leave call at the end, reason 6 notifies the PT side,
                // 45 and 46 end the conference, and any other reason returns without leaving.
                if (reason != 0) {
                    if (reason == 6) {
                        AppContext2 appContext = AppContext2.getInstance();
                        // Without an application context, nothing is sent and the message still
                        // counts as handled.
                        if (appContext == null) {
                            ZMLog.a("ZmPtBroadCastReceiver", "context is null");
                            return true;
                        }
                        Intent intent = new Intent("us.zoom.videomeetings.send.to.pt");
                        CommonUtils.setPackageAndExtra(appContext, intent, "type", 0);
                        try {
                            // The receiver singleton is created on first use before dispatching.
                            if (PtBroadcastReceiver.instance == null) {
                                PtBroadcastReceiver.instance = new PtBroadcastReceiver();
                            }
                            // Dispatches the type read back from the intent, which is 0 as set
                            // above.
                            PtBroadcastReceiver.dispatchToPt(intent.getIntExtra("type", -1), null);
                            return true;
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                    if (reason != 10) {
                        if (reason != 45 && reason != 46) {
                            return true;
                        }
                        ZMLog.f("ZmConfStatusMgr", "onCallDeclined");
                        confStatusMgr.callRejected = true;
                        // callRejected is set before the conference is ended.
                        confMgr.endConference();
                        return true;
                    }
                }
                // The reason is passed as its decimal string, for example "10".
                confMgr.notifyConfLeaveReason(String.valueOf(reason), true);
                confMgr.leaveConference();
            }
        } else if (type == ConfNativeMsgType.JB_CONFIRM_MEETING_INFO) {
            // Both confirmation types set meetingConfirmed and return the session manager's
            // result; a payload of the wrong type skips both and returns true.
            if (data instanceof ConfirmMeetingInfoResult) {
                ConfStatusManager.instance.meetingConfirmed = true;
                return ContextGroupSessionMgr.instance.onConfNativeMsg(msg);
            }
        } else if (type == ConfNativeMsgType.JB_CONFIRM_MEETING_STATUS) {
            if (data instanceof ConfirmMeetingStatusResult) {
                ConfStatusManager.instance.meetingConfirmed = true;
                return ContextGroupSessionMgr.instance.onConfNativeMsg(msg);
            }
        } else if (type == ConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED) {
            if (data instanceof MyVideoDeviceRunResult) {
                // Resets the video start timestamp before forwarding.
                VideoUtils.setStartTimestamp(0L);
                return ContextGroupSessionMgr.instance.onConfNativeMsg(msg);
            }
        } else if (type == ConfNativeMsgType.ON_VIDEO_LAYOUT_DOWNLOAD) {
            if (data instanceof VideoLayoutDownloadResult) {
                return ContextGroupSessionMgr.instance.onConfNativeMsg(msg);
            }
        } else {
            // Any other type is forwarded and reported as handled, whatever the session manager
            // does.
            ContextGroupSessionMgr.instance.onConfNativeMsg(msg);
        }
        return true;
    }
}
