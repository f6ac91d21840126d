/*
 * Runnable that shows the SIP popup for ConfServiceHolder. It reads the holder's popupInfo when
 * the task runs, not when it was created.
 */
package app.camera2;

import com.belrozo.videobox.util.SipPopUtils;

public final class SipPopupTask implements Runnable {
    public final ConfServiceHolder activity;

    public SipPopupTask(ConfServiceHolder confServiceHolder) {
        this.activity = confServiceHolder;
    }

    @Override
    public final void run() {
        ConfServiceHolder holder = this.activity;
        SipPopUtils.show(holder, holder.popupInfo);
    }
}
