/*
 * Delivers typed commands and events into the conference side. sendToConf packs an IpcData type
 * and optional Parcelable into an Intent with the send-to-conf action, limited to the app's own
 * package, and then calls onReceive directly on a shared instance instead of broadcasting it, so
 * the message is handled synchronously on the caller's thread. onReceive also accepts the same
 * action when the system delivers it. It dispatches on the integer type. Each data-bearing branch
 * checks the payload's runtime class and ignores a mismatch. It then either calls a manager
 * singleton or wraps the payload in a ConfNativeMsg for ConfControllerMgr.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import app.camera2.AppContext2;
import app.ipc.data.IpcData;
import conf.control.ConfControllerMgr;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;
import conf.result.LoginResultEvent;
import conf.result.RoomSystemCallEvent;
import conf.result.SipCallEvent;
import app.emoji.CommonEmojiHelper;
import app.ui.ForegroundTaskManager;

import com.belrozo.videobox.broadcast.model.common.BooleanBroadcast;
import com.belrozo.videobox.broadcast.model.common.BuddyBroadcast;
import com.belrozo.videobox.broadcast.model.common.CallErrorBroadcast;
import com.belrozo.videobox.broadcast.model.common.ClickHost;
import com.belrozo.videobox.broadcast.model.common.IntBroadcast;
import com.belrozo.videobox.broadcast.model.common.MeetingIdEvent;
import com.belrozo.videobox.broadcast.event.CallRoomEvent;
import com.belrozo.videobox.broadcast.event.CommonEventParam;
import com.belrozo.videobox.broadcast.event.LoginResultEventParam;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.delegate.PTUIDelegation;
import com.belrozo.videobox.util.FloatWindowHelper;

import us.zoom.androidlib.util.ZMLog;

public class ConfBroadcastReceiver extends BroadcastReceiver {

    /**
     * Created lazily by the first sendToConf call and reused for every later direct dispatch.
     */
    public static ConfBroadcastReceiver instance = null;

    /**
     * ctx and ipcData must be non-null because both are dereferenced. For example, IpcData(12,
     * BuddyBroadcast) becomes an Intent with extra type=12 and the buddy as extra data, which
     * onReceive routes to sinkIMBuddyPresence.
     */
    public static void sendToConf(Context ctx, IpcData<? extends Parcelable> ipcData) {
        Intent intent = new Intent("us.zoom.videomeetings.send.to.conf");
        intent.setPackage(ctx.getPackageName());
        intent.putExtra("type", ipcData.mType);
        Parcelable data = ipcData.mData;
        // When there is no payload, the data extra is left out. onReceive then reads null, so
        // every branch that needs a payload skips, while types 1, 14 and 20 still act.
        if (data != null) {
            intent.putExtra("data", data);
        }
        try {
            if (instance == null) {
                instance = new ConfBroadcastReceiver();
            }
            // The Intent never goes through the system: onReceive runs at once, and any exception
            // from a handler reaches the caller.
            instance.onReceive(ctx, intent);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system or a direct caller may pass null, and nothing is done in that case.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Intents built by sendToConf always carry this action. System-delivered intents with any
        // other action are ignored.
        if ("us.zoom.videomeetings.send.to.conf".equals(action)) {
            // A missing type extra defaults to -1, which matches no branch. Types 3, 4, 9 and
            // anything above 22 are also ignored.
            int type = intent.getIntExtra("type", -1);
            Parcelable data = intent.getParcelableExtra("data");
            ZMLog.f("ZmConfBroadCastReceiver", "type =%d data=%s", Integer.valueOf(type), data == null ? "data is null" : data.toString());

            // Pending foreground tasks for the named process run before the float window is told
            // the conference is active.
            if (type == 0) {
                if (data instanceof ClickHost) {
                    ClickHost clickHost = (ClickHost) data;
                    ForegroundTaskManager.getInstance().runTasksForProcess(clickHost.processName);
                    FloatWindowHelper.getInstance().handleConfActive();
                }
            } else if (type == 1) {
                FloatWindowHelper.getInstance().handleConfInactive();
            } else if (type == 2) {
                if (data instanceof BooleanBroadcast) {
                    boolean endAll = ((BooleanBroadcast) data).value;

                    ConfMgr confMgr = ConfMgr.getInstance();
                    CmmConfStatus cmmConfStatus = confMgr.getConfStatusObj();
                    // Ending for everyone needs all three conditions. For example, endAll=true
                    // from a non-host leads to leaveConference, and so does a null status object.
                    if (cmmConfStatus != null && endAll && cmmConfStatus.isHost()) {
                        confMgr.endConference();
                    } else {
                        confMgr.leaveConference();
                    }
                }
            } else if (type == 5) {
                if (data instanceof CallRoomEvent) {
                    CallRoomEvent callRoomEvent = (CallRoomEvent) data;
                    // The broadcast model's fields are copied into the conference-side
                    // RoomSystemCallEvent, so ConfControllerMgr receives its own type, tagged with
                    // the room-system-call message type.
                    RoomSystemCallEvent result = new RoomSystemCallEvent(callRoomEvent.event,
                            callRoomEvent.result, callRoomEvent.isActiveMeeting);
                    ConfNativeMsg<RoomSystemCallEvent> msg = new ConfNativeMsg<>(ConfNativeMsgType.BROADCAST_ROOM_SYSTEM_CALL_STATUS, result);
                    ConfControllerMgr.instance.onConfNativeMsg(msg);
                }
            } else if (type == 6) {
                if (data instanceof MeetingIdEvent) {
                    MeetingIdEvent meetingIdEvent = (MeetingIdEvent) data;
                    // Only the meeting id crosses over, as a Long payload.
                    ConfNativeMsg<Long> msg = new ConfNativeMsg<>(ConfNativeMsgType.BROADCAST_NEW_INCOMING_CALL_CANCELED, meetingIdEvent.meetingId);
                    ConfControllerMgr.instance.onConfNativeMsg(msg);
                }
            } else if (type == 7) {
                // The class is fully qualified because the imported SipCallEvent is the
                // conference-side type built below from this payload's status and callId.
                if (data instanceof com.belrozo.videobox.broadcast.event.SipCallEvent) {
                    com.belrozo.videobox.broadcast.event.SipCallEvent sipCallEvent = (com.belrozo.videobox.broadcast.event.SipCallEvent) data;
                    SipCallEvent result = new SipCallEvent(sipCallEvent.status, sipCallEvent.callId);
                    ConfNativeMsg<SipCallEvent> msg = new ConfNativeMsg<>(ConfNativeMsgType.BROADCAST_SIP_CALL_EVENT, result);
                    ConfControllerMgr.instance.onConfNativeMsg(msg);
                }
            } else if (type == 8) {
                if (data instanceof LoginResultEventParam) {
                    LoginResultEventParam loginResultEventParam = (LoginResultEventParam) data;
                    // The login outcome, URL action and screen name are copied into a
                    // conference-side LoginResultEvent before it is wrapped.
                    LoginResultEvent loginResultEvent = new LoginResultEvent(loginResultEventParam.isLoginSuccess, loginResultEventParam.urlAction, loginResultEventParam.screenName);
                    ConfNativeMsg<LoginResultEvent> msg = new ConfNativeMsg<>(ConfNativeMsgType.BROADCAST_LOGIN_RESULT_EVENT, loginResultEvent);
                    ConfControllerMgr.instance.onConfNativeMsg(msg);
                }
            } else if (type == 10) {
                if (data instanceof IntBroadcast) {
                    IntBroadcast intBroadcast = (IntBroadcast) data;
                    // The integer payload is passed straight to the local IM status sink.
                    PTUIDelegation.getInstance().sinkIMLocalStatusChanged(intBroadcast.value);
                }
            } else if (type == 11) {
                if (data instanceof BuddyBroadcast) {
                    BuddyBroadcast buddyBroadcast = (BuddyBroadcast) data;
                    // Types 11, 12 and 13 all carry a BuddyBroadcast but go to different sinks. A
                    // payload with null buddy data is dropped, so no sink receives null.
                    if (buddyBroadcast.data != null) {
                        PTUIDelegation.getInstance().sinkIMReceived(buddyBroadcast.data);
                    }
                }
            } else if (type == 12) {
                if (data instanceof BuddyBroadcast) {
                    BuddyBroadcast buddyBroadcast = (BuddyBroadcast) data;
                    if (buddyBroadcast.data != null) {
                        PTUIDelegation.getInstance().sinkIMBuddyPresence(buddyBroadcast.data);
                    }
                }
            } else if (type == 13) {
                if (data instanceof BuddyBroadcast) {
                    BuddyBroadcast buddyBroadcast = (BuddyBroadcast) data;
                    if (buddyBroadcast.data != null) {
                        PTUIDelegation.getInstance().sinkIMBuddyPic(buddyBroadcast.data);
                    }
                }
            } else if (type == 14) {
                // This branch needs no payload.
                PTUIDelegation.getInstance().sinkIMBuddySort();
            } else if (type == 15) {
                if (data instanceof CallErrorBroadcast) {
                    CallErrorBroadcast callErrorBroadcast = (CallErrorBroadcast) data;
                    // Types 15 and 18 share the CallErrorBroadcast payload. This one goes to
                    // dispatchPTAppCustomEvent, while type 18 goes to dispatchPTAppEvent.
                    PTUIDelegation.getInstance().dispatchPTAppCustomEvent(callErrorBroadcast.event, callErrorBroadcast.content);
                }
            } else if (type == 16) {
                if (data instanceof IntBroadcast) {
                    IntBroadcast intBroadcast = (IntBroadcast) data;
                    PTUIDelegation.getInstance().sinkPTPresentToRoomEvent(intBroadcast.value);
                }
            } else if (type == 17) {
                if (data instanceof CommonEventParam) {
                    CommonEventParam commonEventParam = (CommonEventParam) data;
                    // The CommonEventParam is forwarded unchanged as the payload, with no copy
                    // into another type.
                    ConfNativeMsg<CommonEventParam> msg = new ConfNativeMsg<>(ConfNativeMsgType.BROADCAST_PT_COMMON_EVENT, commonEventParam);
                    ConfControllerMgr.instance.onConfNativeMsg(msg);
                }
            } else if (type == 18) {
                if (data instanceof CallErrorBroadcast) {
                    CallErrorBroadcast callErrorBroadcast = (CallErrorBroadcast) data;
                    PTUIDelegation.getInstance().dispatchPTAppEvent(callErrorBroadcast.event, callErrorBroadcast.content);
                }
            } else if (type == 19) {
                if (data instanceof IntBroadcast) {
                    IntBroadcast intBroadcast = (IntBroadcast) data;
                    // The integer is passed unchanged to sinkMoveMeetingEvent.
                    PTUIDelegation.getInstance().sinkMoveMeetingEvent(intBroadcast.value);
                }
            } else if (type == 20) {
                // This branch ignores any payload and only asks the app context to refresh its
                // state.
                AppContext2.getInstance().refreshState();
            } else if (type == 21) {
                if (data instanceof IntBroadcast) {
                    IntBroadcast intBroadcast = (IntBroadcast) data;
                    int process = intBroadcast.value;
                    ZMLog.f("ZmConfBroadCastReceiver", "SINK_START_CHECK_EMOJI_DOWNLOAD\uff1a process = " + process);
                    // Emoji download progress. -1 triggers onEmojiRemoved. 100 reloads the set and
                    // then runs initConfEmojiSet, in that order. Values 0 to 99 are passed to setState,
                    // and any other value is ignored.
                    if (process == -1) {
                        CommonEmojiHelper.getInstance().onEmojiRemoved();
                    } else if (process == 100) {
                        CommonEmojiHelper.getInstance().emojiSet.reload(AppContext2.getContext());
                        CommonEmojiHelper.getInstance().initConfEmojiSet();
                    } else if (process >= 0 && process < 100) {
                        CommonEmojiHelper.getInstance().setState(process);
                    }
                }
            } else if (type == 22) {
                if (data instanceof ClickHost) {
                    // ClickHost is reused here, and its processName field carries the emoji rather
                    // than a process.
                    ClickHost clickHost = (ClickHost) data;
                    // Adds the emoji used on the main side to the recent store; false: it is not
                    // sent back.
                    CommonEmojiHelper.getInstance().recentStore.addRecent(clickHost.processName, false);
                }
            }
        }
    }
}
