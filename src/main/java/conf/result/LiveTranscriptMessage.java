/*
 * Field-less message whose toString always prints fixed values, with mType 0.
 */
package conf.result;

public final class LiveTranscriptMessage {
    @Override
    public final String toString() {

        return "ZmLiveTranscriptMessage{mCCMessage=" + "" + ", mType=" + "0" + '}';
    }

}
