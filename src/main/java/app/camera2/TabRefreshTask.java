/*
 * Runnable posted against ConfActivity3 that moves its IMView to the SIP tab and then schedules a
 * follow-up on whichever SIP fragment is present. The tab switch is posted to the view first; the
 * fragment action is posted 200 ms later on that fragment's content view.
 */
package app.camera2;

import androidx.fragment.app.Fragment;

import app.camera2.ui.SipTabRunnable;
import app.sip.emergency.DelayedClickTask;
import app.sip.emergency.SipIncomeController;
import app.sip.emergency.SharedLineFragment;
import app.sip.emergency.TabSelectRunnable;

import com.belrozo.videobox.view.IMView;

public final class TabRefreshTask implements Runnable {
    public final ConfActivity3 activity;

    public TabRefreshTask(ConfActivity3 messageViewHolder) {
        this.activity = messageViewHolder;
    }

    /**
     * Switches imView to the SIP tab, then nudges at most one fragment: a type-9
     * SharedLineFragment, or, only when no type-9 fragment exists, a type-8 SipIncomeController. A
     * null imView does nothing.
     */
    @Override
    public final void run() {
        IMView imView = this.activity.imView;
        if (imView != null) {
            imView.post(new SipTabRunnable(imView, "SIP"));
            // Type 9 is checked first. If it exists but is not a SharedLineFragment, nothing more
            // happens and type 8 is not tried.
            Fragment sharedLineTab = imView.findFragmentByType(9);
            if (sharedLineTab != null) {
                if (sharedLineTab instanceof SharedLineFragment) {
                    SharedLineFragment sharedLineFragment = (SharedLineFragment) sharedLineTab;
                    sharedLineFragment.contentView.postDelayed(new TabSelectRunnable(sharedLineFragment), 200L);
                }
            } else {
                Fragment sipIncomeFragment = imView.findFragmentByType(8);
                if (sipIncomeFragment != null && (sipIncomeFragment instanceof SipIncomeController)) {
                    SipIncomeController emergencyFragment = (SipIncomeController) sipIncomeFragment;
                    // The delayed task is posted on the fragment's contentView, so contentView
                    // must already be set when this runs.
                    emergencyFragment.contentView.postDelayed(new DelayedClickTask(emergencyFragment), 200L);
                }
            }
        }
    }
}
