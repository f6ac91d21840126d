/*
 * When run, asks the view's context, taken as a ZMActivity, to show the soft keyboard for the
 * view's w field; nothing happens if that context is null.
 */
package app.login.mfa;

import com.belrozo.videobox.login.view.ZmVerifySmsCodeView;

import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.app.ZMActivity;

public final class SmsCodeHintRunnable implements Runnable {
    public final ZmVerifySmsCodeView view;

    public SmsCodeHintRunnable(ZmVerifySmsCodeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ZMActivity activity = (ZMActivity) view.getContext();
        if (activity != null) {
            AndroidUtils.showSoftInput(activity, view.w, 0);
        }
    }
}
