/*
 * Callbacks for what a user does with a call entry's number, a voicemail or a shared line.
 */
package app.sip.emergency;

public interface SipCallActionListener {
    void onCallNumber(String number);

    void onDeleteNumber(String number);

    void onCopyNumber(String number);

    void onVoicemailSelected(SipCallInfo callInfo);

    void onSharedLineAction(String number, int pbxLineType, String numberWithLabel);
}
