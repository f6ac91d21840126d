/*
 * Field-less result whose toString always prints ret 0 and canStartNow false.
 */
package conf.result;

public final class CheckCmrPrivilegeResult {

    @Override
    public final String toString() {

        return "ZmCheckCMRPrivilegeResult{ret=" + "0" + ", canStartNow=" + "false" + '}';
    }
}
