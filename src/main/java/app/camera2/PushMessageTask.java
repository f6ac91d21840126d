/*
 * Handles an incoming SIP push only when feature bit 10 is on, bit 46 is off and the network is
 * available. A non-empty message is passed to the message API. A runnable that marks the session
 * read is stored on the host and posted to its IM view only while web sign-on is active. The push
 * is then dispatched to PushMessageHelper.
 */
package app.camera2;

import android.text.TextUtils;

import app.camera.control.SipAudioUtil;
import app.im.util.SipMessageManager;
import app.util2.NetworkUtil;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.IPBXMessageAPI;

public final class PushMessageTask implements Runnable {

    public final ConfActivity3 host;

    public final String message;

    public final String sipUser;

    public PushMessageTask(ConfActivity3 confActivity, String message, String sipUser) {
        this.host = confActivity;
        this.message = message;
        this.sipUser = sipUser;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (SipAudioUtil.isPbxFeatureBit10Enabled() && NetworkUtil.isNetworkAvailable(this.host) && !SipAudioUtil.isPbxFeatureBit46Enabled()) {
            // The instance is fetched for its side effect only; its result is discarded.
            SipMessageManager.getInstance();
            if (!TextUtils.isEmpty(message)) {
                String pushMessage = message;
                IPBXMessageAPI messageApi = SipMessageManager.getMessageApi();
                // The call is skipped when the API is null or its field a is 0.
                if (!(messageApi == null || messageApi.a == 0)) {
                    messageApi.handlePushMessageImpl(messageApi.a, pushMessage);
                }
            }
            ConfActivity3 confActivity = this.host;
            final String sessionId = sipUser;
            // The runnable clears pendingTask before marking the session read, so the host stops
            // holding it once it has run.
            confActivity.pendingTask = new Runnable() {

                @Override // java.lang.Runnable
                public final void run() {
                    PushMessageTask.this.host.pendingTask = null;
                    SipMessageManager.getInstance();
                    SipMessageManager.markSessionAsRead(sessionId, true);
                }
            };
            // When not signed on, the runnable stays in pendingTask without being posted.
            if (PTApp.getInstance().isWebSignedOn()) {
                ConfActivity3 host = this.host;
                host.imView.post(host.pendingTask);
            }
            // Dispatch runs even when the message was empty.
            PushMessageHelper.dispatch(this.host, this.sipUser);
        }
    }
}
