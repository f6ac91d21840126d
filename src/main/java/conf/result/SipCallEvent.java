/*
 * Immutable SIP call status update carrying an integer status and the call id. toString prints the
 * raw status and the id in quotes.
 */
package conf.result;

public final class SipCallEvent {

    public final int status;
    public final String callId;

    public SipCallEvent(int status, String callId) {
        this.status = status;
        this.callId = callId;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmSipCallEvent{status=");
        sb.append(this.status);
        sb.append(", callId='");
        sb.append(this.callId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

}
