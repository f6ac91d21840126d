package app.im.util;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;

public final class SipCallItemExt extends CmmSIPCallItem {
    public String callId;
    public app.sip.emergency.SipCallInfo sipCallInfo;

    /**
     * A call item with no call behind it; callId and sipCallInfo start null.
     */
    protected SipCallItemExt() {
        super(null, null, null, false, false);
    }
}
