/*
 * Wraps one monitored call's data in one of two forms: a plain SipMonitorInfo built from
 * arguments, or a CmmSIPCallRemoteMonitorInfoProto from the engine. Each constructor fills only
 * one of them. getMonitorType reads whichever form is present. The name getters on SipMonitorInfo
 * resolve a display name on demand and cache it in the object's own fields, using
 * PhoneSearchHelper for a contact name and ConfHelper.formatPbxNumber for a formatted number.
 */
package app.sip.monitor;

import android.text.TextUtils;

import app.conf.intent.ConfHelper;
import app.meeting.call.PhoneSearchHelper;

import app.util2.AppUtils;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * Wrapper around SIP monitor protobuf/value object used by CallRecordStore.
 */
public final class SipMonitorInfoHolder {
    public PhoneProtos.CmmSIPCallRemoteMonitorInfoProto proto;
    public SipMonitorInfo info;

    public SipMonitorInfoHolder(String callId, int callInitType, int callState) {
        this.info = new SipMonitorInfo(callId, callInitType, callState);
    }

    /**
     * info wins over proto when both are set. With neither, 0 is returned, which is also what a
     * SipMonitorInfo built by the six-argument constructor reports.
     */
    public final int getMonitorType() {
        if (this.info != null) {
            return this.info.monitorType;
        }
        PhoneProtos.CmmSIPCallRemoteMonitorInfoProto monitorProto = this.proto;
        if (monitorProto != null) {
            return monitorProto.getMonitorType();
        }
        return 0;
    }

    /**
     * Only callId, peerNumber, displayName, fallbackName and state are stored. originalCaller
     * stays null, and monitorType stays 0.
     */
    public SipMonitorInfoHolder(String callId, String ownerId,
                                String peerNumber, String displayName,
                                String fallbackName, int state) {
        this.info = new SipMonitorInfo(callId, null, peerNumber, displayName, fallbackName, state);
    }

    public SipMonitorInfoHolder(PhoneProtos.CmmSIPCallRemoteMonitorInfoProto monitorProto) {
        this.proto = monitorProto;
    }

    public static final class SipMonitorInfo {
        public String callId = null;
        public int monitorType = 0;
        public int callType = 0;
        public String originalCaller = null;
        public String peerNumber = null;
        public String displayName = null;
        public String fallbackName = null;
        public int state = 0;

        public SipMonitorInfo(String callId, String originalCaller,
                              String peerNumber, String displayName,
                              String fallbackName, int state) {
            this.callId = callId;
            this.originalCaller = originalCaller;
            this.peerNumber = peerNumber;
            this.displayName = displayName;
            this.fallbackName = fallbackName;
            this.state = state;
        }

        /**
         * Tries three sources in order and stores each result in displayName: a contact name for
         * peerNumber, then originalCaller unless AppUtils.areNonEmptyEqual matches it with
         * peerNumber, then the formatted fallback. Once a step leaves a non-empty value, later
         * calls return it without repeating the lookups.
         */
        public final String getDisplayName() {
            String s;
            if (TextUtils.isEmpty(this.displayName)) {
                PhoneSearchHelper h = PhoneSearchHelper.INSTANCE;
                s = PhoneSearchHelper.getDisplayName(this.peerNumber);
                this.displayName = s;
            }
            if (TextUtils.isEmpty(this.displayName) && !AppUtils.areNonEmptyEqual(this.originalCaller, this.peerNumber)) {
                this.displayName = this.originalCaller;
            }
            if (TextUtils.isEmpty(this.displayName)) {
                this.displayName = getFallbackName();
            }
            return this.displayName;
        }

        /**
         * Formats peerNumber with formatPbxNumber(..., true) and caches the result; an empty
         * result is formatted again on the next call.
         */
        public final String getFallbackName() {
            if (TextUtils.isEmpty(this.fallbackName)) {
                this.fallbackName = ConfHelper.formatPbxNumber(this.peerNumber, true);
            }
            return this.fallbackName;
        }

        /**
         * callInitType is stored as monitorType and callState as callType; the name fields and
         * state keep their defaults.
         */
        public SipMonitorInfo(String callId, int callInitType, int callState) {
            this.callId = callId;
            this.monitorType = callInitType;
            this.callType = callState;
        }
    }
}
