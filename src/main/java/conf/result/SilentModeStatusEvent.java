/*
 * Field-less event whose toString always prints userId 0 and leavingSilentMode false.
 */
package conf.result;

public final class SilentModeStatusEvent {
    @Override
    public final String toString() {

        return "ZmSilentModeStatusEvent{userId=" + "0" + ", leavingSilentMode=" + "false" + '}';
    }
}
