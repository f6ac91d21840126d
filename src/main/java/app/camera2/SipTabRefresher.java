/*
 * Switches the host's IM view to the SIP tab. If fragment type 9 is a SharedLineFragment, it also
 * schedules a DeferredTabClickTask on that fragment's handler 200 ms later.
 */
package app.camera2;

import androidx.fragment.app.Fragment;

import app.camera2.ui.SipTabRunnable;
import app.sip.emergency.DeferredTabClickTask;
import app.sip.emergency.SharedLineFragment;

import com.belrozo.videobox.view.IMView;

public final class SipTabRefresher implements Runnable {

    public final ConfActivity3 host;

    public SipTabRefresher(ConfActivity3 confActivity) {
        this.host = confActivity;
    }

    @Override
    public final void run() {
        IMView imView = this.host.imView;
        if (imView != null) {
            imView.post(new SipTabRunnable(imView, "SIP"));
            Fragment fragment = imView.findFragmentByType(9);
            // Only a SharedLineFragment has the handler used below; other fragment types are
            // skipped.
            if (fragment != null && (fragment instanceof SharedLineFragment)) {
                SharedLineFragment sharedLineFragment = (SharedLineFragment) fragment;
                sharedLineFragment.handler.postDelayed(new DeferredTabClickTask(sharedLineFragment), 200L);
            }
        }
    }
}
