/*
 * Mutable call-history record: the constructor fixes only the phone number, while every other
 * public field, including the linked objects and status flags, stays writable by any caller.
 */
package app.im.util;

import app.meeting.call.CallInfo2;
import app.sip.emergency.SipCallInfo;
import app.sip.monitor.SipMonitorInfoHolder;

public final class CallHistoryEntry
{
    public SipMonitorInfoHolder contact;
    /**
     * Final, so an entry keeps the number it was built with; the constructor stores it without
     * checking for null.
     */
    public final String phoneNumber;
    public SipCallInfo recording;
    public CallInfo2 account;
    public boolean incoming;
    public boolean missed;
    public boolean voicemail;
    public boolean hidden = false;
    public boolean deleted;
    public boolean archived;
    public boolean blockedByUser = false;
    public int callType;
    // 1 once the call's parties were invited to a meeting
    public int inviteStatus;

    public CallHistoryEntry(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
