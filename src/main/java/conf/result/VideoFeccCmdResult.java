package conf.result;

/**
 * A camera-control command the engine reports (VIDEO_FECC_CMD): the command, the user who controls
 * (riCommander) and the user whose camera it is (riExecutive). The other values print as 0.
 */
public final class VideoFeccCmdResult {
    public final int command;
    public final long riCommander;
    public final long riExecutive;

    public VideoFeccCmdResult(int command, long riCommander, long riExecutive) {
        this.command = command;
        this.riCommander = riCommander;
        this.riExecutive = riExecutive;
    }

    @Override
    public final String toString() {

        return "ZmVideoFECCCmdResult{command=" + command + ", riCommander=" + riCommander + ", riExecutive=" + riExecutive + ", riReceiver=" + "0" + ", riCameraIndex=" + "0" + ", riReason=" + "0" + '}';
    }

}
