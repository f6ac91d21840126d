/*
 * Switches the host's IM view to the SIP tab. If fragment type 9 is a SharedLineFragment, it also
 * schedules a DeferredClickTask on that fragment's handler 200 ms later.
 */
package app.camera2;

import androidx.fragment.app.Fragment;

import app.camera2.ui.SipTabRunnable;
import app.sip.emergency.DeferredClickTask;
import app.sip.emergency.SharedLineFragment;

import com.belrozo.videobox.view.IMView;

public final class SipPagePoster implements Runnable {

    public final ConfActivity3 host;

    public SipPagePoster(ConfActivity3 confActivity) {
        this.host = confActivity;
    }

    @Override
    public final void run() {
        IMView imView = this.host.imView;
        // Nothing happens if the host has no IM view.
        if (imView != null) {
            imView.post(new SipTabRunnable(imView, "SIP"));
            Fragment fragment = imView.findFragmentByType(9);
            // instanceof already rejects null, so the null check is redundant but harmless.
            if (fragment != null && (fragment instanceof SharedLineFragment)) {
                SharedLineFragment sharedLineFragment = (SharedLineFragment) fragment;
                sharedLineFragment.handler.postDelayed(new DeferredClickTask(sharedLineFragment), 200L);
            }
        }
    }
}
