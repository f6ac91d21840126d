/*
 * Field-less result whose toString always prints success and needWait as false.
 */
package conf.result;

public final class ConfirmPasswordValidateResult {
    @Override
    public final String toString() {

        return "ZmConfirmPasswordValidateResult{success=" + "false" + ", needWait=" + "false" + '}';
    }

}
