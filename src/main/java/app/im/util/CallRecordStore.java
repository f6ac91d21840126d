/*
 * Process-wide registry that keeps one history entry per call ID and lets callers attach monitor
 * details and flags to it. Entries are created on first write through getOrCreateRecord and never
 * removed here, and readers get null for unknown IDs. mergeCallInfo combines a newly received
 * monitor holder with the one already stored rather than replacing it, so partial updates keep
 * earlier values.
 */
package app.im.util;

import android.text.TextUtils;

import app.meeting.call.CallInfo2;
import app.sip.monitor.SipMonitorInfoHolder;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.HashMap;

public final class CallRecordStore {

    public static final CallRecordStore INSTANCE = new CallRecordStore();

    /**
     * Keyed by call ID; HashMap permits a null key, so methods without an empty check can store or
     * read an entry under null.
     */
    public final HashMap<String, CallHistoryEntry> recordMap = new HashMap<>();

    /**
     * Empty or null IDs return null without touching the map.
     */
    public final CallHistoryEntry getRecord(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return null;
        }
        return this.recordMap.get(callId);
    }

    /**
     * Returns the existing entry or inserts a new one, so repeated calls with one ID always yield
     * the same object.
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
     * The first holder for an ID is stored as given; later ones are merged into it. incomingHolder
     * must be non-null once an entry already has a holder, since its info and proto are read
     * directly.
     */
    public final void mergeCallInfo(String callId, SipMonitorInfoHolder incomingHolder) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        CallHistoryEntry orCreateRecord = getOrCreateRecord(callId);
        SipMonitorInfoHolder existingHolder = orCreateRecord.contact;
        if (existingHolder != null) {
            SipMonitorInfoHolder.SipMonitorInfo existingInfo = existingHolder.info;
            // An existing holder without info simply adopts the incoming info object.
            if (existingInfo == null) {
                existingHolder.info = incomingHolder.info;
            } else {
                SipMonitorInfoHolder.SipMonitorInfo incomingInfo = incomingHolder.info;
                if (incomingInfo != null) {
                    if (!TextUtils.isEmpty(incomingInfo.callId)) {
                        existingInfo.callId = incomingInfo.callId;
                    }
                    // monitorType and callType are always overwritten; the string fields below
                    // change only when the incoming value is non-empty.
                    existingInfo.monitorType = incomingInfo.monitorType;
                    existingInfo.callType = incomingInfo.callType;
                    if (!TextUtils.isEmpty(incomingInfo.originalCaller)) {
                        existingInfo.originalCaller = incomingInfo.originalCaller;
                    }
                    if (!TextUtils.isEmpty(incomingInfo.peerNumber)) {
                        existingInfo.peerNumber = incomingInfo.peerNumber;
                    }
                    if (!TextUtils.isEmpty(incomingInfo.getDisplayName())) {
                        existingInfo.displayName = incomingInfo.getDisplayName();
                    }
                    if (!TextUtils.isEmpty(incomingInfo.getFallbackName())) {
                        existingInfo.fallbackName = incomingInfo.getFallbackName();
                    }
                }
            }
            PhoneProtos.CmmSIPCallRemoteMonitorInfoProto cmmSIPCallRemoteMonitorInfoProto = incomingHolder.proto;
            // A null incoming proto keeps the stored one; a non-null proto replaces it outright.
            if (cmmSIPCallRemoteMonitorInfoProto != null) {
                orCreateRecord.contact.proto = cmmSIPCallRemoteMonitorInfoProto;
            }
        } else {
            orCreateRecord.contact = incomingHolder;
        }
        this.recordMap.put(callId, orCreateRecord);
    }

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
     * Unlike markPending, no empty check is made, so an empty ID gets its own entry.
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
     * Empty IDs are ignored; otherwise the entry is created if needed and its hidden flag set,
     * which nothing here clears.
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
