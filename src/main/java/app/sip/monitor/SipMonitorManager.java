/*
 * Tracks which agents and calls this user can monitor and sends monitor requests to the SIP
 * engine; the error texts name the roles listen, whisper, barge and takeover as 1 to 4. Static
 * predicates read a call's CmmSIPCallMonitorInfoProto through l() to decide whether the call is
 * monitored and whether a higher-numbered monitor type can still be requested. switchMonitorType
 * resolves the current call's monitor id and passes it to startMonitor. startMonitor rejects the
 * request during a phone call, while busy, or when the role is already held; otherwise it builds a
 * CmmMonitorRequestDataProto and records currentMonitorId on success. State lives in one lazily
 * created singleton, and listeners are kept in ISIPMonitorMgrEventSinkUI's shared list.
 */
package app.sip.monitor;

import android.content.Context;
import android.text.TextUtils;

import app.camera2.AppContext2;
import app.im.util.AudioState;
import app.im.util.BuddyManager;
import app.im.util.CallRecordStore;
import app.im.util.ChatUtils;
import app.im.util.SipCallManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.monitor.ISIPMonitorMgrEventSinkUI;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.util2.AppUtils;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * SipMonitorManager
 *
 * Keeps track of SIP call monitoring (listen, whisper, barge, takeover) and its listeners.
 */
public final class SipMonitorManager {
    public static SipMonitorManager instance;
    /**
     * Agents keyed by id; findItemById checks this map before it scans itemsByGroup.
     */
    public LinkedHashMap<String, MonitorItem> itemsById = new LinkedHashMap<>();
    /**
     * Cached identities per call id; findEntryByMonitorId walks every list, so its cost grows with
     * the total number of entries.
     */
    public LinkedHashMap<String, List<MonitorIdentity>> entriesByCallId = new LinkedHashMap<>();
    /**
     * Key of the last monitor request the engine accepted; startMonitor sets it and
     * clearMonitorIdIfMatches clears it.
     */
    public String currentMonitorId;
    public LinkedHashMap<String, List<MonitorItem>> itemsByGroup = new LinkedHashMap<>();
    public List<MonitorItem> pendingItems = new ArrayList<>();

    public ISIPMonitorMgrEventSinkUI.b_2 eventSink = new ISIPMonitorMgrEventSinkUI.b_2() {
    };

    /**
     * Does nothing for null; otherwise removes the listener from the shared sink's list.
     */
    public static void unregisterListener(ISIPMonitorMgrEventSinkUI.a listener) {
        if (listener == null) {
            return;
        }
        ISIPMonitorMgrEventSinkUI.a().b.remove(listener);
    }

    /**
     * A call counts as monitored when B() returns 8 or l() returns monitor info; either one alone
     * is enough.
     */
    public static boolean isMonitored(CmmSIPCallItem sipCallItem) {
        if (sipCallItem == null) {
            return false;
        }
        if (sipCallItem.B() == 8) {
            return true;
        }
        return sipCallItem.l() != null;
    }

    /**
     * Returns true for a null item, and treats a call with no monitor info as type 1.
     */
    public static boolean isMonitorTypeEnabled(CmmSIPCallItem sipCallItem, int targetMonitorType) {
        if (sipCallItem == null) {
            ZMLog.f("CmmSIPLineManager", "[isMonitorTypeEnabled],sipCallItem == null,targetMonitorType:%d", targetMonitorType);
            return true;
        }
        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = sipCallItem.l();
        int monitorType = 1;
        if (monitorInfo != null) {
            monitorType = monitorInfo.getMonitorType();
        }
        ZMLog.f("CmmSIPLineManager", "[isMonitorTypeEnabled],thisMonitorType:%d,targetMonitorType:%d", monitorType, targetMonitorType);
        // A target is enabled only when it is strictly above the current type: current 2 with
        // target 3 gives true, while current 2 with target 2 or 1 gives false.
        return monitorType < targetMonitorType;
    }

    public static boolean isMonitorTypeEnabledById(String monitorId, int monitorType) {
        return isMonitorTypeEnabled(ChatUtils.getSipCallItemByMonitorId(monitorId), monitorType);
    }

    public static boolean isCallInMonitorType(CmmSIPCallItem sipCallItem) {
        if (sipCallItem == null) {
            return false;
        }
        if (!isMonitored(sipCallItem)) {
            return false;
        }
        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = sipCallItem.l();
        if (monitorInfo == null) {
            return false;
        }
        int monitorType = monitorInfo.getMonitorType();
        ZMLog.f("CmmSIPLineManager", "[isCallInMonitorType]sid:%s,monitorType:%d", sipCallItem.s(), monitorType);
        // Only types 1, 2 and 3 count, so 0, 4 or any other value returns false even for a
        // monitored call.
        return monitorType == 1 || monitorType == 3 || monitorType == 2;
    }

    public static boolean isSessionMonitorTypeEnabled(String callId, int monitorType) {
        return isMonitorTypeEnabled(SipCallManager.getInstance().getCallItem(callId), monitorType);
    }

    public static boolean isCurrentCallInMonitor() {
        return isCallInMonitorType(SipCallManager.getInstance().getCurrentCallItem());
    }

    /**
     * Only a holder built from the engine proto can report true: a holder carrying SipMonitorInfo
     * returns false at once, and a proto holder also needs a non-zero monitor type.
     */
    public static boolean isSipMonitorActive(String callId) {
        if (callId == null) {
            return false;
        }
        SipMonitorInfoHolder callInfo = CallRecordStore.INSTANCE.getCallInfo(callId);
        if (callInfo == null) {
            return false;
        }
        SipMonitorInfoHolder.SipMonitorInfo info = callInfo.info;
        if (info != null) {
            return false;
        }
        if (callInfo.proto == null) {
            return false;
        }
        return callInfo.getMonitorType() != 0;
    }

    public final MonitorItem findItemById(String id) {
        if (AppUtils.isEmpty(id)) {
            return null;
        }

        MonitorItem item = this.itemsById.get(id);
        if (item != null) {
            return item;
        }

        for (List<MonitorItem> group : this.itemsByGroup.values()) {
            if (group == null) {
                continue;
            }
            for (MonitorItem candidate : group) {
                if (id.equals(candidate.id)) {
                    return candidate;
                }
            }
        }
        // item is null at this point, so an id found in neither map returns null.
        return item;
    }

    /**
     * Switches the current call's monitor type; falls back to DTMF when the call has no monitor id.
     */
    public final boolean switchMonitorType(int targetMonitorType) {
        SipCallManager mgr = SipCallManager.getInstance();
        CmmSIPCallItem currentCall = mgr.getCurrentCallItem();
        if (currentCall == null) {
            return false;
        }

        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = currentCall.l();
        String source = "MONITOR_ACTION_FROM_ORIGINAL";
        String targetId = null;

        // Without monitor info targetId stays null, so the startMonitor call below returns false
        // whatever source is chosen.
        if (monitorInfo == null) {
            if (findEntryForSipId(currentCall.s()) == null) {
                source = "";
            }
        } else {
            targetId = monitorInfo.getMonitorId();
            // Init type 3 makes startMonitor send targetId as a line call id instead of a monitor
            // id.
            if (monitorInfo.getInitType() == 3) {
                source = "MONITOR_ACTION_FROM_LINE_CALL";
            }
            if (AppUtils.isEmpty(targetId)) {
                String id = currentCall.s();
                if (TextUtils.isEmpty(id)) {
                    return false;
                }
                ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
                if (api == null) {
                    return false;
                }
                // With no monitor id the switch goes through the engine's DTMF path, keyed by the
                // call's id; a zero native handle in api.a fails the request.
                return !TextUtils.isEmpty(id) && api.a != 0L
                        && api.swtichMonitorViaDTMFImpl(api.a, id, targetMonitorType);
            }
        }
        return startMonitor(targetId, targetMonitorType, source);
    }

    /**
     * Requests monitoring of the given monitor id, or line call id for line call actions.
     */
    public final boolean startMonitor(final String monitorKey, int monitorRole, String monitorAction) {
        if (AppUtils.isEmpty(monitorKey)) {
            return false;
        }

        boolean isBusinessOrError = true;

        // Each role picks its own error text; role 1 and any role outside 1 to 4 get the listen
        // message.
        if (SipCallManager.isInPhoneCall()) {
            int resId = R.string.zm_sip_can_not_listen_call_on_phone_call_256458;
            if (monitorRole == 1) {
                resId = R.string.zm_sip_can_not_listen_call_on_phone_call_256458;
            } else if (monitorRole != 2) {
                if (monitorRole != 3) {
                    if (monitorRole == 4) {
                        resId = R.string.zm_sip_can_not_takeover_call_on_phone_call_256458;
                    }
                } else {
                    resId = R.string.zm_sip_can_not_barge_call_on_phone_call_256458;
                }
            } else {
                resId = R.string.zm_sip_can_not_whisper_call_on_phone_call_256458;
            }

            Context ctx = AppContext2.getInstance();
            SipCallManager.getInstance().showErrorDialog(ctx.getString(R.string.zm_title_error), ctx.getString(resId));
            return false;
        }

        // The result is discarded; the call only ensures the singleton has been created.
        getInstance();
        CmmSIPCallItem currentCall = SipCallManager.getInstance().getCurrentCallItem();
        if (currentCall != null) {
            // A busy state blocks any new request and shows a toast instead.
            if (SipCallManager.getInstance().isBusy("")) {
                SipCallManager.getInstance().showErrorToast(AppContext2
                        .getContext().getString(R.string.zm_sip_monitor_call_error_busy_148065));
                isBusinessOrError = false;
            } else {
                PhoneProtos.CmmSIPCallMonitorInfoProto info = currentCall.l();
                getInstance();
                if (isCallInMonitorType(currentCall) && info != null) {
                    int currentMonitorRole = info.getMonitorType();
                    // Asking again for the same monitor key at the same or a lower role is
                    // refused: with current role 2, a request for role 1 or 2 shows the whisper
                    // notice and returns false, while role 3 goes ahead. For a current role
                    // outside 1 to 3, warnResId stays 0 and no toast is shown.
                    if (AppUtils.areNonEmptyEqual(monitorKey, info.getMonitorId())
                            && monitorRole <= currentMonitorRole) {
                        int warnResId = 0;
                        if (currentMonitorRole == 1) {
                            warnResId = R.string.zm_sip_already_listen_148065;
                        } else if (currentMonitorRole == 2) {
                            warnResId = R.string.zm_sip_already_whisper_148065;
                        } else if (currentMonitorRole == 3) {
                            warnResId = R.string.zm_sip_already_barge_148065;
                        }
                        if (warnResId != 0) {
                            String msg = AppContext2.getInstance().getString(warnResId);
                            SipCallManager.getInstance().showToast(msg);
                        }
                        isBusinessOrError = false;
                    }
                }
            }
        }

        if (!isBusinessOrError) {
            return false;
        }

        // Audio is started only when no call item is already tied to this key.
        CmmSIPCallItem existingItem = ChatUtils.getSipCallItemByMonitorId(monitorKey);
        if (existingItem == null) {
            AudioState.getInstance().startAudio();
        }

        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        boolean pushResult = false;
        if (api != null) {
            PhoneProtos.CmmMonitorRequestDataProto.Builder builder = PhoneProtos.CmmMonitorRequestDataProto.newBuilder()
                    .setType(monitorRole);
            // A line call action sends the key as a line call id; any other action sends it as a
            // monitor id.
            boolean isLineCallAction = TextUtils.equals(monitorAction, "MONITOR_ACTION_FROM_LINE_CALL");
            if (isLineCallAction) {
                builder.setLineCallId(monitorKey);
            } else {
                builder.setMonitorId(monitorKey);
            }
            PhoneProtos.CmmMonitorRequestDataProto payload = builder.build();
            // The request is sent only when the native handle api.a is non-zero; otherwise
            // pushResult stays false.
            if (payload != null && api.a != 0L) {
                pushResult = api.monitorCallImpl(api.a, payload.toByteArray());
            }
        }

        // Only an accepted request updates currentMonitorId, so a failed attempt keeps the earlier
        // value.
        if (pushResult && !AppUtils.isEmpty(monitorKey)) {
            this.currentMonitorId = monitorKey;
        }

        return pushResult;
    }

    /**
     * Return list of cached MonitorIdentity entries for calls (if any).
     */
    public final List<MonitorIdentity> getEntries(String callId) {
        // Returns null for an empty id or an unknown call. The list returned is the one held in
        // the map, so changes to it change the cache.
        if (AppUtils.isEmpty(callId)) {
            return null;
        }
        return this.entriesByCallId.get(callId);
    }

    public final MonitorIdentity findEntryByMonitorId(String monitorId) {
        if (AppUtils.isEmpty(monitorId)) {
            return null;
        }

        // Returns the first match in insertion order, which is the order LinkedHashMap iterates.
        for (List<MonitorIdentity> payload : this.entriesByCallId.values()) {
            for (MonitorIdentity entry : payload) {
                if (monitorId.equals(entry.id)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the call through SipCallManager, then matches the monitor id from its monitor info;
     * any missing step returns null.
     */
    public final MonitorIdentity findEntryForSipId(String callId) {
        if (AppUtils.isEmpty(callId)) {
            return null;
        }

        CmmSIPCallItem callItem = SipCallManager.getInstance().getCallItem(callId);
        if (callItem == null) {
            return null;
        }

        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = callItem.l();
        if (monitorInfo == null) {
            return null;
        }

        String monitorId = monitorInfo.getMonitorId();
        return findEntryByMonitorId(monitorId);
    }

    /**
     * Clears the current monitor id if it matches the provided id.
     */
    public final void clearMonitorIdIfMatches(String id) {
        // An empty id never clears the field, even when currentMonitorId is itself empty.
        if (AppUtils.isEmpty(id)) {
            return;
        }

        if (id.equals(this.currentMonitorId)) {
            this.currentMonitorId = null;
        }
    }

    /**
     * Creates the single instance on first use. The lock is BuddyManager's class object, so this
     * method shares that lock with any other code that synchronizes on it.
     */
    public static SipMonitorManager getInstance() {
        SipMonitorManager instance;
        synchronized (BuddyManager.class) {
            if (SipMonitorManager.instance == null) {
                SipMonitorManager.instance = new SipMonitorManager();
            }

            instance = SipMonitorManager.instance;
        }
        return instance;
    }

    /**
     * Registers the provided listener, removing an earlier registration of it first.
     */
    public static void addListener(ISIPMonitorMgrEventSinkUI.a listener) {
        if (listener == null) {
            return;
        }

        ISIPMonitorMgrEventSinkUI sipManager = ISIPMonitorMgrEventSinkUI.a();
        // Removal compares by reference, so an earlier registration of the same object is dropped
        // and the listener ends up in the list once; an equal but distinct object stays
        // registered.
        for (IListener registered : sipManager.b.getAll()) {
            if (registered == listener) {
                sipManager.b.remove((ISIPMonitorMgrEventSinkUI.a) registered);
            }
        }

        sipManager.b.add(listener);
    }
}
