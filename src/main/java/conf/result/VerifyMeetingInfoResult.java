/*
 * Field-less result whose toString always prints mType 0 and mResult 0.
 */
package conf.result;

public final class VerifyMeetingInfoResult {
    @Override
    public final String toString() {

        return "ZmVerifyMeetingInfoResult{mType=" + "0" + ", mResult=" + "0" + '}';
    }

}
