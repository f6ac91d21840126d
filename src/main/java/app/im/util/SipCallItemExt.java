/*
 * Call item subtype carrying a call ID and emergency call info, built with 0L.
 */
package app.im.util;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;

public final class SipCallItemExt extends CmmSIPCallItem {
    public String callId;
    public app.sip.emergency.SipCallInfo sipCallInfo;

    protected SipCallItemExt() {
        super(0L);
    }
}
