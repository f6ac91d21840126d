/*
 * Field-less result whose toString always prints hWnd 0 and eRunType 0.
 */
package conf.result;

public final class MyVideoDeviceRunResult {
    @Override
    public final String toString() {

        return "ZmMyVideoDeviceRunResult{hWnd=" + "0" + ", eRunType=" + "0" + '}';
    }

}
