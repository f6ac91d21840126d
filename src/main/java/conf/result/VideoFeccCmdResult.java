package conf.result;

/**
 * No fields. toString always prints 0 for every command and participant value.
 */
public final class VideoFeccCmdResult {
    @Override
    public final String toString() {

        return "ZmVideoFECCCmdResult{command=" + "0" + ", riCommander=" + "0" + ", riExecutive=" + "0" + ", riReceiver=" + "0" + ", riCameraIndex=" + "0" + ", riReason=" + "0" + '}';
    }

}
