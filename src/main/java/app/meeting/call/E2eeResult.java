/*
 * Copies the return code and security code of an end-to-end encryption result proto into public
 * fields.
 */
package app.meeting.call;

import com.belrozo.videobox.ptapp.PhoneProtos;

public final class E2eeResult {
    public int retCode;
    public String securityCode;

    public E2eeResult(PhoneProtos.CmmSIPCallE2EEResultProto proto) {
        retCode = proto.getRetCode();
        proto.getDesc();
        securityCode = proto.getSecurityCode();
    }
}
