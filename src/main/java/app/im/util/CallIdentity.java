/*
 * Plain holder for a call's ID, line, peer and user fields.
 */
package app.im.util;

public final class CallIdentity {
    public String callId;
    public String lineId;
    public String peerName;
    public String peerNumber;
    public String userId;
}
