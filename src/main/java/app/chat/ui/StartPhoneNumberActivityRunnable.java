/*
 * Runnable that opens PhoneNumberFragment through SimpleActivity. It passes the stored phone
 * number in a bundle under the key "phone_number".
 */
package app.chat.ui;

import android.os.Bundle;

import app.common.support.outline.Outlines;
import app.meeting.client.ui.phone.PhoneNumberFragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.view.IMView;

import us.zoom.androidlib.app.ZMActivity;

public final class StartPhoneNumberActivityRunnable implements Runnable {
    public final IMView view;

    public final String phoneNumber;

    @Override
    public final void run() {
        // The view's context must be a ZMActivity; any other context makes the cast throw
        // ClassCastException.
        ZMActivity context = (ZMActivity)this.view.getContext();
        String str = this.phoneNumber;
        int mode = PhoneNumberFragment.DEFAULT_MODE;
        Bundle bundle = Outlines.bundleWithString("phone_number", str);
        SimpleActivity.show(context, PhoneNumberFragment.class.getName(), bundle, 0, 1, false, 1);
    }

    public StartPhoneNumberActivityRunnable(IMView paramIMView, String paramString) {
        this.view = paramIMView;
        this.phoneNumber = paramString;
    }
}
