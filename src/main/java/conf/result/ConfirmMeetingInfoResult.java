/*
 * Immutable result of confirming meeting info: whether it succeeded, and whether a password and a
 * screen name are present.
 */
package conf.result;

public final class ConfirmMeetingInfoResult {

    public final boolean success;
    public final boolean hasPassword;
    public final boolean hasScreenName;

    public ConfirmMeetingInfoResult(boolean success, boolean hasPassword, boolean hasScreenName) {
        this.success = success;
        this.hasPassword = hasPassword;
        this.hasScreenName = hasScreenName;
    }

    @Override
    public final String toString() {
        // Prints all three flags in constructor order, for logging.
        StringBuilder sb = new StringBuilder();
        sb.append("ZmConfirmMeetingInfoResult{success=");
        sb.append(this.success);
        sb.append(", hasPassword=");
        sb.append(this.hasPassword);
        sb.append(", hasScreenName=");
        sb.append(this.hasScreenName);
        sb.append('}');
        return sb.toString();
    }

}
