package app.im.util;

import android.text.TextUtils;

import app.meeting.call.CallInfo2;
import app.sip.monitor.SipMonitorInfoHolder;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.HashMap;

/**
 * Records keyed by call id; the map is public and its access is not synchronized here.
 */
public final class CallRecordStore {

    public static final CallRecordStore INSTANCE = new CallRecordStore();

    public final HashMap<String, CallHistoryEntry> recordMap = new HashMap<>();

    /**
     * A null or empty id returns null without touching the map.
     */
    public final CallHistoryEntry getRecord(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return null;
        }
        return this.recordMap.get(callId);
    }

    /**
     * There is no empty check here, so a null or empty id gets a record stored under that key.
     */
    public final CallHistoryEntry getOrCreateRecord(String callId) {
        CallHistoryEntry callHistoryEntry = this.recordMap.get(callId);
        if (callHistoryEntry == null) {
            callHistoryEntry = new CallHistoryEntry(callId);
            this.recordMap.put(callId, callHistoryEntry);
        }
        return callHistoryEntry;
    }

    /**
     * An empty id is ignored. Without an existing contact, the passed holder is stored as the same
     * object. Otherwise its values are merged into the existing contact, so the holder must be
     * non-null.
     */
    public final void mergeCallInfo(String callId, SipMonitorInfoHolder sipMonitorInfoHolder) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        CallHistoryEntry orCreateRecord = getOrCreateRecord(callId);
        SipMonitorInfoHolder sipMonitorInfoHolder2 = orCreateRecord.contact;
        if (sipMonitorInfoHolder2 != null) {
            SipMonitorInfoHolder.SipMonitorInfo sipMonitorInfo = sipMonitorInfoHolder2.info;
            if (sipMonitorInfo == null) {
                // The existing holder has no info yet, so it takes the incoming info object
                // itself, not a copy.
                sipMonitorInfoHolder2.info = sipMonitorInfoHolder.info;
            } else {
                SipMonitorInfoHolder.SipMonitorInfo sipMonitorInfo2 = sipMonitorInfoHolder.info;
                if (sipMonitorInfo2 != null) {
                    if (!TextUtils.isEmpty(sipMonitorInfo2.callId)) {
                        sipMonitorInfo.callId = sipMonitorInfo2.callId;
                    }
                    // monitorType and callType are always overwritten; the string fields below
                    // change only when the incoming value is non-empty.
                    sipMonitorInfo.monitorType = sipMonitorInfo2.monitorType;
                    sipMonitorInfo.callType = sipMonitorInfo2.callType;
                    if (!TextUtils.isEmpty(sipMonitorInfo2.originalCaller)) {
                        sipMonitorInfo.originalCaller = sipMonitorInfo2.originalCaller;
                    }
                    if (!TextUtils.isEmpty(sipMonitorInfo2.peerNumber)) {
                        sipMonitorInfo.peerNumber = sipMonitorInfo2.peerNumber;
                    }
                    if (!TextUtils.isEmpty(sipMonitorInfo2.getDisplayName())) {
                        sipMonitorInfo.displayName = sipMonitorInfo2.getDisplayName();
                    }
                    if (!TextUtils.isEmpty(sipMonitorInfo2.getFallbackName())) {
                        sipMonitorInfo.fallbackName = sipMonitorInfo2.getFallbackName();
                    }
                }
            }
            PhoneProtos.CmmSIPCallRemoteMonitorInfoProto cmmSIPCallRemoteMonitorInfoProto = sipMonitorInfoHolder.proto;
            // A null proto keeps the previous one.
            if (cmmSIPCallRemoteMonitorInfoProto != null) {
                orCreateRecord.contact.proto = cmmSIPCallRemoteMonitorInfoProto;
            }
        } else {
            orCreateRecord.contact = sipMonitorInfoHolder;
        }
        this.recordMap.put(callId, orCreateRecord);
    }

    /**
     * Unknown ids report false.
     */
    public final boolean isFlagged(String callId) {
        CallHistoryEntry callHistoryEntry = this.recordMap.get(callId);
        return callHistoryEntry != null && callHistoryEntry.incoming;
    }

    public final CallInfo2 getCallSession(String callId) {
        CallHistoryEntry callHistoryEntry = this.recordMap.get(callId);
        if (callHistoryEntry != null) {
            return callHistoryEntry.account;
        }
        return null;
    }

    /**
     * Creates the record if absent; the id is not checked for null or empty.
     */
    public final void markFlagged(String callId) {
        CallHistoryEntry orCreateRecord = getOrCreateRecord(callId);
        orCreateRecord.incoming = true;
        this.recordMap.put(callId, orCreateRecord);
    }

    public final SipMonitorInfoHolder getCallInfo(String callId) {
        CallHistoryEntry callHistoryEntry = this.recordMap.get(callId);
        if (callHistoryEntry != null) {
            return callHistoryEntry.contact;
        }
        return null;
    }

    /**
     * An empty id is ignored and no record is created.
     */
    public final void markPending(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        CallHistoryEntry orCreateRecord = getOrCreateRecord(callId);
        orCreateRecord.hidden = true;
        this.recordMap.put(callId, orCreateRecord);
    }
}
