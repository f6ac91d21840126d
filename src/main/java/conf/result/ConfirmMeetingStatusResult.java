/*
 * Field-less result whose toString always prints canJoinNow and hasScreenName as false.
 */
package conf.result;

public final class ConfirmMeetingStatusResult {
    @Override
    public final String toString() {

        return "ZmConfirmMeetingStatusResult{canJoinNow=" + "false" + ", hasScreenName=" + "false" + '}';
    }

}
