/*
 * Carries a call id, meeting number, PMI link name, passcode and integer type as a serializable
 * value. The constructor sets every field and only getters follow, so a built instance does not
 * change through this class.
 */
package app.meeting.call;

import java.io.Serializable;

public class CallInfo2 implements Serializable {
    /**
     * A fixed version id keeps Java serialization treating streams as compatible across field
     * changes, so any field edit must keep old streams readable.
     */
    private static final long serialVersionUID = 1L;
    private String callId;
    private long meetingNum;
    private String PMILinkName;
    private String passcode;
    private int type;

    public CallInfo2(String callId, long meetingNum, String pmiLinkName, String passcode, int type) {
        this.callId = callId;
        this.meetingNum = meetingNum;
        this.PMILinkName = pmiLinkName;
        this.passcode = passcode;
        this.type = type;
    }

    public String getCallId() {
        return callId;
    }

    public long getMeetingNum() {
        return meetingNum;
    }

    public String getPasscode() {
        return passcode;
    }

    public String getPMILinkName() {
        return PMILinkName;
    }

    public int getType() {
        return type;
    }

}
